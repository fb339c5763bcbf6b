/*
 * Runs the main methods of two scratch programs named Test and checks their printed output for
 * expected markers: the rule steps of the first program and a fixed id fragment from the second.
 */
package com.ixvedex.scratch;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvedex.JobTest;

import org.junit.jupiter.api.Test;

class ScratchProgramsTest extends JobTest {
	@Test
	void drawingNumberScratchPrintsTheRuleItWorksThrough() {
		com.ixvedex.jingdiao.handlers.Test.main(new String[0]);
		assertTrue(output().contains("check:true"));
		assertTrue(output().contains("s.substring(5)==>j6_productseries"));
		assertTrue(output().contains("dno==>revVal"));
	}

	@Test
	void idScratchPrintsTheTextBeforeTheFirstDash() {
		com.ixvedex.ml.tcm.outfile.ML_01.Test.main(new String[0]);
		assertTrue(output().contains("11111112"));
	}
}
