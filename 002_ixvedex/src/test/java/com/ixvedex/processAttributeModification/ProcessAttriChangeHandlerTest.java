package com.ixvedex.processAttributeModification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvedex.JobTest;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.eclipse.core.commands.ExecutionEvent;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class ProcessAttriChangeHandlerTest extends JobTest {
	@Test
	void editsTheChosenRowsAttributesAndExports() throws Exception {
		run(SAMPLE, "processAttriChange", "T1");
		Window dialog = window("节点属性编辑");
		JTable table = find(dialog, JTable.class, t -> true);
		clickRows(table, 0, 0);
		JComboBox<?> type = find(dialog, JComboBox.class, c -> true);
		JTextArea remark = find(dialog, JTextArea.class, a -> a.isEditable());
		assertEquals("机加工件", type.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> {
			type.setSelectedItem("标准件");
			remark.setText("改为标准件");
		});
		click(dialog, "修改");
		assertEquals("标准件", rev("P1").getProperty("j6_processtype"));
		assertEquals("改为标准件", rev("P1").getProperty("j6_remark"));
		// Column 3 of the table shows the type, so the table row must be refreshed as well as the
		// revision.
		assertEquals("标准件", table.getValueAt(0, 3));

		File out = new File(Files.createTempDirectory("export").toFile(), "属性.xlsx");
		saveAs(dialog, "导出Excel", out);
		awaitOutput("导出完成！");
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(out))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			// In the exported sheet the header sits on row index 1 and data starts at index 2;
			// cells 3 and 4 hold the type and the remark.
			assertEquals("工艺类型", sheet.getRow(1).getCell(3).getStringCellValue());
			assertEquals("标准件", sheet.getRow(2).getCell(3).getStringCellValue());
			assertEquals("改为标准件", sheet.getRow(2).getCell(4).getStringCellValue());
		}
	}

	@Test
	void editorsShowTheClickedRowsOwnValues() throws Exception {
		run(SAMPLE, "processAttriChange", "T1");
		rev("P1").setProperty("j6_processtype", "机加外协");
		// The first dialog read the old type, so it is closed and the handler is run again to
		// build a dialog that reads the new one.
		SwingUtilities.invokeAndWait(window("节点属性编辑")::dispose);
		new ProcessAttriChangeHandler().execute(new ExecutionEvent());
		Window dialog = window("节点属性编辑");
		JTable table = find(dialog, JTable.class, t -> true);
		// Row 1 is clicked first so that the editors hold another row's values. Only the remark is
		// changed afterwards, so the save proves that row 0's own type was loaded.
		clickRows(table, 1, 1);
		clickRows(table, 0, 0);
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextArea.class, a -> a.isEditable()).setText("只改备注"));
		click(dialog, "修改");
		assertEquals("机加外协", rev("P1").getProperty("j6_processtype"));
		assertEquals("只改备注", rev("P1").getProperty("j6_remark"));
	}

	@Test
	void refusals() throws Exception {
		run(SAMPLE, "processAttriChange", "T1");
		Window dialog = window("节点属性编辑");
		click(dialog, "修改");
		awaitOutput("请选择要编辑的行！");
		// The second selected row's object is checked out, which refuses the edit for the whole
		// selection.
		clickRows(find(dialog, JTable.class, t -> true), 0, 1);
		click(dialog, "修改");
		awaitOutput("伺服电机 已签出，无法修改！");
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextArea.class, a -> a.isEditable()).setText("长".repeat(400)));
		click(dialog, "修改");
		awaitOutput("属性值填写长度过长，无法修改！");
		// None of the refused clicks wrote to P1.
		assertEquals("机加件", rev("P1").getProperty("j6_processtype"));

		run(SAMPLE, "processAttriChange", "T2");
		awaitOutput("节点handler配置不满足要求，无法执行！");
		run(data("wrong-puid.txt"), "processAttriChange");
		awaitOutput("首选项j6_Standard_puid配置不正确");
	}
}
