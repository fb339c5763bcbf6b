/*
 * Runs drawingNoApply, presses apply, and checks three things: the drawing numbers written to the
 * design revisions, the parts created with the same numbers, and the dialog table. A second run on
 * the same revision, with part creation switched off by its button, must give the next number and
 * no part. It must also leave only one database session open afterwards. The other test checks the
 * messages for missing rules, empty properties and existing numbers.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class DrawingNoApplyHandlerTest extends JobTest {
	@Test
	void numbersFollowTheRulesAndPartsAreCreated() throws Exception {
		run(SAMPLE, "drawingNoApply", "D1", "D2", "D3", "bom:D3/od4");
		Window dialog = window("图号申请");
		click(dialog, "申请");
		awaitOutput("图号申请完成！");
		assertEquals("JDCarver-001", rev("D1").getProperty("j6_drawingno"));
		assertEquals("JDMill-001", rev("D2").getProperty("j6_drawingno"));
		assertEquals("T2026-01", rev("D3").getProperty("j6_drawingno"));
		// A BOM line child takes its parent's number plus a two-digit suffix; for example,
		// T2026-01 gives T2026-01.01.
		assertEquals("T2026-01.01", rev("D4").getProperty("j6_drawingno"));
		assertEquals("T2026-01.01", find(dialog, JTable.class, t -> true).getValueAt(3, 1));
		assertEquals("JDCarver-001", rev("D1").getReferenceListProperty("representation_for")[0].getProperty("j6_drawingno"));
		assertEquals("T2026-01.01", rev("D4").getReferenceListProperty("representation_for")[0].getProperty("j6_drawingno"));

		run(SAMPLE, "drawingNoApply", "D1");
		click(window("图号申请"), "生成物料");
		click(window("图号申请"), "申请");
		awaitOutput("图号申请完成！");
		assertEquals("JDCarver-002", rev("D1").getProperty("j6_drawingno"));
		assertEquals(0, rev("D1").getReferenceListProperty("representation_for").length);
		try (Connection db = oracle("TC", "infodba")) {
			int open = 0;
			// Polls up to 100 times, 50 ms apart, until exactly one session is counted: the one
			// this test itself holds.
			for (int i = 0; i < 100 && open != 1; i++, Thread.sleep(50)) {
				ResultSet rs = db.createStatement().executeQuery("select count(*) from INFORMATION_SCHEMA.SESSIONS");
				rs.next();
				open = rs.getInt(1);
			}
			assertEquals(1, open, "the applies left their connections open");
		}
	}

	@Test
	void missingRulesEmptyPropertiesAndExistingNumbersAreReported() throws Exception {
		run(SAMPLE, "drawingNoApply", "D7", "D8", "D5");
		assertTrue(output().contains("已有图号，无法再次申请！"));
		click(window("图号申请"), "申请");
		awaitOutput("以下对象图号申请遇到问题");
		assertTrue(output().contains("DR0007/A;1-主轴组件二 的部分图号相关属性为空"));
		assertTrue(output().contains("DR0008/A;1-铭牌 无满足条件的规则"));
	}
}
