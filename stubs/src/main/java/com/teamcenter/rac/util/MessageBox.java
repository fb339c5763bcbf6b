package com.teamcenter.rac.util;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Stand-in for the Teamcenter rich client's MessageBox: prints "[title] message" and shows it without blocking. */
public class MessageBox {
	public static final int ERROR = 1;
	public static final int INFORMATION = 2;
	public static final int WARNING = 4;

	public static void post(String message, String title, int type) {
		post(null, message, title, type);
	}

	public static void post(Component parent, String message, String title, int type) {
		System.out.println("[" + title + "] " + message);
		int kind = type == ERROR ? JOptionPane.ERROR_MESSAGE
				: type == WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		SwingUtilities.invokeLater(() -> {
			JDialog dialog = new JOptionPane(message, kind).createDialog(parent, title);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
	}
}
