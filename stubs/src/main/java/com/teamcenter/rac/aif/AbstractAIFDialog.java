package com.teamcenter.rac.aif;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/** Stand-in for the Teamcenter rich client's AbstractAIFDialog: a Swing dialog with the host's helpers. */
public class AbstractAIFDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public AbstractAIFDialog(Frame owner) {
		super(owner);
	}

	public AbstractAIFDialog(boolean modal) {
		super((Frame) null, modal);
	}

	public AbstractAIFDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public void disposeDialog() {
		dispose();
	}

	public void centerToScreen() {
		setLocationRelativeTo(null);
	}
}
