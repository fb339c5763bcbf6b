/*
 * Lets an administrator choose users from the organization tree and set the login IPs and IP
 * ranges each one may use. The constructor loads the whole user-to-IP table from Oracle into ipmap
 * and then builds the dialog. The tree's mouse handler and the "+" button fill the pending user
 * list. The nested IPDialog then writes one IP list for every pending user back to the database
 * and to ipmap. Export walks the whole organization tree and fills a spreadsheet template taken
 * from the dataset. It writes group, role, user and IPs into that template and saves the result to
 * the home directory.
 */
package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.SqlUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.common.AIFTreeNode;
import com.teamcenter.rac.common.organization.OrgTreePanel;
import com.teamcenter.rac.common.organization.OrganizationTree;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentGroupMember;
import com.teamcenter.rac.kernel.TCComponentProject;
import com.teamcenter.rac.kernel.TCComponentRole;
import com.teamcenter.rac.kernel.TCComponentTcFile;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 登录IP管理（群组-角色-用户）
 */
public class LoginIPSetDialog extends AbstractAIFDialog {
	private TCSession session;
	private JButton b_cel, add, remove;
	private OrganizationTree tree;
	private JTree projectTree;
	private JList<String> l_user;
	private DefaultListModel<String> lm_user;
	private JList<String> l_ip;
	private DefaultListModel<String> lm_ip;
	/**
	 * Scratch state written during the recursive tree walks, so each user found is tagged with the
	 * group and role seen most recently above it.
	 */
	private String group, role;
	private boolean isMulti;
	private JTable table;
	private int[] colIndex;
	private int rowIndex;
	private TCComponentProject project;
	// 数据库中的用户和IP对应表
	private HashMap<String, String[]> ipmap = new HashMap<String, String[]>();
	/**
	 * Dataset whose first file is used as the spreadsheet template on export.
	 */
	private TCComponentDataset model;

	public LoginIPSetDialog(TCSession session, TCComponent model, String[] ps) throws Exception {
		super(true);
		this.session = session;
		isMulti = true;
		this.model = (TCComponentDataset) model;
		// Builds an Oracle thin URL from ps[0] as host and ps[3] as SID on port 1521; ps[1] and
		// ps[2] are the login. The map must be loaded before initUI so the tree handlers can look
		// users up.
		loadIpMap("jdbc:oracle:thin:@" + ps[0] + ":1521:" + ps[3], ps[1], ps[2]);
		initUI();
	}

	/**
	 * 获取数据库中的用户和IP对应表
	 */
	private void loadIpMap(String url, String user, String password) throws Exception {
		Connection conn = SqlUtil.getOracleConnection(url, user, password);
		String sql = "select PUSER,IP from CONNOR_USER_IP";
		ArrayList<HashMap<String, Object>> infos = SqlUtil.getDBInfo(conn, sql);
		for (HashMap<String, Object> map : infos) {
			// A SQL NULL in the IP column becomes the text "null" through string concatenation, so
			// it is caught together with the empty string and stored as an empty array.
			String ips = map.get("IP") + "";
			if (ips.isEmpty() || ips.equals("null"))
				ipmap.put(map.get("PUSER") + "", new String[0]);
			else
				ipmap.put(map.get("PUSER") + "", ips.split(","));
			System.out.println("PUSER:" + map.get("PUSER"));
		}
	}

	/**
	 * 获取组件参数值
	 */
	private String getValue() {
		// Returns an empty string when there is no table, which makes initData add nothing.
		String val = "";
		if (table != null)
			val = (String) table.getValueAt(rowIndex, colIndex[0]);
		System.out.println("getValue:" + val);
		return val;
	}

	/**
	 * 初始化UI
	 */
	private void initUI() throws Exception {
		this.setTitle("允许用户登录IP设置");
		this.setLayout(new BorderLayout());
		int pweight = 440;
		int pheight = 480;
		if (isMulti)
			pweight = 1000;
		if (project != null)
			pheight = 1200;
		// 组织管理树
		OrgTreePanel orgPanel = new OrgTreePanel(session);
		tree = orgPanel.getOrgTree();
		// initBtnPanel must run before initListPanel, because it creates the add and remove
		// buttons that the list panel places beside the user list.
		this.add(BorderLayout.SOUTH, initBtnPanel());
		JPanel lp = initListPanel();
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setLeftComponent(orgPanel);
		splitPane.setRightComponent(lp);
		this.add(BorderLayout.CENTER, splitPane);
		// The user list model exists only after initListPanel, so data loading and listener wiring
		// come after the panels are built.
		initData();
		addListeners();
		this.pack();
		this.setSize(new Dimension(pweight, pheight));
		this.setDefaultLookAndFeelDecorated(true);
		Dimension screen = this.getToolkit().getScreenSize();
		// Centers the dialog using its final size, which is set just above, after pack.
		this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2);
		this.setVisible(true);
	}

	private void initData() {
		String text = getValue();
		if (text.isEmpty())
			return;
		// Text is a comma-separated user list, one list entry per item.
		String[] split = text.split(",");
		for (int i = 0; i < split.length; i++)
			lm_user.addElement(split[i]);
	}

	/**
	 * 初始化用户列表
	 * 
	 * @return
	 */
	private JPanel initListPanel() {
		JPanel listPanel = new JPanel(new BorderLayout());
		FlowLayout flow = new FlowLayout(FlowLayout.CENTER);
		flow.setAlignOnBaseline(true);
		JPanel btnPanel = new JPanel(flow);
		btnPanel.setPreferredSize(new Dimension(40, 100));
		btnPanel.add(add);
		btnPanel.add(remove);
		lm_user = new DefaultListModel<String>();
		l_user = new JList<String>(lm_user);
		// Multiple selection lets the "-" button remove several users at once.
		l_user.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scroll = new JScrollPane(l_user);
		listPanel.add(BorderLayout.NORTH, new JLabel("待设置用户列表"));
		listPanel.add(BorderLayout.WEST, btnPanel);
		listPanel.add(BorderLayout.CENTER, scroll);
		JPanel ipPanel = new JPanel(new BorderLayout());
		lm_ip = new DefaultListModel<String>();
		l_ip = new JList<String>(lm_ip);
		JScrollPane ipsr = new JScrollPane(l_ip);
		JPanel ibPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton editIP = new JButton("编辑IP"), export = new JButton("导出用户列表");
		editIP.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The IP dialog applies one IP list to every pending user, so it is refused while
				// the list is empty.
				if (lm_user.isEmpty())
					MessageBox.post("请先将待设置的用户加入列表！", "ERROR", MessageBox.WARNING);
				else
					new IPDialog();
			}
		});
		export.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});
		ibPanel.add(editIP);
		ibPanel.add(export);
		ipPanel.add(BorderLayout.NORTH, ibPanel);
		ipPanel.add(BorderLayout.CENTER, ipsr);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setTopComponent(listPanel);
		splitPane.setBottomComponent(ipPanel);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(BorderLayout.CENTER, splitPane);
		return panel;
	}

	private void export() {
		// Runs on a background thread so the template download and workbook writing do not block
		// the dialog.
		new Thread() {
			@Override
			public void run() {
				FileInputStream input = null;
				FileOutputStream output = null;
				try {
					String export = FileSystemView.getFileSystemView().getHomeDirectory().getPath()
							+ "\\允许用户登录IP设置_" + String.format("%tF", new Date()) + ".xlsx";
					File ef = new File(export);
					if (ef.exists()) {
						int op = JOptionPane.showOptionDialog(LoginIPSetDialog.this, export + "文件已存在，是否替换？", "提示",
								JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
						// Choosing yes deletes the old file so the later move can succeed; any
						// other answer cancels the export.
						if (op == JOptionPane.YES_OPTION)
							ef.delete();
						else
							return;
					}
					TCComponentTcFile[] files = model.getTcFiles();
					// The dataset's first file is fetched into the temp directory, and the
					// workbook there is used as the template.
					File file = files[0].getFile(System.getProperty("java.io.tmpdir"));
					input = new FileInputStream(file);
					XSSFWorkbook wb = new XSSFWorkbook(input);
					XSSFSheet sheet = wb.getSheetAt(0);
					ArrayList<String> list = new ArrayList<>();
					group = "";
					// Resets the shared group and role before the full walk, so tags from an
					// earlier "+" selection do not leak into the first rows.
					role = "";
					// Walks from the root with group and role tagging on, so each entry has the
					// form "group@@role@@user".
					recycleNode(tree.getRootNode(), list, 0, true);
					System.out.println("list:" + list.size());
					for (int i = 0; i < list.size(); i++) {
						// Rows start at index 1, which keeps row 0 of the template for its header.
						XSSFRow row = getRow(sheet, i + 1);
						String u = list.get(i);
						String[] gru = u.split("@@");
						if (gru.length < 3) {
							System.out.println("gru:" + u);
						}
						// Splits the user display text into id and name for columns 1 and 2.
						String[] user = userString(gru[2]);
						XSSFCell cell = getCell(row, 0);
						cell.setCellValue(i + 1);
						cell = getCell(row, 1);
						cell.setCellValue(user[0]);
						cell = getCell(row, 2);
						cell.setCellValue(user[1]);
						cell = getCell(row, 3);
						if (ipmap.containsKey(gru[2])) {
							String[] a = ipmap.get(gru[2]);
							if (a != null && a.length > 0) {
								String ips = Arrays.toString(a);
								cell.setCellValue(ips.substring(1, ips.length() - 1));
							}
						}
						cell = getCell(row, 4);
						cell.setCellValue(gru[0]);
						cell = getCell(row, 5);
						cell.setCellValue(gru[1]);
					}
					// The workbook is written back over the temp copy, and the streams are closed
					// before the move so the file is not held open.
					output = new FileOutputStream(file.getPath());
					wb.write(output);
					input.close();
					output.close();
					// Moves the filled temp file to the home directory path that was checked or
					// cleared above.
					Files.move(file.toPath(), new File(export).toPath());
					MessageBox.post(LoginIPSetDialog.this, "导出完成！", "提示", MessageBox.INFORMATION);
				} catch (Exception e) {
					e.printStackTrace();
					MessageBox.post("Error:" + e.getMessage(), "ERROR", MessageBox.ERROR);
				} finally {
					if (input != null)
						try {
							input.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					if (output != null)
						try {
							output.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}.start();
	}

	/**
	 * 初始化按钮面板
	 * 
	 * @return
	 */
	private JPanel initBtnPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
		b_cel = new JButton("确定");
		add = new JButton("+");
		remove = new JButton("-");
		panel.add(b_cel);
		return panel;
	}

	/**
	 * 获取用户树中选中的用户
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getSelectUser() throws Exception {
		AIFTreeNode[] comps = tree.getSelectedNodes();
		if (comps == null)
			return null;
		// Only a leaf selection counts as a single user; group and role nodes return null, so
		// clicking them shows no IPs.
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (!selectNode.isLeaf())
			return null;
		// Returns the user of the first selected group member, in selection order.
		for (int i = 0; i < comps.length; i++) {
			TCComponent gm = (TCComponent) comps[i].getContextComponent().getComponent();
			if (gm != null && gm instanceof TCComponentGroupMember) {
				TCComponentUser user = ((TCComponentGroupMember) gm).getUser();
				if (user != null)
					return userString(user);
			}
		}
		return null;
	}

	/**
	 * 组织-角色-用户树选中多个时递归获取所有用户
	 * 
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getSelectUsers() throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		AIFTreeNode[] selectedNodes = tree.getSelectedNodes();
		for (AIFTreeNode comp : selectedNodes)
			recycleNode(comp, list, 0, false);
		return list;
	}

	/**
	 * 递归遍历结点，获取所有用户
	 * 
	 * @param comp
	 * @param list
	 * @param level
	 * @throws Exception
	 */
	private void recycleNode(AIFTreeNode comp, ArrayList<String> list, int level, boolean withGroupRole) throws Exception {
		System.out.println("recycleNode:" + comp);
		if (comp == null)
			return;
		// A leaf holds a group member; with tagging on, its own role replaces the role field,
		// while the group comes from the nearest qualifying ancestor.
		if (comp.isLeaf()) {
			TCComponent gm = (TCComponent) comp.getContextComponent().getComponent();
			System.out.println("isLeaf:" + gm);
			if (gm != null && gm instanceof TCComponentGroupMember) {
				TCComponentUser user = ((TCComponentGroupMember) gm).getUser();
				if (user != null) {
					System.out.println(((TCComponentGroupMember) gm).getGroup()+"=="+((TCComponentGroupMember) gm).getRole());
					String users = userString(user);
					if (withGroupRole) {
						role =((TCComponentGroupMember) gm).getRole()+"";
						users=group+"@@"+role+"@@"+users;
					}
					if (!lm_user.contains(users) && !list.contains(users)) {
						System.out.println("add1:" + users);
						list.add(users);
					}
				}
			}
		} else if (comp.getChildCount() == 0) {
			TCComponent c = (TCComponent) comp.getContextComponent().getComponent();
			System.out.println("getChildCount()==0:" + c);
			if (c instanceof TCComponentRole) {
				System.out.println("parent:" + comp.getParent());
				// A role node sits under its group node, so the parent supplies the group whose
				// members of this role are wanted.
				AIFTreeNode parent = (AIFTreeNode) comp.getParent();
				// 只取该角色在上级群组中的用户
				role = ((TCComponentRole) c).getRoleName();
				for (TCComponentUser user : ((TCComponentRole) c).getUsers((TCComponentGroup) parent.getContextComponent().getComponent())) {
					String users = withGroupRole ? group + "@@" + role + "@@" + userString(user) : userString(user);
					if (!lm_user.contains(users) && !list.contains(users))
						list.add(users);
				}
			} else {
				TCComponentGroup gm = (TCComponentGroup) comp.getContextComponent().getComponent();
				// Only groups at depth 2 or less set the group label, so deeper subgroups are
				// reported under their upper group.
				if(level<=2)
					group=gm.getLocalizedName();
				recycleGroup(gm, list, level + 1, withGroupRole);
			}
		} else {
			// A node with no context component, such as the tree root, is only walked through; it
			// sets no group or role.
			if (comp.getContextComponent() == null) {
				System.out.println("AIFTreeNode:" + comp);
				for (int i = 0; i < comp.getChildCount(); i++)
					recycleNode((AIFTreeNode) comp.getChildAt(i), list, level + 1, withGroupRole);
				return;
			}
			TCComponent cp = (TCComponent) comp.getContextComponent().getComponent();
			System.out.println("cp:" + cp);
			if (cp instanceof TCComponentRole)
				role = ((TCComponentRole) cp).getRoleName();
			else if (level<=2)
				group = ((TCComponentGroup) cp).getLocalizedName();
			for (Object c : comp.getChildNodes())
				recycleNode((AIFTreeNode) c, list, level + 1, withGroupRole);
		}
	}

	/**
	 * 递归遍历某群组下的所有用户
	 * 
	 * @param gm
	 * @param list
	 * @param level
	 * @throws Exception
	 */
	private void recycleGroup(TCComponentGroup gm, ArrayList<String> list, int level, boolean withGroupRole) throws Exception {
		System.out.println("recycleGroup:" + gm);
		for (TCComponentGroup g : gm.getGroups()) {
			// Same depth rule as recycleNode: only levels up to 2 relabel the group.
			if(level<=2)
				group = g.getLocalizedName();
			recycleGroup(g, list, level + 1, withGroupRole);
		}
		for (TCComponentRole role : gm.getRoles()) {
			this.role = role.getRoleName();
			System.out.println("getRoleName:" + role);
			for (TCComponentUser user : role.getUsers(gm)) {
				String users = userString(user);
				if (withGroupRole) {
					// With tagging on, the group becomes the second-to-last dot-separated part of
					// gm's text, e.g. "a.b.c" gives "b". Text without a dot leaves the group field
					// as it was.
					String[] gs = (gm + "").split("\\.");
					if (gs.length > 1)
						group = gs[gs.length - 2];
					// Uses the role component's own text here, not the role name stored in the
					// field.
					users=group+"@@"+role+"@@"+users;
				}
				if (lm_user.contains(users) || list.contains(users))
					continue;
				System.out.println("add2:" + users);
				list.add(users);
			}
		}
	}

	private void addListeners() {
		b_cel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Frees the SqlUtil resources before the dialog closes.
				SqlUtil.free();
				disposeDialog();
			}
		});
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					super.mouseClicked(e);
					// Clears the selection of the project tree, when one exists, so it does not
					// stay selected alongside the organization tree.
					if (projectTree != null)
						projectTree.clearSelection();
					String user = getSelectUser();
					if (user == null)
						return;
					// 双击添加到待设置列表
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
						System.out.println("user:" + user);
						if (isMulti && !lm_user.contains(user))
							lm_user.addElement(user);
					}
					// Cleared first, so a user with no stored row shows an empty list rather than
					// the previous user's IPs.
					lm_ip.removeAllElements();
					if (!ipmap.containsKey(user))
						return;
					String[] ips = ipmap.get(user);
					for (int i = 0; i < ips.length; i++)
						lm_ip.add(i, ips[i]);
				} catch (Exception e1) {
					e1.printStackTrace();
					MessageBox.post("Error:" + e1.getMessage(), "ERROR", MessageBox.ERROR);
				}
			}
		});
		// ------------- 按钮功能 -------------
		add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					ArrayList<String> list = getSelectUsers();
					if (list.size() == 0)
						return;
					for (String user : list)
						lm_user.addElement(user);
				} catch (Exception e1) {
					e1.printStackTrace();
					MessageBox.post("Error:" + e1.getMessage(), "ERROR", MessageBox.ERROR);
				}
			}
		});
		remove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int[] ind = l_user.getSelectedIndices();
				if (ind == null)
					return;
				// Removes from the highest index down so earlier removals do not shift later ones,
				// e.g. selection [1,3] removes 3 and then 1.
				for (int i = ind.length - 1; i >= 0; i--)
					lm_user.remove(ind[i]);
			}
		});
	}

	/**
	 * Produces the display string used as the key everywhere: in ipmap, in the pending list and in
	 * the database PUSER column.
	 */
	private String userString(TCComponentUser user) {
		return user.toString();
	}

	/**
	 * Splits "name (id)" at " (": index 0 takes the text inside the parentheses and index 1 the
	 * text before them, e.g. "abc (u1)" gives ["u1","abc"].
	 */
	private String[] userString(String user) {
		String[] users = new String[2];
		int i = user.indexOf(" (");
		users[0] = user.substring(i + 2, user.length() - 1);
		users[1] = user.substring(0, i);
		return users;
	}

	/**
	 * 获取行
	 * 
	 * @param sheet
	 * @param num
	 * @return
	 * @throws Exception
	 */
	private XSSFRow getRow(XSSFSheet sheet, int num) throws Exception {
		// Reuses the template's existing row when present, so its formatting is kept.
		XSSFRow row = sheet.getRow(num);
		if (row == null)
			row = sheet.createRow(num);
		return row;
	}

	/**
	 * 获取单元格
	 * 
	 * @param row
	 * @param col
	 * @return
	 * @throws Exception
	 */
	private XSSFCell getCell(XSSFRow row, int col) throws Exception {
		XSSFCell cell = row.getCell(col);
		if (cell == null)
			cell = row.createCell(col);
		return cell;
	}

	/**
	 * Modal editor for one IP list that is applied to every user in the pending list at once. The
	 * fields ip1 to ip4 build a single address, and ips1 to ips8 build a range.
	 */
	class IPDialog extends AbstractAIFDialog {
		private JList<String> ipl;
		private DefaultListModel<String> ipm;
		/**
		 * Maps field names ("ip1" to "ip4", "ips1" to "ips8") to the octet text fields.
		 */
		private HashMap<String, JTextField> dmap = new HashMap<String, JTextField>();

		IPDialog() {
			super(LoginIPSetDialog.this, true);
			this.setTitle("IP段修改");
			this.setLayout(new BorderLayout());
			ipm = new DefaultListModel<String>();
			ipl = new JList<String>(ipm);
			JScrollPane ipsr = new JScrollPane(ipl);
			// 回显
			if (lm_user.getSize() == 1) {
				String user = lm_user.elementAt(0);
				if (ipmap.containsKey(user))
					for (String ip : ipmap.get(user))
						ipm.addElement(ip);
			}
			// 输入IP校验-只允许输入数字
			KeyAdapter ipcheck = new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					char in = e.getKeyChar();
					JTextField field = (JTextField) e.getComponent();
					// A digit that brings the field to three characters moves focus to the next
					// octet field.
					if (in >= '0' && in <= '9') {
						String text = field.getText() + in;
						if (text.length() == 3)
							field.transferFocus();
					} else if (in == '.') {
						// A dot is swallowed and acts as a jump to the next octet, so it never
						// appears in a field.
						e.consume();
						field.transferFocus();
					} else if (in == '\b')
						super.keyTyped(e);
					else
						e.consume();
				}
			};
			JPanel ipPanel = new JPanel(new PropertyLayout());
			ipPanel.add("1.1.center.center", new JLabel("IP："));
			// Row 1 of the layout holds the label and four octet fields in columns 2 to 5, and the
			// "+" button goes in column 6.
			for (int i = 1; i < 5; i++) {
				JTextField text = new JTextField(3);
				text.setName("ip" + i);
				text.addKeyListener(ipcheck);
				ipPanel.add("1." + (i + 1) + ".center.center", text);
				dmap.put("ip" + i, text);
			}
			// 添加单个IP
			JButton add = new JButton("+");
			add.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					StringBuilder ip = new StringBuilder("");
					for (int i = 1; i < 5; i++) {
						String text = dmap.get("ip" + i).getText();
						if (text.isEmpty())
							text = "0";
						int ipi = Integer.parseInt(text);
						// The first octet is capped at 223 and the others at 255; the first
						// failing octet stops the add with a warning.
						if (i == 1 && ipi > 223) {
							MessageBox.post(IPDialog.this, text + " 不是首段有效项。请指定一个介于 1 和223 间的值。", "错误",
									MessageBox.WARNING);
							return;
						} else if (ipi > 255) {
							MessageBox.post(IPDialog.this, text + " 不是有效项。请指定一个介于 1 和255 间的值。", "错误",
									MessageBox.WARNING);
							return;
						}
						ip.append(".").append(text.isEmpty() ? "0" : Integer.parseInt(text));
					}
					String text = ip.substring(1);
					// Duplicates are ignored, and the fields are cleared after each add.
					if (!ipm.contains(text))
						ipm.addElement(text);
					for (int i = 1; i < 5; i++)
						dmap.get("ip" + i).setText("");
				}
			});
			ipPanel.add("1.6.center.center", add);
			ipPanel.add("2.1.center.center", new JLabel(" "));
			ipPanel.add("3.1.center.center", new JLabel("IP段："));
			for (int i = 1; i < 5; i++) {
				JTextField text = new JTextField(3);
				text.setName("ips" + i);
				text.addKeyListener(ipcheck);
				ipPanel.add("3." + (i + 1) + ".center.center", text);
				dmap.put("ips" + i, text);
			}
			ipPanel.add("4.1.center.center", new JLabel("-"));
			// Fields ips5 to ips8 make the range end on layout row 4, in columns 2 to 5.
			for (int i = 5; i < 9; i++) {
				JTextField text = new JTextField(3);
				text.setName("ips" + i);
				text.addKeyListener(ipcheck);
				ipPanel.add("4." + (i - 3) + ".center.center", text);
				dmap.put("ips" + i, text);
			}
			JButton sadd = new JButton("+");
			sadd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					StringBuilder ip = new StringBuilder("");
					for (int i = 1; i < 9; i++) {
						String text = dmap.get("ips" + i).getText();
						if (text.isEmpty())
							text = "0";
						int ipi = Integer.parseInt(text);
						// Fields 1 and 5 are the first octets of the start and end addresses, so
						// both use the 223 cap.
						if ((i == 1 || i == 5) && ipi > 223) {
							MessageBox.post(IPDialog.this, text + " 不是首段有效项。请指定一个介于 1 和223 间的值。", "错误",
									MessageBox.WARNING);
							return;
						} else if (ipi > 255) {
							MessageBox.post(IPDialog.this, text + " 不是有效项。请指定一个介于 1 和255 间的值。", "错误",
									MessageBox.WARNING);
							return;
						}
						if (i == 5)
							ip.append("-");
						else
							ip.append(".");
						ip.append(text.isEmpty() ? 0 : Integer.parseInt(text));
					}
					String text = ip.substring(1);
					String[] ips = text.split("-");
					// The start must be strictly lower than the end; equal addresses are rejected
					// as well.
					if (compare(ips[0], ips[1]) >= 0) {
						MessageBox.post("IP范围无效！", "错误", MessageBox.WARNING);
						return;
					}
					if (!ipm.contains(text))
						ipm.addElement(text);
					for (int i = 1; i < 9; i++)
						dmap.get("ips" + i).setText("");
				}
			});
			ipPanel.add("4.6.center.center", sadd);
			// 删除IP
			JButton remove = new JButton("移除IP");
			remove.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int[] ind = ipl.getSelectedIndices();
					if (ind == null)
						return;
					for (int i = ind.length - 1; i >= 0; i--)
						ipm.remove(ind[i]);
				}
			});
			JPanel removePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			removePanel.add(remove);
			JPanel ripPanel = new JPanel(new BorderLayout());
			ripPanel.add(BorderLayout.NORTH, removePanel);
			ripPanel.add(BorderLayout.CENTER, ipPanel);
			JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setOneTouchExpandable(true);
			splitPane.setContinuousLayout(true);
			splitPane.setTopComponent(ipsr);
			splitPane.setBottomComponent(ripPanel);
			// 下方按钮部分
			JPanel ibPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			JButton editIP = new JButton("确认修改"), cancel = new JButton("取消");
			ibPanel.add(editIP);
			ibPanel.add(cancel);
			editIP.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						StringBuilder ips = new StringBuilder("");
						Enumeration<String> ipe = ipm.elements();
						while (ipe.hasMoreElements())
							ips.append(",").append(ipe.nextElement());
						if (ips.length() > 0)
							ips.deleteCharAt(0);
						String[] ipa = ips.length() > 0 ? ips.toString().split(",") : new String[0];
						String select = getSelectUser();
						StringBuilder sql = new StringBuilder("update CONNOR_USER_IP set IP='");
						sql.append(ips).append("'").append(" where PUSER in (");
						boolean update = false;
						Enumeration<String> users = lm_user.elements();
						while (users.hasMoreElements()) {
							String user = users.nextElement();
							// 原来库中没有的用户创建插入语句
							if (!ipmap.containsKey(user)) {
								String insert = "insert into CONNOR_USER_IP values('" + user.replace("'", "''") + "','"
										+ ips + "')";
								System.out.println("insert:" + insert);
								SqlUtil.update(insert);
								ipmap.put(user, ipa);
								continue;
							}
							ipmap.put(user, ipa);
							update = true;
							// Single quotes in user names are doubled so they stay inside the SQL
							// string literal.
							sql.append("'").append(user.replace("'", "''")).append("',");
							// 更新主界面IP列表
							if (select != null && select.equals(user)) {
								lm_ip.removeAllElements();
								for (String ip : ipa)
									lm_ip.addElement(ip);
							}
						}
						if (update) {
							// Drops the trailing comma and closes the IN list; the statement runs
							// only when at least one existing user was added to it.
							sql.deleteCharAt(sql.length() - 1).append(")");
							System.out.println("update:" + sql);
							SqlUtil.update(sql.toString());
						}
						dispose();
					} catch (Exception ex) {
						ex.printStackTrace();
						MessageBox.post("错误:" + ex.getMessage(), "ERROR", MessageBox.ERROR);
					}
				}
			});
			cancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			this.add(BorderLayout.CENTER, splitPane);
			this.add(BorderLayout.SOUTH, ibPanel);
			this.setPreferredSize(new Dimension(400, 500));
			this.pack();
			centerToScreen();
			this.setVisible(true);
		}

		/**
		 * 比较两个IP的大小
		 * 
		 * @param s
		 * @param str
		 * @return
		 */
		private int compare(String s, String str) {
			String[] ips = s.split("\\.");
			String[] s2 = str.split("\\.");
			for (int i = 0; i < 4; i++) {
				int p = Integer.parseInt(ips[i]);
				int n = Integer.parseInt(s2[i]);
				System.out.println("compare:" + p + "," + n + "==" + (p > n));
				if (p > n)
					return 1;
				else if (p < n)
					return -1;
			}
			return 0;
		}

	}
}
