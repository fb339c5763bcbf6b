/*
 * Extends the SwingX tree table so that every cell is editable, the LABEL column shows a checkbox
 * for rows whose label value is "0" or "1", tooltips show the full cell text, and columns can be
 * collapsed to zero width.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.ixvedex.ml.tcm.outfile.bean.NodeBean;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTreeTable;

public class JTreeTable extends JXTreeTable {
	private static final long serialVersionUID = 1L;
	private List<Integer> isNotEditableRow;
	
	public List<Integer> getIsNotEditableRow() {
		return isNotEditableRow;
	}

	public void setIsNotEditableRow(List<Integer> isNotEditableRow) {
		this.isNotEditableRow = isNotEditableRow;
	}

	private TableCellCheckboxRenderer checkboxRenderer = new TableCellCheckboxRenderer(this);

	public JTreeTable(JTreeTableModel treeTableModel) {
		super(treeTableModel);
	}

	
	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		return cellEditor;
	}

	public String getToolTipText(MouseEvent e) {  
        String tiptextString = null;  
        int row = rowAtPoint(e.getPoint());  
        int col = columnAtPoint(e.getPoint());  
        
        if (row > -1 && col > -1) { 
            Object value = getValueAt(row, col);  
            if (null != value && !"".equals(value))  
                tiptextString = value.toString();  
        }  
        return tiptextString;  
    }

	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		final Object val = getValueAt(row, NodeBean.LABEL);
		// The value must be the String "0" or "1", so an Integer 1 uses the default renderer, as
		// do the row's other columns.
		if (column == NodeBean.LABEL && val != null && (val.equals("0") || val.equals("1"))) {
			return checkboxRenderer;
		}
		return super.getCellRenderer(row, column);
	}
	
	/**
	 * 隐藏column
	 * @param column
	 */
	public void HiddenCell(int column){
		TableColumn tc = this.getTableHeader().getColumnModel().getColumn(column);
		tc.setMaxWidth(0);
		tc.setPreferredWidth(0);
		tc.setWidth(0);
		tc.setMinWidth(0);
		
		// Repeated because setMaxWidth cannot go below minWidth: with the default minimum of 15,
		// the first call leaves max, preferred and width at 15, and only after setMinWidth(0) does
		// this call bring them to 0.
		this.getTableHeader().getColumnModel().getColumn(column).setMaxWidth(0);
		this.getTableHeader().getColumnModel().getColumn(column).setMinWidth(0);
		
	}

}
