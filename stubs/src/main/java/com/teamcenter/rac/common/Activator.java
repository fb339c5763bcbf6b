package com.teamcenter.rac.common;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.Arrays;

/** Stand-in for the Teamcenter rich client's plug-in activator: it prints what it is asked to open. */
public class Activator {
	private static final Activator DEFAULT = new Activator();

	public static Activator getDefault() {
		return DEFAULT;
	}

	/**
	 * This stub only prints the perspective id, unlike the rich client, which opens the
	 * perspective.
	 */
	public void openPerspective(String id) {
		System.out.println("[open perspective] " + id);
	}

	public void openComponents(String perspective, InterfaceAIFComponent[] components) {
		System.out.println("[open] " + perspective + " " + Arrays.toString(components));
	}
}
