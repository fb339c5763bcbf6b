/*
 * Runs codeApply on sample revisions and BOM lines and checks the code written into j6_wlbm. One
 * test first adds a serial row to the TI database. Another appends three rules that match the same
 * revision, to show that the last one configured is used. The last test checks that a repeated
 * code and an already coded revision are both refused.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class CodeApplyHandlerTest extends JobTest {
	@Test
	void revisionsTakeCodesFromTheMatchingRules() throws Exception {
		try (Connection ti = oracle("TI", "ti")) {
			// With this row for key C1002026, the next two codes end in 042 for P1 and 043 for P2.
			ti.createStatement().executeUpdate("insert into ECMS_SERIAL values('C1002026',41,42)");
		}
		run(SAMPLE, "codeApply", "P1", "P2", "P3", "P4");
		awaitOutput("物料编码申请完成！");
		assertEquals("C1.002026.042", rev("P1").getProperty("j6_wlbm"));
		assertEquals("C1.002026.043", rev("P2").getProperty("j6_wlbm"));
		assertEquals("WG.0457", rev("P3").getProperty("j6_wlbm"));
		assertEquals("BZAB1200.01", rev("P4").getProperty("j6_wlbm"));
	}

	@Test
	void bomLinesTakeTheParentsCodeAndSelectedRevisionsTheirOwn() throws Exception {
		run(SAMPLE, "codeApply", "bom:A1/oa6", "bom:A1/oa7", "P3");
		assertEquals("AB1200.01", rev("P6").getProperty("j6_wlbm"));
		assertEquals("AB1200.02", rev("P7").getProperty("j6_wlbm"));
		assertEquals("WG.0457", rev("P3").getProperty("j6_wlbm"));
	}

	@Test
	void theLastConfiguredOfTheMatchingRulesWins() throws Exception {
		String rule = "pref Jd_Code_Apply object_type=PartRevision@j6_processtype=外购件@@";
		// All three rules have the same condition and differ only in prefix, so the WZ in the
		// result shows which rule was applied.
		run(sampleWith(rule + "WX+.+rev.j6_drawingno;8>4", rule + "WY+.+rev.j6_drawingno;8>4",
				rule + "WZ+.+rev.j6_drawingno;8>4"), "codeApply", "P3");
		assertEquals("WZ.0457", rev("P3").getProperty("j6_wlbm"));
	}

	@Test
	void repeatedCodesAndCodedRevisionsAreRefused() throws Exception {
		run(SAMPLE, "codeApply", "P3");
		run(SAMPLE, "codeApply", "P3", "A1");
		awaitOutput("WG.0457 已存在");
		assertTrue(output().contains("已有物料编码，无法再次申请"));
		assertEquals("", rev("P3").getProperty("j6_wlbm"));
	}
}
