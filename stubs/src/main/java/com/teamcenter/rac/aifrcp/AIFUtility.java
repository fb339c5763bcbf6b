package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;

/** Stand-in for the Teamcenter rich client's AIFUtility: the current application and desktop, set by RichClient. */
public class AIFUtility {
	static AbstractAIFApplication application;
	static AIFDesktop desktop;

	public static AbstractAIFApplication getCurrentApplication() {
		return application;
	}

	public static AIFDesktop getActiveDesktop() {
		return desktop;
	}
}
