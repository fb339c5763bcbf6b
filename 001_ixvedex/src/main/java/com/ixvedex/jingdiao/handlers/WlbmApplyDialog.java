/*
 * Holds the state of a table-based apply dialog: impTable with its model impModel, apply and close
 * buttons, a list of item revisions, and two string-keyed maps. The constructor takes the session,
 * the arrays keys, values and renders, the selected components, and the arrays pPs and pNames.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class WlbmApplyDialog {
	/**
	 * Buttons are fields so that addActionListener can attach listeners to them after they are
	 * built.
	 */
	private JButton applyBtn;
	private JButton closeBtn;
	/**
	 * impModel supplies impTable's rows and columns, so changes to the model show in the table.
	 */
	private JTable impTable;
	private DefaultTableModel impModel;
	private ArrayList<TCComponentItemRevision> list;
	/**
	 * Maps a string key to an integer; what the key and value stand for is not shown here.
	 */
	private HashMap<String, Integer> map;
	private HashMap<String, String> productClassMap;

	public WlbmApplyDialog(TCSession session, String[] keys, String[] values,
			String[] renders, InterfaceAIFComponent[] comps, String[] pPs,String[] pNames)
			throws Exception {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AbstractAIFDialog\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.kernel.AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.kernel.InterfaceAIFComponent\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aifrcp\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\tAbstractAIFDialog \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tInterfaceAIFComponent \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\tInterfaceAIFComponent \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JScrollPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 setSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 setDefaultLookAndFeelDecorated\uff08boolean\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 getToolkit\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WlbmApplyDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 whereReferencedByTypeRelation\uff08String[], String[]\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n");
	}

	/**
	 * keys, names and lovs are final so anonymous listeners created inside can read them.
	 */
	private void addActionListener(final String[] keys, final String[] names,
			final String[] lovs) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 whereReferencedByTypeRelation\uff08String[], String[]\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n");
	}

}
