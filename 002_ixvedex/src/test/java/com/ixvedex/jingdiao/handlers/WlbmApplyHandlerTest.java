/*
 * Runs wlbmApply, presses apply in its dialog and checks the material code written to each
 * revision's j6_wlbm. The tests cover codes by item type and parts numbered on from their
 * assembly's code. They also cover a serial added to the TI database that continues and is saved
 * in JD_CODE_RULE of the TC database, and rule matching through rules appended with sampleWith.
 * The last tests cover problems that are reported while the other revisions still get codes.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class WlbmApplyHandlerTest extends JobTest {
	@Test
	void codesFollowTheRulesOfTheItemType() throws Exception {
		run(SAMPLE, "wlbmApply", "P1", "P3", "A2");
		click(window("物料编码申请"), "申请");
		assertEquals("C1.202.001", rev("P1").getProperty("j6_wlbm"));
		assertEquals("WGJDMill-0457", rev("P3").getProperty("j6_wlbm"));
		assertEquals("C12020100", rev("A2").getProperty("j6_wlbm"));
		awaitOutput("物料编码申请完成！");
	}

	@Test
	void partsOfAnAssemblyCountOnFromItsCode() throws Exception {
		run(SAMPLE, "wlbmApply", "P6", "P7");
		click(window("物料编码申请"), "申请");
		assertEquals("AB1201", rev("P6").getProperty("j6_wlbm"));
		assertEquals("AB1202", rev("P7").getProperty("j6_wlbm"));
	}

	@Test
	void aSerialFromTheTiDatabaseCountsOnInTheCodeDatabase() throws Exception {
		try (Connection ti = oracle("TI", "ti")) {
			// With these rows, codes continue after the TI values: key C1.202. gives 017 and 018,
			// and key AB12 gives 05 and 06.
			ti.createStatement().executeUpdate("insert into ECMS_SERIAL values('C1.202.',15,16)");
			ti.createStatement().executeUpdate("insert into ECMS_SERIAL values('AB12',3,4)");
		}
		run(SAMPLE, "wlbmApply", "P1", "P2", "P6", "P7");
		click(window("物料编码申请"), "申请");
		assertEquals("C1.202.017", rev("P1").getProperty("j6_wlbm"));
		assertEquals("C1.202.018", rev("P2").getProperty("j6_wlbm"));
		assertEquals("AB1205", rev("P6").getProperty("j6_wlbm"));
		assertEquals("AB1206", rev("P7").getProperty("j6_wlbm"));
		try (ResultSet rs = oracle("TC", "infodba").createStatement()
				.executeQuery("select SERIALNUMBER from JD_CODE_RULE where CODEKEY='C1.202.'")) {
			assertTrue(rs.next());
			// The code database now holds 18, the last serial given out for this key.
			assertEquals(18, rs.getInt(1));
		}
	}

	@Test
	void onlyARuleWhoseConditionsAllMatchGivesACodeAndTheFirstConfiguredWins() throws Exception {
		// The first rule needs both conditions and does not match P4. Of the rules that match P3,
		// the earlier one from the sample wins, so P3 keeps WGJDMill-0457 rather than a WX or WY
		// code.
		run(sampleWith("pref Jd_Code_Rule_Part rev.j6_processtype=机加件@item.object_name=压盖螺钉@@BZ+LSH2",
				"pref Jd_Code_Rule_Part rev.j6_processtype=外购件@@WX+rev.j6_drawingno",
				"pref Jd_Code_Rule_Part rev.j6_processtype=外购件@@WY+rev.j6_drawingno"), "wlbmApply", "P3", "P4");
		click(window("物料编码申请"), "申请");
		awaitOutput("PT0004/A;1-压盖螺钉 无满足条件的规则");
		assertEquals("WGJDMill-0457", rev("P3").getProperty("j6_wlbm"));
		assertEquals("", rev("P4").getProperty("j6_wlbm"));
	}

	@Test
	void codesThatCannotBeMadeAreReportedAndTheOthersStillGiven() throws Exception {
		// Adds a part whose process type needs an assembly code ending in 00, a product series
		// that is not configured, and a topic number under three digits, while A2 still gets its
		// code.
		run(sampleWith("item P8 Part PT0008 垫片", "set P8 j6_processtype 零件", "set P2 j6_productseries JDLathe",
				"set P1 j6_topicno 20"), "wlbmApply", "P8", "P2", "P1", "A2");
		click(window("物料编码申请"), "申请");
		awaitOutput("以下对象物料编码申请遇到问题");
		assertTrue(output().contains("PT0008/A;1-垫片 无物料编码以00结尾的上级组件"));
		assertTrue(output().contains("产品分类码 JDLathe 在首选项 Jd_Code_Product_Class 中未找到配置"));
		assertTrue(output().contains("PT0001/A;1-主轴 的课题号不足3位"));
		assertEquals("", rev("P2").getProperty("j6_wlbm"));
		assertEquals("", rev("P1").getProperty("j6_wlbm"));
		assertEquals("C12020100", rev("A2").getProperty("j6_wlbm"));
	}

	@Test
	void otherTypesAndRepeatedCodesAreRefused() throws Exception {
		run(SAMPLE, "wlbmApply", "D1");
		assertTrue(output().contains("不是物料版本类型，无法申请物料编码！"));
		run(SAMPLE, "wlbmApply", "P3");
		click(window("物料编码申请"), "申请");
		run(SAMPLE, "wlbmApply", "P3");
		click(window("物料编码申请"), "申请");
		awaitOutput("WGJDMill-0457 已存在");
	}
}
