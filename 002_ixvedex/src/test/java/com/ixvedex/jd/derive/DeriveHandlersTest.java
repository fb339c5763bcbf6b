/*
 * Runs the two derive commands on sample objects and checks what appears in the user's newstuff
 * folder. The center test checks the new item's type and the values copied onto the item, its
 * latest revision and that revision's master form. The MBOM test checks the copied product values.
 * The refusal test checks that a selection of the wrong type only prints a message and creates
 * nothing.
 */
package com.ixvedex.jd.derive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;

import org.junit.jupiter.api.Test;

class DeriveHandlersTest extends JobTest {
	/**
	 * Children of the current user's newstuff folder, where the derive commands put what they
	 * create. The count assertions assume that each test starts from fresh sample data.
	 */
	private static AIFComponentContext[] newstuff() throws Exception {
		return session().getUser().getNewStuffFolder().getChildren();
	}

	@Test
	void centerCopiesItemRevAndMasterPropertiesIntoNewstuff() throws Exception {
		run(SAMPLE, "deriveCenter", "ZX1");
		assertTrue(output().contains("[提示] 创建成功,新对象在newstuff文件夹下"));
		AIFComponentContext[] created = newstuff();
		assertEquals(1, created.length);
		TCComponentItem item = (TCComponentItem) created[0].getComponent();
		assertEquals("J6_CENTER", item.getType());
		TCComponentItemRevision rev = item.getLatestItemRevision();
		// The master form is attached to the revision under the IMAN_master_form_rev relation; the
		// test takes the first such child.
		TCComponentForm form = (TCComponentForm) rev.getChildren("IMAN_master_form_rev")[0].getComponent();
		assertEquals("外协", item.getProperty("j6_source"));
		assertEquals("JD-100", rev.getProperty("j6_gg"));
		assertEquals("45钢", form.getProperty("j6_cz"));
		assertEquals(12.5, form.getTCProperty("j6_weight").getDoubleValue());
		assertEquals("主轴中间件", item.getProperty("object_name"));
	}

	@Test
	void mbomCopiesProductProperties() throws Exception {
		run(SAMPLE, "deriveMBOM", "PR1");
		TCComponentItem item = (TCComponentItem) newstuff()[0].getComponent();
		assertEquals("J6_MPRODUCT", item.getType());
		assertEquals("JDCarver", item.getLatestItemRevision().getProperty("j6_productseries"));
		assertEquals("精雕机", item.getLatestItemRevision().getProperty("object_name"));
		assertEquals("五轴", item.getProperty("object_desc"));
	}

	@Test
	void typesOutsideThePreferenceAreRefused() throws Exception {
		run(SAMPLE, "deriveCenter", "PR1");
		assertTrue(output().contains("请选择中间件版本执行操作"));
		run(SAMPLE, "deriveMBOM", "ZX1");
		assertTrue(output().contains("请选择MBOM产品执行操作"));
		assertEquals(0, newstuff().length);
		// Also checks that no item with id 000001 exists, so a refused command has not created an
		// item outside the folder either.
		assertFalse(((TCComponentItemType) session().getTypeComponent("Item")).findItems("000001").length > 0);
	}
}
