/*
 * Shows a dialog that lists the selected item revisions eligible for a material code (j6_wlbm)
 * and, on Apply, generates that code and writes it to each revision. The constructor filters the
 * targets and fills a read-only table whose columns come from the tables entries. It keeps the
 * accepted revisions in list in row order, so table row i always belongs to list.get(i). The apply
 * handler opens two Oracle connections and builds each code from either a parent assembly's code
 * or the first matching configured rule. It takes serial numbers from JD_CODE_RULE, seeding
 * missing keys from ECMS_SERIAL, and reports all problems in one message.
 */
package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.SqlTIUtil;
import com.ixvedex.jingdiao.util.SqlUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class WlbmApplyDialog extends AbstractAIFDialog {

	private JButton applyBtn;
	private JButton closeBtn;
	private JTable impTable;
	private DefaultTableModel impModel;
	/**
	 * Revisions shown in the table, in row order; the apply handler relies on a list index
	 * equalling the table row index.
	 */
	private ArrayList<TCComponentItemRevision> list = new ArrayList<TCComponentItemRevision>();
	/**
	 * Maps a column key (the part after '=' in a tables entry, such as rev.j6_wlbm) to its table
	 * column; column 0 holds the row number, so values start at 1.
	 */
	private HashMap<String,Integer> map = new HashMap<String,Integer>();
	/**
	 * Product series value to product class code, from key=value entries; used only for the
	 * #rev.j6_productseries rule token.
	 */
	private HashMap<String,String> productClassMap = new HashMap<String,String>();

	/**
	 * The dialog becomes visible only if at least one target qualifies; otherwise the warning is
	 * posted and the constructor returns early. Every target is cast to an item revision without a
	 * check.
	 */
	public WlbmApplyDialog(TCSession session, String[] tables, String[] options,
			String[] sqlOptions, InterfaceAIFComponent[] targets, String[] sqlOptionsTI,
			String[] productClass)throws Exception{
		super(AIFUtility.getActiveDesktop());
		this.setTitle("物料编码申请");
		applyBtn = new JButton("申请");
		closeBtn = new JButton("关闭");
		JPanel btnPanel = new JPanel(new FlowLayout());
		btnPanel.add(applyBtn);
		btnPanel.add(closeBtn);
		// 置顶button面板
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add("South", btnPanel);
		
		// Each tables entry is header=owner.prop, e.g. Code=rev.j6_wlbm gives header Code, props
		// entry {rev, j6_wlbm} and map key rev.j6_wlbm at column 1.
		ArrayList<String[]> props = new ArrayList<String[]>();
		String[] tableHeader = new String[tables.length+1];
		tableHeader[0] = "序号";
		for(int i = 0; i < productClass.length; i++){
			String[] split = productClass[i].split("=");
			productClassMap.put(split[0], split[1]);
		}		
		for(int i = 0; i < tables.length; i++){
			String[] split = tables[i].split("=");
			props.add(split[1].split("\\."));
			tableHeader[i+1] = split[0];
			map.put(split[1], i+1);
		}
		System.out.println("MAP==>" + map.toString());
		impModel = new DefaultTableModel(tableHeader, 0);
		impTable = new JTable() {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		// table相关设置
		impTable.getTableHeader().setReorderingAllowed(false);
		impTable.setFillsViewportHeight(true);
		impTable.setEnabled(true);
		impTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		impTable.setModel(impModel);
		// Column 0 (row number) keeps its default width; each property column gets 150 pixels.
		for(int i = 1; i < impModel.getColumnCount();i++){
			this.impTable.getColumnModel().getColumn(i).setPreferredWidth(150);
		}
		
		int rowNum = 1;
		
		TCAccessControlService acs = session.getTCAccessControlService();
		// Write access is checked for the current user, group and role together.
		TCComponent[] user = {session.getUser(),session.getGroup(), session.getRole()};
		StringBuilder msg = new StringBuilder("");
		StringBuilder msg2 = new StringBuilder("");
		// Each target falls into one case: already coded (collected in msg), writable (row added),
		// or not writable (collected in msg2).
		for(InterfaceAIFComponent t: targets){
			TCComponentItemRevision rev = (TCComponentItemRevision)t;
			// 已有物料编码的对象无法再次申请
			if(!rev.getProperty("j6_wlbm").isEmpty()){
				msg.append(rev + "、");
			} else if(acs.checkAccessorsPrivilege(user, rev, "WRITE")){
				TCComponentItem item = rev.getItem();
				int size = props.size()+1;
				Object[] data = new Object[size];
				data[0] = rowNum++;
				// Owner item reads the property from the revision's item; any other owner reads it
				// from the revision itself.
				for(int col = 1; col < size; col++){
					String[] ss = props.get(col-1);
					System.out.println("prop==>" + ss[1]);
					if(ss[0].equals("item")){
						data[col] = item.getProperty(ss[1]);
					} else {
						data[col] = rev.getProperty(ss[1]);
					}
				}
				impModel.addRow(data);
				// Added right after its row so list index and row index stay equal.
				list.add(rev);
			}
			// 无权限的对象提示
			else{
				msg2.append(rev + "、");
			}
		}
		// Any skipped target makes list shorter than targets, which triggers one combined warning.
		if(targets.length > list.size()){
			StringBuilder m = new StringBuilder("所选对象：\n");
			if(msg.length() > 0){
				// deleteCharAt drops the separator appended after the last name.
				m.append(msg.deleteCharAt(msg.length()-1) + " 已有物料编码，无法再次申请！\n");
			}
			if(msg2.length() > 0){
				m.append(msg2.deleteCharAt(msg2.length()-1) + " 无编辑权限，无法申请物料编码！");
			}
			MessageBox.post(AIFUtility.getActiveDesktop(), m.toString(), "警告", MessageBox.WARNING);
		}
		// Nothing to apply: the dialog is left without listeners and never shown.
		if(list.size() == 0){
			return;
		}
		final JScrollPane tablePanel = new JScrollPane(impTable);
		
		this.addActionListener(options, sqlOptions, sqlOptionsTI);
		this.setLayout(new BorderLayout());
		this.add("North", topPanel);
		this.add("Center", tablePanel);
		this.pack();
		this.setSize(new Dimension(1400, 700));
		this.setDefaultLookAndFeelDecorated(true);
		Dimension screen = this.getToolkit().getScreenSize();
		this.setLocation((screen.width - this.getSize().width) / 2,
				(screen.height - this.getSize().height) / 2);
		this.setVisible(true);
	}
	
	/**
	 * Wraps a value as an SQL string literal, doubling single quotes, e.g. a'b becomes 'a''b'.
	 */
	private static String sqlLiteral(CharSequence value) {
		return "'" + value.toString().replace("'", "''") + "'";
	}
	
	private void addActionListener(final String[] options, final String[] sqlOptions, final String[] sqlOptionsTI) {
		applyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	
					try {
						// Both option arrays are read as host, user, password and SID at indices 0
						// to 3, with port 1521 fixed.
						Connection conn = SqlUtil.getConnection("oracle.jdbc.driver.OracleDriver",
								"jdbc:oracle:thin:@" + sqlOptions[0] + ":1521:" + sqlOptions[3], sqlOptions[1], sqlOptions[2]);
						if(conn == null){
							throw new Exception("无法获取数据库连接信息");
						}
						Connection connTI = SqlTIUtil.getConnection("oracle.jdbc.driver.OracleDriver",
								"jdbc:oracle:thin:@" + sqlOptionsTI[0] + ":1521:" + sqlOptionsTI[3], sqlOptionsTI[1], sqlOptionsTI[2]);
						if(connTI == null){
							throw new Exception("无法获取TI数据库连接信息");
						}
						StringBuilder msg = new StringBuilder("");
						// Each options entry is cond@cond@...@@rule, where a cond is
						// columnKey=v1;v2. The LinkedHashMap keeps entries in preference order, so
						// the first matching rule wins.
						HashMap<String[],String> opm = new LinkedHashMap<String[],String>();
						for(int i = 0; i < options.length;i++){
							String[] ss = options[i].split("@@");
							opm.put(ss[0].split("@"), ss[1]);
						}
						for(int i = 0; i < list.size(); i++){
							TCComponentItemRevision rev = list.get(i);
							// 判断为：零件-零件
							String processType = rev.getProperty("j6_processtype");
							String itemType = rev.getItem().getType();
							if(itemType.equals("Part") && processType.equals("零件")){
								// The first parent assembly (type containing Part, process type
								// 组件) whose code is empty or ends in 00 decides the outcome.
								// Parents whose code ends otherwise are passed over.
								TCComponent[] procs = rev.whereUsed((short) 0);
								boolean handled = false;
								for(TCComponent component: procs){
									if(component instanceof TCComponentItemRevision){
										TCComponentItemRevision zjRevision = (TCComponentItemRevision)component;
										String zjType = zjRevision.getProperty("j6_processtype");
										if(zjRevision.getType().contains("Part") && zjType.equals("组件")){
											String pDon = zjRevision.getProperty("j6_wlbm");
											// 上级组件无物料编码
											if(pDon.isEmpty()){
												msg.append(rev+" 上级图纸无物料编码，请先申请上级物料编码后再申请本物料编码\n");
												handled = true;
												break;
											}
											// 上级组件物料编码以00结尾时，按去掉末两位后的编码取流水号
											else if(pDon.endsWith("00")){
												// Example: parent code X100 gives key X1; if
												// JD_CODE_RULE holds 4 for X1, the counter becomes 5
												// and the code is X105. %02d pads but does not
												// truncate, so serial 100 gives three digits.
												String id = pDon.substring(0,pDon.length()-2);
												StringBuffer code = new StringBuffer(id);
												List<HashMap<String,Object>> results = SqlUtil.getDBInfo(conn,"select SERIALNUMBER from JD_CODE_RULE where CODEKEY=" + sqlLiteral(id));
												// With no local counter, ECMS_SERIAL's next code
												// plus one seeds JD_CODE_RULE; if neither table has
												// the key, the count starts at 1.
												if(results.size() == 0){
													List<HashMap<String,Object>> resultsTi = SqlTIUtil.getDBInfo(connTI,"select ECMS_NEXTCODE from ECMS_SERIAL where ECMS_PRE=" + sqlLiteral(id));
													if(resultsTi.size() == 0){
														SqlUtil.update("insert into JD_CODE_RULE values(" + sqlLiteral(id) + ",1)");
														code.append(String.format("%02d", 1));
													} else {
														int no = (Integer)resultsTi.get(0).get("ECMS_NEXTCODE") + 1;
														SqlUtil.update("insert into JD_CODE_RULE values(" + sqlLiteral(id) + "," + no + ")");
														code.append(String.format("%02d", no));
													}
												} else {
													int no = (Integer)results.get(0).get("SERIALNUMBER") + 1;
													SqlUtil.update("update JD_CODE_RULE set SERIALNUMBER=" + no + " where CODEKEY=" + sqlLiteral(id));
													code.append(String.format("%02d", no));
												}
												rev.setProperty("j6_wlbm", code.toString());
												if(map.containsKey("rev.j6_wlbm")){
													// Row i matches list index i; the cell is updated
													// only if a rev.j6_wlbm column is configured.
													impTable.setValueAt(code, i, map.get("rev.j6_wlbm"));
												}
												handled = true;
												break;
											}
										}
									}
								}
								// Reached when no parent qualified, including when whereUsed found
								// no users.
								if(!handled){
									msg.append(rev+" 无物料编码以00结尾的上级组件，无法申请物料编码\n");
								}
							}
							// 非：零件-零件 的物料编码规则
							else{
								boolean norule = true;
								ruleLoop:
								for(String[] ss: opm.keySet()){
									// check turns true once one condition's cell value matches
									// none of its allowed values, so a rule applies only when
									// every condition matches.
									boolean check = false;
									for(int j = 0; j < ss.length; j++){
										String[] pair = ss[j].split("=");
										String[] values = pair[1].split(";");
										boolean allMismatch = true;
										for(String s: values){														
											System.out.println(i+"::"+s +"=="+impTable.getValueAt(i, map.get(pair[0]))+"<<"+pair[0]);
											// Compares against the table cell, so each condition
											// key must be a column key in map.
											if(s.equals(impTable.getValueAt(i, map.get(pair[0])))){
												allMismatch = false;
												break;
											}
										}
										System.out.println(allMismatch);
										if(allMismatch){
											check = true;
											break;
										} else {
											check = false;
										}
									}
									System.out.println("check:"+check);
									if(check){
										continue;
									} else{
										norule = false;
										// The code is built left to right from the +-separated
										// tokens. A serial token looks up its counter under the id
										// built so far, so serials are counted per prefix.
										StringBuilder id = new StringBuilder(""); 
										String rul = opm.get(ss);
										System.out.println("rule==>" + rul);
										String[] rule = rul.split("\\+");
										for(String s: rule){
											System.out.println(s);
											// 根据规则
											if(s.startsWith(".")){
												System.out.println("startWish . "+s);
												id.append(s);
											} else if(s.startsWith("LSH")){
												// LSHn pads the serial to n digits: LSH3 yields
												// %03d, so prefix AB12 with stored count 7 gives
												// AB12008.
												String lsh = "%"+ String.format("%02d", Integer.parseInt(s.substring(3)))+ "d";
												List<HashMap<String,Object>> results = SqlUtil.getDBInfo(conn,"select SERIALNUMBER from JD_CODE_RULE where CODEKEY=" + sqlLiteral(id));
												if(results.size() == 0){
													List<HashMap<String,Object>> resultsTi = SqlTIUtil.getDBInfo(connTI,"select ECMS_NEXTCODE from ECMS_SERIAL where ECMS_PRE=" + sqlLiteral(id));
													if(resultsTi.size() == 0){
														SqlUtil.update("insert into JD_CODE_RULE values(" + sqlLiteral(id) + ",1)");
														id.append(String.format(lsh, 1));
													} else {
														int no = (Integer)resultsTi.get(0).get("ECMS_NEXTCODE") + 1;
														SqlUtil.update("insert into JD_CODE_RULE values(" + sqlLiteral(id) + "," + no + ")");
														id.append(String.format(lsh, no));
													}
												} else {
													int no = (Integer)results.get(0).get("SERIALNUMBER") + 1;
													SqlUtil.update("update JD_CODE_RULE set SERIALNUMBER=" + no + " where CODEKEY=" + sqlLiteral(id));
													id.append(String.format(lsh, no));
												}
											} else if(s.startsWith("#rev.")){
												String prop = s.substring(5);
												String value = rev.getStringProperty(prop);
												if(value.isEmpty()){
													msg.append(rev + " 的部分物料编码相关属性为空，请检查\n");
													// break ruleLoop abandons all rules for this
													// revision; norule is already false, so only this
													// specific message is reported.
													break ruleLoop;
												}
												if(prop.equals("j6_productseries")){
													if(productClassMap.containsKey(value)){
														value = productClassMap.get(value);
													} else {
														msg.append("产品分类码 " + value + " 在首选项 Jd_Code_Product_Class 中未找到配置，请检查\n");
														break ruleLoop;
													}
												}
												id.append(value);
											} else if(s.startsWith("rev.")){
												System.out.println("rev==>" + s);
												// A plain rev.prop value may be empty; j6_topicno
												// must have at least three characters and is cut to
												// its first three.
												String prop = s.substring(4);
												String value = rev.getStringProperty(prop);
												System.out.println(value);
												if(s.contains("j6_topicno")){
													if(value.length() < 3){
														msg.append(rev + " 的课题号不足3位，请检查\n");
														break ruleLoop;
													}
													value = value.substring(0,3);
												}
												id.append(value);
											} else if(map.containsKey(s)){
												String value = impTable.getValueAt(i, map.get(s)).toString();
												if(value.isEmpty()){
													msg.append(rev + " 的部分物料编码相关属性为空，请检查\n");
													break ruleLoop;
												}
												id.append(value);
											} else if(s.contains(".")){
												// Any other dotted token is relation.property, read
												// from the first object that references this
												// revision through that relation type.
												String[] sp = s.split("\\.");
												AIFComponentContext[] parent = rev.whereReferencedByTypeRelation(null, new String[]{sp[0]});
												if(parent == null || parent.length == 0){
													msg.append(rev +" 与零件未关联，请关联后再申请图号\n");
													break ruleLoop;
												}
												String p = parent[0].getComponent().getProperty(sp[1]);
												if(p.isEmpty()){
													if(sp[1].equals("j6_drawingno")){
														msg.append(rev +" 上级图纸无物料编码，请先申请上级物料编码后再申请本物料编码\n");
													} else {
														msg.append(rev + " 上级对象属性为空，请检查\n");
													}
													break ruleLoop;
												}
												id.append(p);
											} else {
												// Anything else is a literal fragment.
												id.append(s);
											}
										}
										// Without a serial token the whole code must be new: an
										// existing JD_CODE_RULE key is rejected, otherwise it is
										// stored with count 0 to reserve it.
										if(!rul.contains("LSH")){
											List<HashMap<String,Object>> results = SqlUtil.getDBInfo(conn,"select SERIALNUMBER from JD_CODE_RULE where CODEKEY=" + sqlLiteral(id));
											if(results.size() != 0){
												msg.append(rev + " 的物料编码 " + id+ " 已存在，请检查相关属性值\n");
												// This break leaves the rule loop, so no later rule
												// is tried for this revision.
												break;
											} else {
												SqlUtil.update("insert into JD_CODE_RULE values(" + sqlLiteral(id) + ",0)");
											}
										} 
										String dno = id.toString();
										rev.setProperty("j6_wlbm", dno);
										if(map.containsKey("rev.j6_wlbm")){
											impTable.setValueAt(dno, i, map.get("rev.j6_wlbm"));
										}
										// Only the first matching rule is applied.
										break;
									}
								}
								// norule stays true only when every rule was skipped by its
								// conditions.
								if(norule){
									msg.append(rev + " 无满足条件的规则，无法申请物料编码 ");
								}
								norule = true;
							}
						}
						// Problems from all revisions are shown together; revisions without
						// problems have already had their code set.
						if(msg.length() > 0){
							MessageBox.post(WlbmApplyDialog.this, 
									"以下对象物料编码申请遇到问题，请检查：" + "\n" + msg.toString(), "提示", MessageBox.WARNING);
						} else {
							MessageBox.post(WlbmApplyDialog.this, "物料编码申请完成！", "提示", MessageBox.INFORMATION);
						}						
					} catch (Exception e1) {
						e1.printStackTrace();
						MessageBox.post(WlbmApplyDialog.this, "错误：" + e1.getMessage(),
								"ERROR", MessageBox.ERROR);					
					} finally {
						// Runs after success and after errors, so both helpers release their
						// resources after every click.
						SqlUtil.freeAll();
						SqlTIUtil.freeAll();
					}
			}
		});

		closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closing only disposes the dialog; codes already set stay on the revisions.
				WlbmApplyDialog.this.dispose();
			}

		});
	}
}
