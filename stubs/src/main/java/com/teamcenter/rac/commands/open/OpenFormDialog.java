package com.teamcenter.rac.commands.open;

import javax.swing.JDialog;

/** Stand-in for the Teamcenter rich client's form dialog. */
public class OpenFormDialog extends JDialog {
	private static final long serialVersionUID = 1L;
}
