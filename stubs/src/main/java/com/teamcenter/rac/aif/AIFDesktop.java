package com.teamcenter.rac.aif;

import javax.swing.JFrame;

/** Stand-in for the Teamcenter rich client's desktop window. */
public class AIFDesktop extends JFrame {
	private static final long serialVersionUID = 1L;

	public AIFDesktop(String title) {
		super(title);
	}
}
