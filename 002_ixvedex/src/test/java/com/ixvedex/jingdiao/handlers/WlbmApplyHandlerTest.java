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
			assertEquals(18, rs.getInt(1));
		}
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
