package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.TCUtil;
import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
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
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog listing the selected design revisions that can get a part, and creating one part per
 * listed revision. options[0] holds the table columns, options[1] the design-to-part type rules
 * and options[2] the property copy rules.
 */
public class DesignToPartDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private JButton createBtn;
	private JButton closeBtn;
	private JTable impTable;
	private DefaultTableModel impModel;
	private ArrayList<TCComponentItemRevision> list;
	private HashMap<String, Integer> map;

	public DesignToPartDialog(TCSession session, ArrayList<String[]> options, InterfaceAIFComponent[] targets) throws Exception {
		super(AIFUtility.getActiveDesktop());
		this.session = session;
		this.list = new ArrayList<>();
		this.map = new HashMap<>();

		setTitle("创建物料");
		createBtn = new JButton("创建");
		closeBtn = new JButton("关闭");

		/**
		 * button panel
		 */
		JPanel btnP = new JPanel(new FlowLayout());
		btnP.add(createBtn);
		btnP.add(closeBtn);

		/**
		 * top panel
		 */
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add("South", btnP);

		ArrayList<String[]> props = new ArrayList<String[]>();
		String[] tables = options.get(0);
		// 表头
		String[] tableHeader = new String[tables.length + 1];
		tableHeader[0] = "序号";
		for (int i = 0, s = tables.length; i < s; i++) {
			// Each column entry must read "header=owner.prop". An entry without "=" or without "."
			// throws. Any owner other than "item" is read from the revision.
			String[] split = tables[i].split("=");
			props.add(split[1].split("\\."));
			tableHeader[i + 1] = split[0];
			map.put(split[1], i + 1);
		}
		impModel = new DefaultTableModel(tableHeader, 0);
		impTable = new JTable() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		impTable.getTableHeader().setReorderingAllowed(false);
		impTable.setFillsViewportHeight(true);
		impTable.setEnabled(true);
		impTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		impTable.setModel(impModel);

		for (int i = 1, s = impModel.getColumnCount(); i < s; i++) {
			impTable.getColumnModel().getColumn(i).setPreferredWidth(150);
		}

		// Row numbers shown in the first column start at 1.
		int r = 1;
		/**
		 * 判断用户对对象的权限 检查改对象是否有写的权限
		 */
		TCAccessControlService acs = session.getTCAccessControlService();
		TCComponent[] user = new TCComponent[] { session.getUser(), session.getGroup(), session.getRole() };
		StringBuilder msg = new StringBuilder("");
		StringBuilder msg2 = new StringBuilder("");

		for (InterfaceAIFComponent t : targets) {
			TCComponentItemRevision rev = (TCComponentItemRevision) t;
			if (rev.getProperty("j6_drawingno").isEmpty()) {
				msg.append(rev).append("、");
				continue;
			}
			// WRITE is checked for the session user, group and role together.
			if (acs.checkAccessorsPrivilege(user, rev, "WRITE")) {
				TCComponentItem item = rev.getItem();
				int size = props.size() + 1;
				Object[] data = new Object[size];
				data[0] = r++;
				for (int i = 1; i < size; i++) {
					String[] ss = props.get(i - 1);
					if (ss[0].equals("item")) {
						data[i] = item.getStringProperty(ss[1]);
					} else {
						data[i] = rev.getStringProperty(ss[1]);
					}
				}
				impModel.addRow(data);
				this.list.add(rev);
			} else {
				msg2.append(rev).append("、");
			}
		}

		// Warn only when some target was skipped. The trailing "、" is removed from each list.
		if (targets.length > this.list.size()) {
			StringBuilder m = new StringBuilder("所选对象：\n");
			if (msg.length() > 0) {
				m.append(msg.deleteCharAt(msg.length() - 1)).append(" 图号为空，无法创建物料！\n");
			}
			if (msg2.length() > 0) {
				m.append(msg2.deleteCharAt(msg2.length() - 1)).append(" 无编辑权限，无法创建物料！");
			}
			MessageBox.post(AIFUtility.getActiveDesktop(), m.toString(), "警告", MessageBox.WARNING);
		}

		// With no listable revision the dialog is never shown.
		if (this.list.size() == 0) {
			return;// 没有可输出对象
		}

		JScrollPane p = new JScrollPane(impTable);
		addActionListener(options);
		setLayout(new BorderLayout());
		add("North", topPanel);
		add("Center", p);
		pack();
		setSize(new Dimension(1400, 700));
		setDefaultLookAndFeelDecorated(true);// 装饰外观
		Dimension screenSize = getToolkit().getScreenSize();
		setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
		setVisible(true);
	}

	private void addActionListener(final ArrayList<String[]> options) {
		createBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Creation runs on its own thread. Both buttons stay disabled until it ends.
				new Thread() {
					public void run() {
						try {
							createBtn.setEnabled(false);
							closeBtn.setEnabled(false);
							for(int i = 0;i<list.size();i++){
								TCComponentItemRevision rev = list.get(i);
								TCComponentItem item = rev.getItem();
								TCComponentForm form = TCUtil.getItemRevisionMasterForm(rev);

								String type = "";
								String dtype = item.getType();
								
								String ptype = rev.getProperty("j6_processtype");
								// The rule key is "designType;processType=". For example,
								// "DesignA;Machined=PartB" yields part type "PartB". The first
								// match wins. With no match the revision is skipped silently.
								String t = dtype +";"+ptype+"=";
								for (String ss : options.get(1)) {
									if (ss.startsWith(t)) {
										type = ss.substring(ss.indexOf("=") + 1);
										break;
									}
								}
								
								if(!type.isEmpty()){
									
									AIFComponentContext[] rfs = rev.getChildren("representation_for");
									if(rfs != null && rfs.length > 0){
										// Only "否" (NO_OPTION) skips this revision. Closing the
										// prompt still creates the part.
										int choose = JOptionPane.showOptionDialog(DesignToPartDialog.this, 
												rev + " 下已存在物料，是否继续创建?",
												"提示", JOptionPane.YES_NO_OPTION,
												JOptionPane.INFORMATION_MESSAGE, null,
												new String[]{"是","否"}, "结束操作");
										if(choose == JOptionPane.NO_OPTION){
											continue;
										}
									}
									
									/**
									 * 创建物料
									 */
									TCComponentItemType typec = (TCComponentItemType) session.getTypeComponent(type);
									// The part gets a fresh ID and the design item's object_name.
									TCComponentItem pitem = typec.create(typec.getNewID(), null, type, item.getProperty("object_name"), "", null);
									TCComponentItemRevision prev = pitem.getLatestItemRevision();
									TCComponentForm pform = TCUtil.getItemRevisionMasterForm(prev);
									
									// Copy rules read
									// "designType;partType@@target=source;target=source". Only the
									// first matching entry is applied.
									t = dtype +";"+type+"@@";
									for (String s : options.get(2)) {
										if (s.startsWith(t)) {
											String[] ss2 = s.substring(s.indexOf("@@")+2).split(";");
											for(String s1 : ss2){
												String[] ps = s1.split("=");
												setProp(ps,pitem,prev,pform,item,rev,form);
											}
											break;
										}
									}
									
									// The link is added after the properties are copied. If
									// copying throws, the part exists but stays unlinked.
									rev.add("representation_for",prev);
								}
							}

							MessageBox.post(DesignToPartDialog.this, "物料创建完成！", "提示", MessageBox.INFORMATION);
						} catch (Exception e1) {
							e1.printStackTrace();
							MessageBox.post(DesignToPartDialog.this, "错误：" + e1.getMessage(), "ERROR", MessageBox.ERROR);
						}
						createBtn.setEnabled(true);
						closeBtn.setEnabled(true);
					}
				}.start();
			}
		});

		closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DesignToPartDialog.this.dispose();
			}
		});
	}

	/**
	 * ps is one "target=source" pair and must have both sides. The target is "owner.prop" with
	 * owner item, rev or revmaster of the new part. The source is either the same form on the
	 * design side or, without a dot, a literal.
	 */
	private void setProp(String[] ps, TCComponentItem pitem, TCComponentItemRevision prev, TCComponentForm pform, TCComponentItem item,
			TCComponentItemRevision rev, TCComponentForm form) throws Exception {
		String[] p1 = ps[0].split("\\.");
		String[] p2 = ps[1].split("\\.");
		Object val = "";
		// A literal with a dot, such as "1.5", is split as owner "1". No owner matches, so the
		// target gets "".
		if (p2.length < 2) {
			val = p2[0];
		} else {
			if (p2[0].equals("item")) {
				val = MethodUtil.getTCPropertyValue(item, p2[1]);
			} else if (p2[0].equals("rev")) {
				val = MethodUtil.getTCPropertyValue(rev, p2[1]);
			} else if (p2[0].equals("revmaster")) {
				val = MethodUtil.getTCPropertyValue(form, p2[1]);
			}
		}
		System.out.println("val:"+val);
		// An unknown target owner writes nothing.
		if (p1[0].equals("item")) {
			MethodUtil.setTCPropertyValue(pitem, p1[1], val);
		} else if (p1[0].equals("rev")) {
			MethodUtil.setTCPropertyValue(prev, p1[1], val);
		} else if (p1[0].equals("revmaster")) {
			MethodUtil.setTCPropertyValue(pform, p1[1], val);
		}
	}

}
