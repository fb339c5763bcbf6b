/*
 * Feeds a SwingX tree table its headers from the constructor and its cells from each node's
 * NodeBean user object, looked up by the NodeBean column constants. A node that is not a
 * DefaultMutableTreeTableNode, or holds no NodeBean, shows null in every column.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.ixvedex.ml.tcm.outfile.bean.NodeBean;

import java.util.List;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * 创建tree模型
 */
public class JTreeTableModel extends DefaultTreeTableModel {
	// 定义列名
	private String [] _names = new String[]{"DBOM对象","EBOM对象","选中","EBOMID","物料描述","数量","发布状态","对应父节点"};
	
	private List<Integer> isNotEditableRow;

	public JTreeTableModel(TreeTableNode root, String[] names) {
		super(root);
		// The passed array replaces the default names, so the header order and getColumnCount come
		// from the caller.
		this._names = names;
	}

	public List<Integer> getIsNotEditableRow() {
		return isNotEditableRow;
	}

	public void setIsNotEditableRow(List<Integer> isNotEditableRow) {
		this.isNotEditableRow = isNotEditableRow;
	}
	/**
	 * 获取列数
	 */
	@Override
	public int getColumnCount() {
		return _names.length;
	}
	/**
	 * 获取自定义列名
	 */
	@Override
	public String getColumnName(int column) {
		return _names[column];
	}
	
	/**
	 * 获取表格中单元格的值
	 */
	@Override
	public Object getValueAt(Object node, int column) {
		Object value = null;
		if(node instanceof DefaultMutableTreeTableNode){
			DefaultMutableTreeTableNode mutableNode = (DefaultMutableTreeTableNode)node;
			Object o = mutableNode.getUserObject();
			if(o!=null && o instanceof NodeBean){
				NodeBean bean = (NodeBean)o;
				// The column index keys the bean's value map: column 2 gives the EBOM string, and
				// a column with nothing stored gives an empty string.
				value = bean.getValueAt(column);
				// In the LABEL column (4), a stored "3" is shown blank, while other label values
				// pass through.
				if(column == NodeBean.LABEL){
					if(value.equals("3")){
						value = "";
					}
				}
			}
		}
		return value;
	}

	/**
	 * 设置单元格是否可编辑
	 */
	@Override
	public boolean isCellEditable(Object node, int column) {
		return true;
	}
}
