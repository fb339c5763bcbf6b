/*
 * Drives the DBOM to EBOM dialog opened on a design BOM line and checks both the tree table and
 * the resulting EBOM structure of the top part ET. Clicking the label column switches a row
 * between 0 and 1. Confirming rebuilds the top part's children from the checked rows, and
 * ebomLines reads them back sorted. The tests cover the default checks, find numbers that continue
 * from the highest converted one, a failed rebuild, the rules for switching rows, refresh, and
 * wrong selections.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;
import com.ixvedex.ml.tcm.outfile.bean.NodeBean;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DbomTransitionToEbomHandlerTest extends JobTest {
	private static JTreeTable table() throws Exception {
		return find(window("DBOM转EBOM"), JTreeTable.class, t -> true);
	}

	/**
	 * Rows are matched by the text in the EBOM column, shown as id/revision-name.
	 */
	private static int row(JTreeTable table, String ebom) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (ebom.equals(table.getValueAt(r, NodeBean.EBOM)))
				return r;
		throw new AssertionError("no row " + ebom);
	}

	/**
	 * Clicks the centre of the cell. Column and click count decide what the table does: a single
	 * label click switches the row, and a double DBOM click opens the object.
	 */
	private static void clickCell(JTreeTable table, int row, int column, int clicks) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = table.getCellRect(row, column, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + r.width / 2, r.y + r.height / 2, clicks, false, MouseEvent.BUTTON1));
		});
	}

	/** The EBOM lines of the top part: item id, sequence, quantity, mark. */
	private static List<String> ebomLines() throws Exception {
		// Opens a new BOM window with ET's revision as its top line. The children are unpacked
		// first and then fetched again, so lines for the same item are listed separately.
		TCComponentBOMLine top = ((TCComponentBOMWindowType) session().getTypeComponent("BOMWindow")).create(null)
				.setWindowTopLine(null, rev("ET"), null, null);
		for (AIFComponentContext c : top.getChildren())
			((TCComponentBOMLine) c.getComponent()).unpack();
		List<String> lines = new ArrayList<>();
		for (AIFComponentContext c : top.getChildren()) {
			TCComponentBOMLine l = (TCComponentBOMLine) c.getComponent();
			lines.add(l.getProperty("bl_item_item_id") + " " + l.getProperty("bl_sequence_no") + " "
					+ l.getProperty("bl_quantity") + " " + l.getProperty("J6_BOM_DTE"));
		}
		// Sorting the joined text makes the comparison independent of child order; for example,
		// "EC0002 20 ..." sorts before "EC0002 30 ...".
		lines.sort(null);
		return lines;
	}

	@Test
	void checkedPartsRebuildTheTopPartsStructure() throws Exception {
		run(SAMPLE, "dbomTransitionToEbom", "bom:DT");
		JTreeTable table = table();
		assertEquals("1", table.getValueAt(row(table, "ET0001/A;1-主轴箱"), NodeBean.LABEL));
		assertEquals("0", table.getValueAt(row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL));
		assertEquals("TCM已发布", table.getValueAt(row(table, "EC0004/A;1-润滑组件"), NodeBean.STATUS));
		clickCell(table, row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL, 1);
		assertEquals("1", table.getValueAt(row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL));
		click(window("DBOM转EBOM"), "确认");
		awaitOutput("转换成功！");
		// Each entry is id, find number, quantity and mark; EX0001 has an empty quantity and mark.
		assertEquals(List.of("EC0001 10 2 DBOM转换", "EC0002 20 1 DBOM转换", "EC0002 30 1 DBOM转换",
				"EC0004 40 1 DBOM转换", "EX0001 50  "), ebomLines());
	}

	@Test
	void keptLinesNumberOnFromTheHighestConvertedFindNumber() throws Exception {
		run(SAMPLE, "dbomTransitionToEbom", "bom:DT");
		// Changing the DBOM find numbers to 90 and 100 before confirming makes the kept line
		// EX0001 continue at 110, 10 above the highest converted number.
		session().stringToComponent("dc3").setProperty("bl_sequence_no", "90");
		session().stringToComponent("dc4").setProperty("bl_sequence_no", "100");
		JTreeTable table = table();
		clickCell(table, row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL, 1);
		click(window("DBOM转EBOM"), "确认");
		awaitOutput("转换成功！");
		assertEquals(List.of("EC0001 10 2 DBOM转换", "EC0002 20 1 DBOM转换", "EC0002 90 1 DBOM转换",
				"EC0004 100 1 DBOM转换", "EX0001 110  "), ebomLines());
	}

	@Test
	void aFailedRebuildIsReportedAndNotCalledASuccess() throws Exception {
		run(SAMPLE, "dbomTransitionToEbom", "bom:DT");
		// A find number that is not numeric, 30A, makes the rebuild fail.
		session().stringToComponent("dc3").setProperty("bl_sequence_no", "30A");
		JTreeTable table = table();
		clickCell(table, row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL, 1);
		click(window("DBOM转EBOM"), "确认");
		awaitOutput("错误：");
		assertTrue(!output().contains("转换成功！"));
		// No progress dialog may still be showing after the error.
		for (Window w : Window.getWindows())
			assertTrue(!(w instanceof ProcessBarDialog && w.isShowing()), "the progress stays open");
	}

	@Test
	void toggleRules() throws Exception {
		run(SAMPLE, "dbomTransitionToEbom", "bom:DT");
		JTreeTable table = table();
		clickCell(table, row(table, "EC0002/A;1-端盖A"), NodeBean.LABEL, 1);
		clickCell(table, row(table, "EC0003/A;1-端盖B"), NodeBean.LABEL, 1);
		awaitOutput("同一层级只允许选中一个！");
		clickCell(table, row(table, "EC0005/A;1-油管"), NodeBean.LABEL, 1);
		awaitOutput("上层已勾选发布或无权限的对象，下层不允许勾选！");
		assertEquals("0", table.getValueAt(row(table, "EC0005/A;1-油管"), NodeBean.LABEL));
		// Double-clicking the DBOM cell of the first row opens that object, and the rich client
		// prints the open call.
		clickCell(table, 0, NodeBean.DBOM, 2);
		awaitOutput("[open] com.teamcenter.rac.ui.perspectives.navigatorPerspective [DT0001-主轴箱设计]");

		// With the top part unchecked, confirm is refused and the EBOM keeps its earlier lines,
		// such as EC0001 at 20.
		clickCell(table, row(table, "ET0001/A;1-主轴箱"), NodeBean.LABEL, 1);
		click(window("DBOM转EBOM"), "确认");
		awaitOutput("未选择顶层物料，无法创建");
		assertTrue(ebomLines().contains("EC0001 20  DBOM转换"));
		Window old = window("DBOM转EBOM");
		click(old, "刷新");
		// Refresh replaces the window, so the loop waits, up to about five seconds, until the old
		// one is hidden and a new one with the same title is shown.
		for (int i = 0; i < 100 && (old.isShowing() || !window("DBOM转EBOM").isShowing()); i++)
			Thread.sleep(50);
		JTreeTable again = table();
		assertEquals("1", again.getValueAt(row(again, "ET0001/A;1-主轴箱"), NodeBean.LABEL));
	}

	@Test
	void refusals() throws Exception {
		run(SAMPLE, "dbomTransitionToEbom", "DT");
		awaitOutput("请在结构管理器中选中BOMLine对象！");
		run(SAMPLE, "dbomTransitionToEbom", "bom:A1");
		awaitOutput("请选中设计对象");
	}
}
