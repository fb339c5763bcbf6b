/*
 * Drives the login IP dialog through its organization tree, its user list and its IP editing
 * dialog, and reads the result back from the CONNOR_USER_IP table in the TC database. The first
 * test adds a whole group and gives it a range and a single address. It then reopens the dialog,
 * double-clicks one user and adds a further address for that user only. The export test points
 * user.home at a temporary directory and reads the workbook written there. The refusal test covers
 * a user without rights, an empty list and invalid addresses.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvedex.JobTest;
import com.teamcenter.rac.aif.common.AIFTreeNode;
import com.teamcenter.rac.common.organization.OrganizationTree;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class LoginIPSetHandlerTest extends JobTest {
	/**
	 * Walks down from the root by node text, one name per level. If a name is not found, the walk
	 * stays at the current node, so the path ends early instead of failing.
	 */
	private static TreePath path(OrganizationTree tree, String... names) {
		AIFTreeNode node = tree.getRootNode();
		for (String name : names)
			for (AIFTreeNode child : node.getChildNodes())
				if (child.toString().equals(name))
					node = child;
		return new TreePath(node.getPath());
	}

	private static Map<String, String> rows() throws Exception {
		Map<String, String> rows = new TreeMap<>();
		// Keys are user labels of the form "name (id)" and values are the comma-joined IP list.
		// assertEquals against Map.of compares contents only, so the TreeMap ordering does not
		// matter.
		try (ResultSet rs = oracle("TC", "infodba").createStatement().executeQuery("select PUSER, IP from CONNOR_USER_IP")) {
			while (rs.next())
				rows.put(rs.getString(1), rs.getString(2));
		}
		return rows;
	}

	private static Window openIpDialog(Window dialog) throws InterruptedException {
		// Clicked with invokeLater so the test thread is not held while the IP dialog is open; the
		// dialog is then found by its title.
		SwingUtilities.invokeLater(button(dialog, "编辑IP", 0)::doClick);
		return window("IP段修改");
	}

	/** Fills the single IP ("ip") or range ("ips") fields and presses their "+". */
	private static void type(Window ipDialog, String prefix, String... values) throws Exception {
		// Fields are found by component name: the prefix plus a 1-based index, so ip1 to ip4 hold
		// one address and ips1 to ips8 hold the two ends of a range.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < values.length; i++) {
				String name = prefix + (i + 1);
				find(ipDialog, JTextField.class, f -> name.equals(f.getName())).setText(values[i]);
			}
		});
		// In layout order, the single address's "+" is the first "+" button and the range's "+" is
		// the second.
		SwingUtilities.invokeAndWait(button(ipDialog, "+", prefix.equals("ip") ? 0 : 1)::doClick);
	}

	@Test
	void usersOfAGroupGetAnIpRangeAndAnIp() throws Exception {
		run(SAMPLE, "loginIPSet");
		Window dialog = window("允许用户登录IP设置");
		OrganizationTree tree = find(dialog, OrganizationTree.class, t -> true);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path(tree, "技术中心")));
		click(dialog, "+");
		Window ip = openIpDialog(dialog);
		type(ip, "ips", "192", "168", "1", "1", "192", "168", "1", "100");
		type(ip, "ip", "10", "0", "0", "8");
		click(ip, "确认修改");
		String ips = "192.168.1.1-192.168.1.100,10.0.0.8";
		assertEquals(Map.of("张三 (zhang)", ips, "李四 (li)", ips, "王五 (wang)", ips), rows());
		click(dialog, "确定");

		run(SAMPLE, "loginIPSet");
		dialog = window("允许用户登录IP设置");
		OrganizationTree again = find(dialog, OrganizationTree.class, t -> true);
		// The tree shows a group node as sub-group.parent, then the role, then the user.
		TreePath zhang = path(again, "技术中心", "设计部.技术中心", "设计师", "张三 (zhang)");
		SwingUtilities.invokeAndWait(() -> {
			again.expandPath(zhang.getParentPath());
			again.setSelectionPath(zhang);
			Rectangle r = again.getPathBounds(zhang);
			// A two-click event 2 pixels inside the user's row loads that user's stored IPs into
			// the list.
			again.dispatchEvent(new MouseEvent(again, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2,
					r.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		// The list with two entries is the one showing this user's range and address.
		JList<?> shown = find(dialog, JList.class, l -> l.getModel().getSize() == 2);
		assertEquals("10.0.0.8", shown.getModel().getElementAt(1));
		ip = openIpDialog(dialog);
		type(ip, "ip", "172", "16", "0", "1");
		click(ip, "确认修改");
		// Only the clicked user gets the new address; the other users keep the group's value.
		assertEquals("192.168.1.1-192.168.1.100,10.0.0.8,172.16.0.1", rows().get("张三 (zhang)"));
		assertEquals(ips, rows().get("李四 (li)"));
	}

	@Test
	void exportFillsTheTemplateWithEveryUserOfTheTree() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		run(SAMPLE, "loginIPSet");
		click(window("允许用户登录IP设置"), "导出用户列表");
		awaitOutput("导出完成！");
		// The file name is built from user.home, a backslash, a fixed title and today's date in
		// year-month-day form, then the xlsx extension.
		File export = new File(home.getPath() + "\\允许用户登录IP设置_" + String.format("%tF", new Date()) + ".xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(export))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			assertEquals("用户ID", sheet.getRow(0).getCell(1).getStringCellValue());
			// getLastRowNum is zero-based, so 6 means seven rows; user data starts at row 2.
			assertEquals(6, sheet.getLastRowNum());
			assertEquals("zhang", sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals("张三", sheet.getRow(2).getCell(2).getStringCellValue());
			assertEquals("设计部", sheet.getRow(2).getCell(4).getStringCellValue());
			assertEquals("设计师", sheet.getRow(2).getCell(5).getStringCellValue());
		}
		export.delete();
	}

	@Test
	void refusals() throws Exception {
		run(data("designer.txt"), "loginIPSet");
		awaitOutput("禁止操作");

		run(SAMPLE, "loginIPSet");
		Window dialog = window("允许用户登录IP设置");
		click(dialog, "编辑IP");
		awaitOutput("请先将待设置的用户加入列表！");
		OrganizationTree tree = find(dialog, OrganizationTree.class, t -> true);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path(tree, "生产部")));
		click(dialog, "+");
		Window ip = openIpDialog(dialog);
		type(ip, "ip", "224", "0", "0", "1");
		awaitOutput("224 不是首段有效项");
		type(ip, "ip", "10", "256", "0", "1");
		awaitOutput("256 不是有效项");
		type(ip, "ips", "10", "0", "0", "9", "10", "0", "0", "2");
		awaitOutput("IP范围无效！");
		click(ip, "确认修改");
		// Users added to the list but never given a valid IP are still stored, with an empty
		// string.
		assertEquals(Map.of("赵六 (zhao)", "", "李四 (li)", ""), rows());
	}
}
