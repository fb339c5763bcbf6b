/*
 * Runs the ERP stock command on a material revision and checks the stock table shown in the window
 * titled after that object. It also checks that a material without stock and a selection that is
 * not a material each only print a message.
 */
package com.ixvedex.jd.erp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvedex.JobTest;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ErpIntegrationHandlerTest extends JobTest {
	@Test
	void showsTheStockRowsOfTheMaterial() throws Exception {
		run(SAMPLE, "erpIntegration", "A1");
		JTable table = find(window("AS0001/A;1-主轴总成 库存"), JTable.class, t -> true);
		assertEquals(2, table.getRowCount());
		assertEquals("仓库", table.getColumnName(0));
		assertEquals("成品库", table.getValueAt(0, 0));
		assertEquals(3, table.getValueAt(1, 1));
	}

	@Test
	void materialsWithoutStockAndOtherTypesGetAMessage() throws Exception {
		run(SAMPLE, "erpIntegration", "P9");
		awaitOutput("未查询到物料 ZZ9999 的库存");
		run(SAMPLE, "erpIntegration", "D1");
		awaitOutput("请选择物料执行操作");
	}
}
