/*
 * Shows a read-only table of the selected item revisions, or the revisions behind selected BOM
 * lines, that have no drawing number yet and that the session's user may write. On "申请" it builds
 * a drawing number for each row from the rules for its item type and can create and link a
 * material item. Columns come from options.get(0), database settings from options.get(2), and
 * material type and property copy rules from options.get(3) and options.get(4). Rows and the list
 * of revisions are filled in the same order, so table row i always describes list element i, and
 * the apply handler relies on that. Serial numbers and used numbers are kept in the JD_CODE_RULE
 * table.
 */
package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.SqlUtil;
import com.ixvedex.jingdiao.util.TCUtil;
import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 图号申请
 */
public class DrawingNoApplyDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;
	private TCSession session;

	private JCheckBox createChx;
	private JButton applyBtn, closeBtn;
	private JTable impTable;
	private DefaultTableModel impModel;
	/**
	 * Revisions accepted into the table, in row order; skipped targets are never added.
	 */
	private ArrayList<TCComponentItemRevision> list;
	/**
	 * Maps a column spec such as "rev.j6_drawingno" to its table column; column 0 holds the row
	 * number, so indexes start at 1.
	 */
	private HashMap<String, Integer> map;
	private Map<String, String[]> ruleOpsMap;

	public DrawingNoApplyDialog(TCSession session, ArrayList<String[]> options, InterfaceAIFComponent[] targets,
			Map<String, String[]> ruleOpsMap) throws Exception {
		super(AIFUtility.getActiveDesktop());
		this.session = session;
		list = new ArrayList<TCComponentItemRevision>();
		map = new HashMap<String, Integer>();
		this.setTitle("图号申请");
		this.ruleOpsMap = ruleOpsMap;
		System.out.println(ruleOpsMap.toString());

		// 创建物料复选框
		createChx = new JCheckBox("生成物料");
		createChx.setSelected(true);
		// 申请按钮
		applyBtn = new JButton("申请");
		// 关闭按钮
		closeBtn = new JButton("关闭");
		// 按钮面板
		JPanel btnPanel = new JPanel(new FlowLayout());
		btnPanel.add(createChx);
		btnPanel.add(applyBtn);
		btnPanel.add(closeBtn);
		// 顶部面板
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add("South", btnPanel);

		ArrayList<String[]> props = new ArrayList<>();
		// Each entry is "Header=item.prop" or "Header=rev.prop"; for example "图号=rev.j6_drawingno"
		// gives header "图号", reads j6_drawingno from the revision and maps that spec to column 1.
		String[] tables = options.get(0);
		String[] tableHeader = new String[tables.length + 1];
		tableHeader[0] = "序号";
		for (int i = 0; i < tables.length; i++) {
			String[] split = tables[i].split("=");
			props.add(split[1].split("\\."));
			tableHeader[i + 1] = split[0];
			map.put(split[1], i + 1);
		}

		// 创建导入表格的模型，表头数据
		impModel = new DefaultTableModel(tableHeader, 0);
		// 创建表格对象
		impTable = new JTable() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		// 设置表格拖拉不交换位置
		impTable.getTableHeader().setReorderingAllowed(false);
		// 设置表格填充视图高度
		impTable.setFillsViewportHeight(true);
		// 设置表格可用
		impTable.setEnabled(true);
		// 关闭表格自动调整列宽
		impTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// 应用模型
		impTable.setModel(impModel);
		// 设置表格各列宽度默认值
		for (int i = 1; i < impModel.getColumnCount(); i++) {
			impTable.getColumnModel().getColumn(i).setPreferredWidth(150);
		}
		// Running row number, counting only rows actually added.
		int r = 1;
		// 根据模型和选中项来填充表格数据
		TCAccessControlService acs = session.getTCAccessControlService();
		// The privilege check below asks about this user, group and role together.
		TCComponent[] user = { session.getUser(), session.getGroup(), session.getRole() };
		StringBuilder msg = new StringBuilder("");
		StringBuilder msg2 = new StringBuilder("");
		for (InterfaceAIFComponent t : targets) {
			// BOM lines are resolved to their revision; every other target must already be an item
			// revision for the cast to work.
			TCComponentItemRevision rev = t instanceof TCComponentBOMLine ? ((TCComponentBOMLine) t).getItemRevision()
					: (TCComponentItemRevision) t;
			// Revisions that already have a drawing number or lack WRITE access are collected for
			// one warning instead of stopping the loop.
			if (!rev.getProperty("j6_drawingno").isEmpty()) {
				msg.append(rev).append("、");
				continue;
			}
			if (!acs.checkAccessorsPrivilege(user, rev, "WRITE")) {
				msg2.append(rev).append("、");
				continue;
			}
			TCComponentItem item = rev.getItem();
			int size = props.size() + 1;
			Object[] data = new Object[size];
			data[0] = r++;
			for (int col = 1; col < size; col++) {
				String[] ss = props.get(col - 1);
				// Only the "item" prefix reads from the item; any other prefix reads from the
				// revision.
				if (ss[0].equals("item"))
					data[col] = item.getStringProperty(ss[1]);
				else
					data[col] = rev.getStringProperty(ss[1]);
			}
			impModel.addRow(data);
			list.add(rev);
		}
		// Fewer accepted rows than targets means some were skipped, so the trailing "、" is removed
		// from each list before warning.
		if (targets.length > list.size()) {
			StringBuilder m = new StringBuilder("所选对象：\n");
			if (msg.length() > 0)
				m.append(msg.deleteCharAt(msg.length() - 1)).append(" 已有图号，无法再次申请！\n");
			if (msg2.length() > 0)
				m.append(msg2.deleteCharAt(msg2.length() - 1)).append(" 无编辑权限，无法申请图号！");
			MessageBox.post(AIFUtility.getActiveDesktop(), m.toString(), "警告", MessageBox.WARNING);
		}
		// With no eligible revision the dialog is never laid out or shown.
		if (list.size() == 0)
			return;

		// 创建表格滚动面板
		JScrollPane tablePanel = new JScrollPane(impTable);
		// 添加事件
		addActionListener(options);
		// 设置本窗口位置布局
		this.setLayout(new BorderLayout());
		this.add("North", topPanel);
		this.add("Center", tablePanel);
		// 设置对话框大小
		this.pack();
		// 添加新的窗口尺寸
		this.setSize(new Dimension(1400, 700));
		// 设置窗口装饰
		this.setDefaultLookAndFeelDecorated(true);
		// 设置窗口在屏幕居中显示
		Dimension s = this.getToolkit().getScreenSize();
		this.setLocation((s.width - this.getSize().width) / 2, (s.height - this.getSize().height) / 2);
		// 显示窗口
		this.setVisible(true);

	}

	/**
	 * 添加窗口事件
	 */
	private void addActionListener(ArrayList<String[]> options) {
		applyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread() {
					public void run() {
						try {
							// 禁用窗口组件，防止连续对同一对象反复操作
							createChx.setEnabled(false);
							applyBtn.setEnabled(false);
							closeBtn.setEnabled(false);
							// 读取数据库连接配置，连接数据库
							String[] sqlOptions = options.get(2);
							Connection conn = SqlUtil.getConnection("oracle.jdbc.driver.OracleDriver",
									"jdbc:oracle:thin:@" + sqlOptions[0] + ":1521:" + sqlOptions[3], sqlOptions[1],
									sqlOptions[2]);
							if (conn == null)
								throw new Exception("无法获取数据库连接信息");
							StringBuilder msg = new StringBuilder("");
							// 遍历对象，申请图号
							for (int i = 0; i < list.size(); i++) {
								TCComponentItemRevision rev = list.get(i);
								String itemtype = rev.getItem().getType();
								// 取得可申请图号的规则配置
								HashMap<String[], String> opm = new LinkedHashMap<>();
								if (ruleOpsMap.containsKey(itemtype)) {
									String[] ops = ruleOpsMap.get(itemtype);
									for (int tt = 0; tt < ops.length; tt++) {
										String[] ss = ops[tt].split("@@");
										opm.put(ss[0].split("@"), ss[1]);
									}
								}
								String dno = "";
								boolean norule = true;
								// 循环判断匹配哪条规则
								ruleLoop: for (String[] ss : opm.keySet()) {
									boolean check = false;
									// 判断是否符合条件
									for (int j = 0; j < ss.length; j++) {
										String[] s2 = ss[j].split("=");
										String[] ss2 = s2[1].split(";");
										boolean c = true;
										for (String s : ss2) {
											System.out.println(i + "::" + s + "==" + impTable.getValueAt(i, map.get(s2[0])) + "<<" + s2[0]);
											if (s.equals(impTable.getValueAt(i, map.get(s2[0])))) {
												c = false;
												break;
											}
										}
										System.out.println(c);
										if (c) {
											check = true;
										}
									}
									System.out.println("check:" + check);
									if (check)
										continue;
									// 设置申请图号的规则
									norule = false;
									StringBuilder id = new StringBuilder("");
									String rul = opm.get(ss);
									// Parts are handled in order: "." literals, "LSH" serials,
									// "#rev." revision properties, column keys,
									// "relation.property" of a referencing object, and anything
									// else as plain text.
									String[] rule = rul.split("\\+");
									// 编排组合图号
									for (String s : rule) {
										if (s.startsWith(".")) {
											id.append(s);
										} else if (s.startsWith("LSH")) {
											// The digits after LSH give the width: "LSH3" yields
											// "%03d", so serial 5 becomes "005".
											String lsh = "%" + String.format("%02d", Integer.parseInt(s.substring(3)))
													+ "d";
											// The counter is keyed by the number built so far.
											// Example: rule "ABC+.+LSH3" builds "ABC." and, if no
											// row exists, inserts ("ABC.", 1) and produces
											// "ABC.001"; the next call reads 1, stores 2 and
											// produces "ABC.002".
											String codeKey = id.toString();
											Integer serial = querySerialNumber(conn, codeKey);
											if (serial == null) {
												executeUpdate(conn, "insert into JD_CODE_RULE values(?,1)", codeKey);
												id.append(String.format(lsh, 1));
											} else {
												int no = serial + 1;
												executeUpdate(conn,
														"update JD_CODE_RULE set SERIALNUMBER=? where CODEKEY=?", no,
														codeKey);
												id.append(String.format(lsh, no));
											}
										} else if (s.startsWith("#rev.")) {
											String value = rev.getStringProperty(s.substring(5));
											if (value.isEmpty()) {
												msg.append(rev).append(" 的部分图号相关属性为空，请检查\n");
												break ruleLoop;
											}
											id.append(value);
										} else if (map.containsKey(s)) {
											String value = impTable.getValueAt(i, map.get(s)).toString();
											if (value.isEmpty()) {
												msg.append(rev).append(" 的部分图号相关属性为空，请检查\n");
												break ruleLoop;
											}
											id.append(value);
										} else if (s.contains(".")) {
											// 上级对象属性获取
											String[] sp = s.split("\\.");
											// Uses the first object that references this revision
											// through the named relation.
											AIFComponentContext[] parent = rev.whereReferencedByTypeRelation(null,
													new String[] { sp[0] });
											if (parent == null || parent.length == 0) {
												msg.append(rev).append(" 与零件未关联，请关联后再申请图号\n");
												break ruleLoop;
											}
											String p = parent[0].getComponent().getProperty(sp[1]);
											if (p.isEmpty()) {
												if (sp[1].equals("j6_drawingno"))
													msg.append(rev).append(" 上级图纸无图号，请先申请上级图号后再申请本图图号\n");
												else
													msg.append(rev).append(" 上级对象属性为空，请检查\n");
												break ruleLoop;
											}
											id.append(p);
										} else {
											id.append(s);
										}
									}
									// Numbers without a serial part are stored with serial 0 so a
									// later identical number is reported as existing; that break
									// leaves the rule loop with dno empty.
									if (!rul.contains("LSH")) {
										// 检查是否重复
										String codeKey = id.toString();
										if (querySerialNumber(conn, codeKey) == null) {
											executeUpdate(conn, "insert into JD_CODE_RULE values(?,0)", codeKey);
										} else {
											msg.append(rev).append(" 的图号 ").append(id).append(" 已存在，请检查相关属性值\n");
											break;
										}
									}
									dno = id.toString();
									rev.setProperty("j6_drawingno", dno);
									// Requires a "rev.j6_drawingno" column so the new number shows
									// in the table.
									impTable.setValueAt(dno, i, map.get("rev.j6_drawingno"));
									break;
								}
								if (norule)
									msg.append(rev).append(" 无满足条件的规则，无法申请图号 ");
								norule = true;
								// 创建物料，不能创建的话需要配置正确规则
								if (!dno.isEmpty() && createChx.isSelected()) {
									TCComponentItem item = rev.getItem();
									TCComponentForm form = TCUtil.getItemRevisionMasterForm(rev);
									String type = "";
									String dtype = item.getType();
									String ptype = rev.getProperty("j6_processtype");
									// Looks up "itemType;processType=materialType" in
									// options.get(3); without a match no material is created.
									String t = dtype + ";" + ptype + "=";
									for (String ss : options.get(3)) {
										if (ss.startsWith(t)) {
											type = ss.substring(ss.indexOf("=") + 1);
											break;
										}
									}
									if (!type.isEmpty()) {
										// An existing representation_for child triggers a prompt,
										// and "否" skips to the next revision.
										AIFComponentContext[] rfs = rev.getChildren("representation_for");
										if (rfs != null && rfs.length > 0) {
											int choose = JOptionPane.showOptionDialog(DrawingNoApplyDialog.this,
													rev + " 下已存在物料，是否继续创建?", "提示", JOptionPane.YES_NO_OPTION,
													JOptionPane.INFORMATION_MESSAGE, null, new String[] { "是", "否" },
													"结束操作");
											if (choose == JOptionPane.NO_OPTION)
												continue;
										}
										TCComponentItemType typec = (TCComponentItemType) session.getTypeComponent(type);
										// The new material gets a generated ID and the drawing
										// item's object_name, with an empty description.
										TCComponentItem pitem = typec.create(typec.getNewID(), null, type,
												item.getProperty("object_name"), "", null);
										TCComponentItemRevision prev = pitem.getLatestItemRevision();
										TCComponentForm pform = TCUtil.getItemRevisionMasterForm(prev);
										// Entries in options.get(4) look like
										// "itemType;materialType@@target=source;target=source";
										// only the first matching entry is applied.
										t = dtype + ";" + type + "@@";
										for (String s : options.get(4)) {
											if (s.startsWith(t)) {
												String[] ss1 = s.substring(s.indexOf("@@") + 2).split(";");
												for (String s1 : ss1) {
													String[] ps = s1.split("=");
													setProp(ps, pitem, prev, pform, item, rev, form);
												}
												break;
											}
										}
										// Links the new material revision under the drawing
										// revision so later runs detect it.
										rev.add("representation_for", prev);
									}
								}
							}
							// All per-revision problems are reported together after the loop; an
							// exception stops the remaining revisions and is shown as an error.
							if (msg.length() > 0)
								MessageBox.post(DrawingNoApplyDialog.this,
										"以下对象图号申请遇到问题，请检查：\n" + msg, "提示", MessageBox.WARNING);
							else
								MessageBox.post(DrawingNoApplyDialog.this, "图号申请完成！", "提示", MessageBox.INFORMATION);
						} catch (Exception e1) {
							e1.printStackTrace();
							MessageBox.post(DrawingNoApplyDialog.this, "错误：" + e1.getMessage(), "ERROR",
									MessageBox.ERROR);
						}
						// Runs whether or not an exception occurred, so the buttons and checkbox
						// are always enabled again.
						SqlUtil.free();
						createChx.setEnabled(true);
						applyBtn.setEnabled(true);
						closeBtn.setEnabled(true);
					}
				}.start();
			}
		});

		closeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DrawingNoApplyDialog.this.dispose();
			}
		});
	}

	/**
	 * 查询编码键对应的流水号，不存在时返回 null
	 */
	private static Integer querySerialNumber(Connection conn, String codeKey) throws SQLException {
		// Returns null when CODEKEY has no row, which callers treat as "unused key".
		try (PreparedStatement ps = conn.prepareStatement("select SERIALNUMBER from JD_CODE_RULE where CODEKEY=?")) {
			ps.setString(1, codeKey);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt("SERIALNUMBER") : null;
			}
		}
	}

	/**
	 * 执行带参数的更新语句
	 */
	private static void executeUpdate(Connection conn, String sql, Object... params) throws SQLException {
		// Parameters bind positionally from index 1 in the order given.
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int k = 0; k < params.length; k++) {
				ps.setObject(k + 1, params[k]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * 设置创建物料的属性值
	 */
	private void setProp(String[] ps, TCComponentItem pitem, TCComponentItemRevision prev, TCComponentForm pform,
			TCComponentItem item, TCComponentItemRevision rev, TCComponentForm form) throws Exception {
		// ps is "target=source"; the target is "item", "rev" or "revmaster" plus a property of the
		// new material, and the source is either a plain value without a dot or the same kind of
		// reference on the drawing.
		String[] p1 = ps[0].split("\\.");
		String[] p2 = ps[1].split("\\.");
		Object val = "";
		// A source without a dot is copied as a literal; a dotted source with an unknown prefix
		// leaves val as "".
		if (p2.length < 2) {
			val = p2[0];
		} else if (p2[0].equals("item")) {
			val = MethodUtil.getTCPropertyValue(item, p2[1]);
		} else if (p2[0].equals("rev")) {
			val = MethodUtil.getTCPropertyValue(rev, p2[1]);
		} else if (p2[0].equals("revmaster")) {
			val = MethodUtil.getTCPropertyValue(form, p2[1]);
		}
		System.out.println("val:" + val);
		if (p1[0].equals("item")) {
			MethodUtil.setTCPropertyValue(pitem, p1[1], val);
		} else if (p1[0].equals("rev")) {
			MethodUtil.setTCPropertyValue(prev, p1[1], val);
		} else if (p1[0].equals("revmaster")) {
			MethodUtil.setTCPropertyValue(pform, p1[1], val);
		}
	}
}
