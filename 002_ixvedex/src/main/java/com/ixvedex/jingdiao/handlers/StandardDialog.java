/*
 * Shows a dialog that lists the workflow target revisions matching rule rows in an XML dataset. It
 * lets the user edit one configured remark property per row and exports the table into an Excel
 * template. The constructor builds the headers from the ordered column map and records which
 * column holds the remark and its {item|rev, property} pair. setDatas then reads the XML, fills
 * the table and appends each matched revision to revlist in step with the table rows. The
 * listeners rely on that index alignment: a selected row number picks both the remark cell and the
 * revision to write.
 */
package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.TCUtil;
import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCComponentTcFile;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

//标准化审核
public class StandardDialog extends JDialog{
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private JTextArea remark;
	private JButton remarkBtn;
	private JButton exportBtn;
	private JButton closeBtn;
	private JTable impTable;
	private DefaultTableModel impModel;
	/**
	 * Revisions in the same order as the table rows: row i of impTable belongs to revlist.get(i),
	 * so a row may only be added together with its revision.
	 */
	private ArrayList<TCComponentItemRevision> revlist;
	/**
	 * The {item|rev, property name} pair of the remark column, taken from ruleOpsMap; it decides
	 * which object a remark edit is written to.
	 */
	private String[] mark;
	/**
	 * Table column index of the remark; it stays -1 until a key equal to the remark label is
	 * found, and the constructor rejects the configuration if it is still -1.
	 */
	private int mrow = -1;

	/**
	 * models[0] must be the rule XML dataset and models[1] the Excel template; cols holds the
	 * zero-based header row and first data row. Any exception, such as a missing remark column or
	 * a failing load, escapes before the dialog is shown.
	 */
	public StandardDialog(TCSession session, final TCComponent[] models, TCComponentTask task, final LinkedHashMap<String,String[]> ruleOpsMap, final int[] cols) throws Exception {
        super(AIFUtility.getActiveDesktop());
        this.session = session;
        setTitle("标准化审核");
        remark = new JTextArea();
        remark.setLineWrap(true);
        remarkBtn = new JButton("修改备注");
        exportBtn = new JButton("导出Excel");
        closeBtn = new JButton("关闭");
        JPanel btnPanel = new JPanel(new FlowLayout());
        btnPanel.add(remarkBtn);
        btnPanel.add(exportBtn);
        btnPanel.add(closeBtn);
        JScrollPane remarkPanel = new JScrollPane(remark);
        remarkPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add("North", new JLabel("标准化备注"));
        topPanel.add("Center", remarkPanel);
        topPanel.add("South", btnPanel);
        
        // Column 0 is the running number, so each map key is shifted by one: with keys A, 标准化备注, B
        // the remark lands at mrow = 2.
        String[] tableHeader = new String[ruleOpsMap.size()+1];
        tableHeader[0] = "序号";
        int h = 1;
        for(String s:ruleOpsMap.keySet()){
        	tableHeader[h] = s;
        	if(s.equals("标准化备注")){
        		mark = ruleOpsMap.get(s);
        		mrow = h;
        	}
        	h++;
        }
        if(mrow<0){
        	throw new Exception("首选项Jd_Standard_UI配置不正确");
        }
        
        impModel = new DefaultTableModel(tableHeader,0);
        // Cells are read-only; the remark changes only through the text area and button, which
        // write to Teamcenter before updating the cell.
        impTable = new JTable() {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int col){
				return false;
			}
		};
		impTable.getTableHeader().setReorderingAllowed(false);
		impTable.setFillsViewportHeight(true);
		impTable.setEnabled(true);
		// With auto-resize off, the fixed 150-pixel widths are kept and wide tables scroll
		// horizontally.
		impTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		impTable.setModel(impModel);
		
		// Starts at 1 so the number column keeps the default renderer, while the other columns
		// wrap their text and grow the row height.
		for (int i = 1; i < impModel.getColumnCount(); i++) {
			TableColumn col = impTable.getColumnModel().getColumn(i);
			col.setCellRenderer(new TextAreaRenderer());
			col.setPreferredWidth(150);
		}
        
        // The table and its model must exist before setDatas, which reads impTable.getRowCount()
        // to number the rows.
        setDatas(task, (TCComponentDataset)models[0],ruleOpsMap);
        
        addActionListener(models,cols);
        
        setLayout(new BorderLayout());
        add("East", topPanel);
        add("Center", new JScrollPane(impTable));
        pack();
        setSize(new Dimension(1400,500));
        setDefaultLookAndFeelDecorated(true);
        Dimension screen = super.getToolkit().getScreenSize();
        setLocation((screen.width - super.getSize().width) / 2,
                (screen.height - super.getSize().height) / 2);
        super.setAlwaysOnTop(true);
        setVisible(true);
    }
	
	/**
	 * The XML holds condizione/object_type (accepted revision types), condizione/regola
	 * (properties to compare) and data (candidate rows). Each target attachment of an accepted
	 * type is added once, at the first data row that matches it.
	 */
	private void setDatas(TCComponentTask task, TCComponentDataset model,final LinkedHashMap<String,String[]> ruleOpsMap) throws Exception{
		TCComponentTcFile[] files = model.getTcFiles();
		File file = files[0].getFile(System.getProperty("java.io.tmpdir"));
		SAXReader saxReader = new SAXReader();
		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = saxReader.read(file);
		Element root = doc.getRootElement();

		Element condizione = root.element("condizione");
		List typeEs = condizione.element("object_type").elements();
		ArrayList<String> types = new ArrayList<String>();
		for(Object e:typeEs){
			types.add(((Element)e).getText());
		}
		List regolaEs = condizione.element("regola").elements();
		HashMap<String,Boolean> regolas = new HashMap<String,Boolean>();
		for(Object e:regolaEs){
			String t = ((Element)e).getText();
			String name = ((Element)e).getName();
			// An element named item is compared against the revision's object_type property.
			if(name.equals("item")){
				name = "object_type";
			}
			// Text * marks a property for a contains match (false); any other text marks it for an
			// exact match (true). The regola text is not used beyond this.
			if(t.equals("*")){
				regolas.put(name, false);
			}else{
				regolas.put(name, true);
			}
		}
		List rows = root.element("data").elements();
		
		AIFComponentContext[] contexts = TCUtil.getPseudoFolder(task, "root_target_attachments").getChildren();
		revlist = new ArrayList<TCComponentItemRevision>();
		for(AIFComponentContext c:contexts){
			if(types.contains(c.getComponent().getType())){
				TCComponentItemRevision rev = (TCComponentItemRevision)c.getComponent();
				HashMap<String,String> props = new HashMap<String,String>();
				for(String s:regolas.keySet()){
					// Every rule property must exist on every accepted revision; one missing
					// property aborts the whole load.
					if(rev.getTCProperty(s)!=null){
						props.put(s, rev.getProperty(s));
					}else{
						System.out.println(rev+" >> "+s+"\n属性未找到");
						throw new Exception("判断条件配置错误，请检查配置信息");
					}
				}
				// A data row matches when every child element that names a rule property agrees;
				// other children are ignored, so a row with none of them matches any revision.
				for(Object e:rows){
					List eles = ((Element)e).elements();
					boolean flag = true;
					for(Object t:eles){
						String name = ((Element)t).getName();
						if(props.containsKey(name)){
							String text = ((Element)t).getText();
							String val = props.get(name);
							// Exact rule: the literal text null requires an empty value, otherwise
							// the strings must be equal. Contains rule: for example, the value
							// ABC-01 matches the text ABC.
							if(regolas.get(name)){
								if(text.equals("null")){
									if(!val.isEmpty()){
										flag = false;
										break;
									}
								}else{
									if(!val.equals(text)){
										flag = false;
										break;
									}
								}
							}else{
								if(!val.contains(text)){
									flag = false;
									break;
								}
							}
						}
					}
					if(flag){
						TCComponentItem item = rev.getItem();
						String[] row = new String[ruleOpsMap.size()+1];
						// Numbering is 1-based from the current row count, so the third match gets
						// 3.
						row[0] = impTable.getRowCount()+1+"";
						int col = 1;
						for(String n:ruleOpsMap.keySet()){
							row[col] = getProp(ruleOpsMap.get(n),item,rev);
							col++;
						}
						System.out.println("row:"+Arrays.toString(row));
						impModel.addRow(row);
						revlist.add(rev);
						// Stops at the first matching data row, so one revision yields at most one
						// table row.
						break;
					}
				}
			}
		}
	}
	
	private void addActionListener(final TCComponent[] models, final int[] cols){
		impTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					int row = impTable.getSelectedRow();
					if(row<0){
						return;
					}
					// Clicking a row loads its current remark cell into the text area for editing.
					remark.setText(impTable.getValueAt(row, mrow)+"");
				} catch (Exception e1) {
					e1.printStackTrace();
					MessageBox.post(StandardDialog.this, "错误："+e1.getMessage(), "ERROR", MessageBox.ERROR);
				}
			}
		});
		remarkBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	try {
            		int row = impTable.getSelectedRow();
            		if(row<0){
            			MessageBox.post(StandardDialog.this, "请选择要编辑的行！", "ERROR", MessageBox.ERROR);
    					return;
            		}
            		String text = remark.getText();
            		// The limit counts bytes in the platform default charset rather than
            		// characters, so multibyte text reaches it sooner.
            		if(text.getBytes().length>1024){
            			MessageBox.post(StandardDialog.this, "标准化备注填写长度过长，无法修改！", "ERROR", MessageBox.ERROR);
    					return;
            		}
    				TCComponentItemRevision rev = revlist.get(row);
    				TCComponentItem item = rev.getItem();
    				// Checks the checkout state only of the object the remark is stored on, chosen
    				// by mark[0].
    				if(mark[0].equals("item") && item.isCheckedOut()){
    					MessageBox.post(StandardDialog.this, item+" 已签出，无法修改！", "ERROR", MessageBox.ERROR);
    					return;
    				}
    				if(mark[0].equals("rev") && rev.isCheckedOut()){
    					MessageBox.post(StandardDialog.this, rev+" 已签出，无法修改！", "ERROR", MessageBox.ERROR);
    					return;
    				}
    				// openByPass is paired with closeByPass in the finally block, so closeByPass
    				// also runs when setProperty throws.
    				MethodUtil.openByPass(session);
    				if(mark[0].equals("item")){
    					item.setProperty(mark[1], text);
    				}else if(mark[0].equals("rev")){
    					rev.setProperty(mark[1], text);
    				}
    				// The cell is updated only after the property write succeeds, so it matches
    				// the stored value.
    				impTable.setValueAt(text, row, mrow);
    				MethodUtil.closeByPass(session);
    			} catch (Exception e1) {
    				e1.printStackTrace();
    				MessageBox.post(StandardDialog.this, "错误："+e1.getMessage(), "ERROR", MessageBox.ERROR);
    			}finally{
					try {
						MethodUtil.closeByPass(session);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
            }
        });
		exportBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	FileInputStream input = null;
            	FileOutputStream output = null;
            	XSSFWorkbook wb = null;
            	try {
            		// A chosen path that already exists is removed first, because Files.move
            		// without options refuses an existing target; cancelling returns.
            		File directory = TCUtil.saveExcelChooser(StandardDialog.this, "");
            		if(directory!=null){
            			if(directory.exists()){
                			directory.delete();
            			}
            		}else{
            			return;
            		}
            		// The template is downloaded into the temp directory, overwritten there with
            		// the filled workbook, then moved to the chosen path.
            		TCComponentDataset model = (TCComponentDataset)models[1];
            		TCComponentTcFile[] files = model.getTcFiles();
            		File file = files[0].getFile(System.getProperty("java.io.tmpdir"));
            		input = new FileInputStream(file);
            		wb = new XSSFWorkbook(input);
            		XSSFSheet sheet = wb.getSheetAt(0);
            		// Existing rows and cells are reused, so the template's other content stays.
            		// For example, cols {1,2} writes headers to sheet row index 1 and data from
            		// index 2.
            		XSSFRow row = getRow(sheet, cols[0]);
            		TableColumnModel cm = impTable.getColumnModel();
            		for (int i = 0; i < cm.getColumnCount(); i++) {
            			XSSFCell cell = getCell(row, i);
            			cell.setCellValue(cm.getColumn(i).getHeaderValue().toString());
            		}
            		for(int i=0;i<impTable.getRowCount();i++){
                		row = getRow(sheet, i+cols[1]);
            			for(int j=0;j<impTable.getColumnCount();j++){
            				XSSFCell cell = getCell(row, j);
                			cell.setCellValue(impTable.getValueAt(i, j).toString());
            			}
            		}
            		output = new FileOutputStream(file.getPath());
                	wb.write(output);
					// The streams are closed before the move so the file is no longer held open;
					// the finally block repeats the close for failure paths.
					input.close();
					output.close();
					Files.move(file.toPath(), directory.toPath());
            		MessageBox.post(StandardDialog.this, "导出完成！", "提示", MessageBox.INFORMATION);
    			} catch (Exception e1) {
    				e1.printStackTrace();
    				MessageBox.post(StandardDialog.this, "错误："+e1.getMessage(), "ERROR", MessageBox.ERROR);
    			}finally{
    				if (input != null) {
						try {
							input.close();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
    				if (output != null) {
						try {
							output.close();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
    			}
            }
        });
		closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	dispose();
            }
        });
	}
	
	/**
	 * Picks the object by the first entry, item or rev; any other value yields an empty cell.
	 */
	private String getProp(String[] ps, TCComponentItem item, TCComponentItemRevision rev) throws Exception{
		if(ps[0].equals("item")){
			return item.getProperty(ps[1]);
		}else if(ps[0].equals("rev")){
			return rev.getProperty(ps[1]);
		}else{
			return "";
		}
	}
	
	/**
	 * Returns the existing row or creates it; getCell does the same for cells.
	 */
	private XSSFRow getRow(XSSFSheet sheet,int num) throws Exception{
		XSSFRow row = sheet.getRow(num);
		if(row==null){
			row = sheet.createRow(num);
		}
		return row;
	}
	
	private XSSFCell getCell(XSSFRow row,int col) throws Exception{
		XSSFCell cell = row.getCell(col);
		if(cell==null){
			cell = row.createCell(col);
		}
		return cell;
	}
	
	/**
	 * Renders wrapped text and, while painting a cell, grows its row to fit the tallest cell in
	 * that row.
	 */
	public class TextAreaRenderer extends JTextArea implements TableCellRenderer {
        private static final long serialVersionUID = 1L;
		public TextAreaRenderer() {
            super();
            // 设置策略
            this.setLineWrap(true);
            this.setWrapStyleWord(true);
        }
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // 设置行高
            int maxPreferredHeight = 22;
            JTextArea cell = new JTextArea();
            // 遍历一行，获取最大的行高值
            for (int i = 0; i < table.getColumnCount(); ++i) {
                cell.setText("" + table.getValueAt(row, i));
                // Lines are estimated as unwrapped width divided by column width plus one, times
                // the one-line height, plus 7. For example, 400 px of text in a 150 px column with
                // 16 px lines gives (2+1)*16+7 = 55; the floor is 22.
                maxPreferredHeight = Math.max(maxPreferredHeight, (cell
                        .getPreferredSize().width / (table.getColumnModel()
                        .getColumn(i).getWidth()) + 1)
                        * cell.getPreferredSize().height + 7);
            }
            // Changes the height only when it differs, avoiding a fresh layout on every paint.
            if (table.getRowHeight(row) != maxPreferredHeight)
                table.setRowHeight(row, maxPreferredHeight);
            super.setText(value == null ? "" : value.toString());
            fillColor(table, this, isSelected);
            return this;
        }
        
        public void fillColor(JTable t, JTextArea l, boolean isSelected) {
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
