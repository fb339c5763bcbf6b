/*
 * Swing dialog that keeps a list of item revisions and shows rows in a table (impModel backing
 * impTable), with a remark text area and remark, export and close buttons. The nested
 * TextAreaRenderer wraps cell text and grows each rendered row to fit its tallest cell. getProp
 * reads one property from either the item or the revision, as chosen by a two-element spec. getRow
 * and getCell fetch or create POI spreadsheet rows and cells, so callers can write to any position
 * in an XSSF sheet.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class StandardDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private JTextArea remark;
	private JButton remarkBtn;
	private JButton exportBtn;
	private JButton closeBtn;
	private JTable impTable;
	private DefaultTableModel impModel;
	private ArrayList<TCComponentItemRevision> revlist;
	private String[] mark;
	private int mrow;

	public StandardDialog(TCSession session, TCComponent[] objs,
			TCComponentTask task, LinkedHashMap<String,String[]> props, int[] marks) throws Exception {
		super();
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.kernel.AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aifrcp\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
	}
	
	private void setDatas(TCComponentTask task, TCComponentDataset ds, LinkedHashMap<String,String[]> props) throws Exception {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}
	
	/**
	 * Wires the table's mouse clicks and the three buttons; objs and ds are final so the anonymous
	 * listeners created here can capture them.
	 */
	private void addActionListener(final TCComponent[] objs,final int[] ds) {
		impTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
			}
		});
		remarkBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
			}
		});
		exportBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
			}
		});
		closeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// StandardDialog.this is needed because a bare this inside the anonymous listener
				// would refer to the listener, not the dialog.
				StandardDialog.this.dispose();
			}
		});
	}
	
	/**
	 * ps[0] picks the source ("item" or "rev") and ps[1] names the property, so {"rev", "x"}
	 * returns rev.getProperty("x"); any other selector returns an empty string. ps needs at least
	 * two elements when the selector matches, and a null ps[0] makes equals throw.
	 */
	private String getProp(String[] ps, TCComponentItem item, TCComponentItemRevision rev) throws Exception {
		if(ps[0].equals("item")) {
			return item.getProperty(ps[1]);
		}
		if(ps[0].equals("rev")) {
			return rev.getProperty(ps[1]);
		}
		return "";
	}
	
	/**
	 * XSSFSheet.getRow returns null for a row that was never created, so the row is created on
	 * demand; an existing row is returned as is, with its cells kept.
	 */
	private XSSFRow getRow(XSSFSheet sheet, int i) throws Exception {
		XSSFRow row = sheet.getRow(i);
		if(row==null) {
			row = sheet.createRow(i);
		}
		
		return row;
	}
	
	/**
	 * Same fetch-or-create rule for cells: XSSFRow.getCell returns null for an absent cell, and
	 * createCell adds a blank one at index i.
	 */
	private XSSFCell getCell(XSSFRow row, int i) throws Exception {
		XSSFCell cell = row.getCell(i);
		if(cell==null) {
			cell = row.createCell(i);
		}
		
		return cell;
	}
	
	/**
	 * One instance serves every cell it is installed on, and the same object is returned each
	 * time, so text and colours must be reset on every call.
	 */
	public class TextAreaRenderer extends JTextArea
			implements TableCellRenderer {
		private static final long serialVersionUID = 1L;
		public TextAreaRenderer() {
			// Lines break at word boundaries rather than mid-word when a cell's text is wider than
			// its column.
			setLineWrap(true);
			setWrapStyleWord(true);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// 22 px is the floor, so a row never shrinks below this height even when all its cells
			// are short.
			int fontHeight = 10 + 12;// 最小行高

			// A separate scratch text area measures each column's text, which leaves the returned
			// renderer untouched while sizing.
			JTextArea textArea = new JTextArea();
			for (int i = 0; i < table.getColumnCount(); i++) {
				textArea.setText(table.getValueAt(row, i) + "");
				int textLength = textArea.getPreferredSize().width; // 文本长度

				// 行高按文本长度与列宽的比值成倍增加，取各列中高度最大的
				fontHeight = Math.max(fontHeight, (textLength
						/ table.getColumnModel().getColumn(i).getWidth() + 1)
						* textArea.getPreferredSize().height + 7);

			}

			// 设置行高
			if (table.getRowHeight(row) != fontHeight) {
				// setRowHeight makes the table lay out and repaint again, which renders the cell
				// once more; setting the height only when it changed keeps that from repeating on
				// every render.
				table.setRowHeight(row, fontHeight);
			}
			setText(value == null ? "" : value.toString());

			fillColor(table, this, isSelected);
			return this;
		}

		// 根据是否选中填充颜色
		public void fillColor(JTable t, JTextArea l, boolean isSelected) {
			// Both branches set both colours, because the shared renderer would otherwise keep the
			// selection colours from an earlier cell.
			if (isSelected) {
				l.setBackground(t.getSelectionBackground());
				l.setForeground(t.getSelectionForeground());
			} else {
				l.setBackground(t.getBackground());
				l.setForeground(t.getForeground());
			}
		}
	}

}
