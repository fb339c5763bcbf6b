/*
 * Runs designToPart on design revisions, presses create in its dialog, and checks the part linked
 * to the design through representation_for and the values copied onto it. It also checks that
 * answering no to the question about an existing part leaves exactly one linked part, and that a
 * design without a drawing number is refused.
 */
package com.ixvedex.jingdiao.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;

import java.awt.Window;

import org.junit.jupiter.api.Test;

class DesignToPartHandlerTest extends JobTest {
	@Test
	void createsThePartOfTheMappedTypeAndRelatesIt() throws Exception {
		run(SAMPLE, "designToPart", "D5");
		click(window("创建物料"), "创建");
		awaitOutput("物料创建完成！");
		// representation_for on the design revision lists the parts created for it; exactly one is
		// expected.
		TCComponent[] parts = rev("D5").getReferenceListProperty("representation_for");
		assertEquals(1, parts.length);
		TCComponentItemRevision part = (TCComponentItemRevision) parts[0];
		assertEquals("Part", part.getItem().getType());
		assertEquals("JDCarver-900", part.getProperty("j6_drawingno"));
		assertEquals("机加件", part.getProperty("j6_processtype"));
		assertEquals("刀库支架", part.getProperty("object_name"));
		assertEquals("设计转物料", part.getItem().getProperty("object_desc"));
	}

	@Test
	void anExistingPartIsKeptWhenTheUserAnswersNo() throws Exception {
		run(SAMPLE, "designToPart", "D6");
		click(window("创建物料"), "创建");
		Window question = window("提示");
		click(question, "否");
		awaitOutput("物料创建完成！");
		assertEquals(1, rev("D6").getReferenceListProperty("representation_for").length);
	}

	@Test
	void aDesignWithoutDrawingNumberIsRefused() throws Exception {
		run(SAMPLE, "designToPart", "D1");
		assertTrue(output().contains("未申请图号，无法创建物料！"));
	}
}
