/*
 * Runs the standard review command on workflow tasks and checks the review table, the writing of a
 * remark onto a revision and the Excel export. It also checks the messages for a missing row
 * selection, a checked-out object and an over-long remark, and for wrong selections or
 * configuration.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvedex.JobTest;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class StandardHandlerTest extends JobTest {
	private static void remark(Window dialog, String text) throws Exception {
		// The only editable text area is the remark input.
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextArea.class, a -> a.isEditable()).setText(text));
	}

	@Test
	void remarkIsWrittenAndTheTableExported() throws Exception {
		run(SAMPLE, "standard", "T1");
		Window dialog = window("标准化审核");
		JTable table = find(dialog, JTable.class, t -> true);
		assertEquals(2, table.getRowCount());
		// Row 0 shows P1, so the remark goes to that revision's j6_remark and to column 4 of the
		// table.
		clickRows(table, 0, 0);
		remark(dialog, "需补充公差");
		click(dialog, "修改备注");
		assertEquals("需补充公差", rev("P1").getProperty("j6_remark"));
		assertEquals("需补充公差", table.getValueAt(0, 4));

		File out = new File(Files.createTempDirectory("export").toFile(), "标准化.xlsx");
		// Presses export and answers the file chooser with a new file in a temporary directory.
		saveAs(dialog, "导出Excel", out);
		awaitOutput("导出完成！");
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(out))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			// Row 1 holds the headers and data starts at row 2 in table order, so row 3 is the
			// second table row.
			assertEquals("标准化备注", sheet.getRow(1).getCell(4).getStringCellValue());
			assertEquals("PT0001", sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals("需补充公差", sheet.getRow(2).getCell(4).getStringCellValue());
			assertEquals("外购件", sheet.getRow(3).getCell(3).getStringCellValue());
		}
	}

	@Test
	void refusals() throws Exception {
		run(SAMPLE, "standard", "T1");
		Window dialog = window("标准化审核");
		click(dialog, "修改备注");
		awaitOutput("请选择要编辑的行！");
		clickRows(find(dialog, JTable.class, t -> true), 1, 1);
		click(dialog, "修改备注");
		awaitOutput("伺服电机 已签出，无法修改！");
		// A 400-character remark is refused as too long, and the stored value stays empty.
		remark(dialog, "长".repeat(400));
		click(dialog, "修改备注");
		awaitOutput("标准化备注填写长度过长，无法修改！");
		assertEquals("", rev("P3").getProperty("j6_remark"));

		run(SAMPLE, "standard", "P1");
		awaitOutput("请选择流程任务进行标准化审核！");
		run(SAMPLE, "standard", "T2");
		awaitOutput("节点handler配置不满足要求，无法执行！");
		// A data file with a different value for the preference, used to reach the preference
		// error.
		run(data("wrong-puid.txt"), "standard");
		awaitOutput("首选项j6_Standard_puid配置不正确");
	}
}
