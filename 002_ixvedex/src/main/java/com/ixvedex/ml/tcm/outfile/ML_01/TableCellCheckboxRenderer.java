/*
 * Draws a table cell as a centred checkbox that is ticked only when the cell value's text is
 * exactly "1". The renderer returns the same component for every cell, resetting its state on each
 * call.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellRenderer;

/**
 * 表格单元格复选框绘制样式
 */
public class TableCellCheckboxRenderer extends JCheckBox implements TableCellRenderer {
	private static final long serialVersionUID = 1L;
	
	//重点关注的行，即需要修改选择框值
	private List<Integer> processRows;

	public List<Integer> getProcessRows() {
		return processRows;
	}

	public void setProcessRows(List<Integer> processRows) {
		this.processRows = processRows;
	}

	protected EventListenerList listenerList = new EventListenerList();
    protected ChangeEvent changeEvent = new ChangeEvent(this);
    
    public TableCellCheckboxRenderer(JTreeTable treeTable) {
	}

	/**
	 * 按单元格的值（"1"为选中）绘制复选框
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean selected, boolean hasFocus, int row, int column) {
		this.setHorizontalAlignment(SwingConstants.CENTER);
		this.setBorderPainted(true);
		if(value!=null){
			// The match is on toString: Integer 1 or "1" ticks the box, while "true" or " 1"
			// leaves it clear.
			this.setSelected(value.toString().equals("1"));
		}else{
			// The box is cleared explicitly because the component is reused, so a tick from the
			// previous cell would otherwise carry over.
			this.setSelected(false);
		}
		return this;
	}

}
