/*
 * Declares a holder class whose fields name a session, an organization tree, a project tree, user
 * and IP string lists with their list models, a table with column and row indexes, a project, a
 * dataset and a map from strings to string arrays, plus a nested IPDialog type with fields of its
 * own. Every constructor and method body here, including those in IPDialog, holds a single
 * statement that throws java.lang.Error with a fixed message. Constructing either class therefore
 * ends in that Error before any field is assigned, and no method ever reaches another. Error is
 * not a subclass of Exception, so the throws Exception clauses do not declare it, and a caller's
 * catch (Exception) block will not catch it.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.common.AIFTreeNode;
import com.teamcenter.rac.common.organization.OrganizationTree;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentProject;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class LoginIPSetDialog 
{
	private TCSession session;
	/**
	 * All three buttons are declared in one statement and start as null, since nothing assigns
	 * them.
	 */
	private JButton cancelButton, add, remove;
	private OrganizationTree tree;
	private JTree projectTree;
	private JList<String> userList;
	private DefaultListModel<String> userListModel;
	
	private JList<String> ipList;
	private DefaultListModel<String> ipListModel;
	
	/**
	 * These two String fields are separate from the recycleGroup parameter named group, which has
	 * the type TCComponentGroup and hides this field inside that method.
	 */
	private String group, role;
	/**
	 * Defaults to false because no code assigns it.
	 */
	private boolean isMulti;
	private JTable table;
	/**
	 * Inside getRow, the parameter named rowIndex hides the field declared on the next line, so
	 * the field can only be reached there as this.rowIndex.
	 */
	private int[] colIndex;
	private int rowIndex;
	private TCComponentProject project;
	/**
	 * Each key maps to a whole String array rather than a single value; the map stays null because
	 * nothing creates it.
	 */
	private HashMap<String, String[]> ipmap;
	private TCComponentDataset model;
	
	/**
	 * Accepts a session, a component and a string array but reads none of them. The body throws
	 * Error at once, so new LoginIPSetDialog(...) never returns an instance, and the declared
	 * throws Exception does not cover what is thrown.
	 */
	public LoginIPSetDialog(TCSession session, TCComponent component, String[] values)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AbstractAIFDialog\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.common.AIFTreeNode\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.common\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.common\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.PropertyLayout\n\tAbstractAIFDialog \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JSplitPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setDefaultLookAndFeelDecorated\uff08boolean\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getToolkit\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u7c7b\u578b JOptionPane \u4e2d\u7684\u65b9\u6cd5 showOptionDialog\uff08Component, Object, String, int, int, Icon, Object[], Object\uff09\u5bf9\u4e8e\u53c2\u6570\uff08LoginIPSetDialog, String, String, int, int, null, null, null\uff09\u4e0d\u9002\u7528\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 disposeDialog\uff08\uff09\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAbstractAIFDialog \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JSplitPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setPreferredSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 centerToScreen\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n");
	}
	
	/**
	 * Takes an account, a password and a host but throws Error before using any of them, so ipmap
	 * is never filled.
	 */
	private void loadIpMap(String account, String password, String host)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * Declared to return a String but never returns; each call ends with the Error below.
	 */
	private String getValue()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * As a non-static inner class, an IPDialog can only be created through an enclosing
	 * LoginIPSetDialog instance, and its own constructor also throws Error.
	 */
	class IPDialog
	{
		/**
		 * This field hides the outer class's ipList of the same type, so inside IPDialog a plain
		 * ipList means this one and the outer list needs LoginIPSetDialog.this.ipList.
		 */
		private JList<String> ipList;
		private DefaultListModel<String> ipModel;
		/**
		 * Keyed by String, with a JTextField as each value; it is never created, so it stays null.
		 */
		private HashMap<String, JTextField> fieldMap;
		
		IPDialog()
		{
			throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AbstractAIFDialog\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.common.AIFTreeNode\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.common\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.common\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.PropertyLayout\n\tAbstractAIFDialog \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JSplitPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setDefaultLookAndFeelDecorated\uff08boolean\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getToolkit\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u7c7b\u578b JOptionPane \u4e2d\u7684\u65b9\u6cd5 showOptionDialog\uff08Component, Object, String, int, int, Icon, Object[], Object\uff09\u5bf9\u4e8e\u53c2\u6570\uff08LoginIPSetDialog, String, String, int, int, null, null, null\uff09\u4e0d\u9002\u7528\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 disposeDialog\uff08\uff09\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAbstractAIFDialog \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 dispose\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JSplitPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setPreferredSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 centerToScreen\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog.IPDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n");
		}
		
		/**
		 * Private to IPDialog, and throws Error instead of returning the int its signature
		 * promises.
		 */
		private int compare(String first, String second)
		{
			throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
		}
	}

	/**
	 * Declares throws Exception, but what actually leaves the method is an Error, which that
	 * clause does not describe.
	 */
	private void initUI()
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setTitle\uff08String\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setLayout\uff08BorderLayout\uff09\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrgTreePanel \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JPanel\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 add\uff08String, JSplitPane\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 pack\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setSize\uff08Dimension\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setDefaultLookAndFeelDecorated\uff08boolean\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getToolkit\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 getSize\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b LoginIPSetDialog \u5b9a\u4e49\u65b9\u6cd5 setVisible\uff08boolean\uff09\n");
	}
	private void initData()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * Declared to return a JPanel; no panel is built because the Error comes first.
	 */
	private JPanel initListPanel()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
	}
	
	private void export()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u7c7b\u578b JOptionPane \u4e2d\u7684\u65b9\u6cd5 showOptionDialog\uff08Component, Object, String, int, int, Icon, Object[], Object\uff09\u5bf9\u4e8e\u53c2\u6570\uff08LoginIPSetDialog, String, String, int, int, null, null, null\uff09\u4e0d\u9002\u7528\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
	}
	
	private JPanel initBtnPanel()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	private String getSelectUser()
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}
	
	private ArrayList<String> getSelectUsers()
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}
	
	/**
	 * Unlike its neighbours, this method has package-private access, so other classes in
	 * com.ixvedex.jingdiao.handlers can call it; a call still ends in Error.
	 */
	void recycleNode(AIFTreeNode node, ArrayList<String> userids, int index, boolean flag)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b LoginIPSetDialog \u4e2d\u7684\u65b9\u6cd5 recycleNode\uff08AIFTreeNode, ArrayList<String>, int, boolean\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFTreeNode\n\tAIFTreeNode \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}
	
	/**
	 * The parameter group has the type TCComponentGroup and hides the String field group, so that
	 * field would be this.group here.
	 */
	private void recycleGroup(TCComponentGroup group, ArrayList<String> userids, int index, boolean flag)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	private void addListeners()
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b new ActionListener(){} \u5b9a\u4e49\u65b9\u6cd5 disposeDialog\uff08\uff09\n\tOrganizationTree \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
	}
	
	/**
	 * One of two overloads. This one takes a TCComponentUser and returns a String, and Java
	 * chooses between them by the argument's static type.
	 */
	private String userString(TCComponentUser user)
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * Called with a String argument, this overload is chosen and a String[] is declared as the
	 * result. A bare userString(null) fails to compile as ambiguous, because String is final and
	 * unrelated to TCComponentUser, so neither overload is more specific.
	 */
	private String[] userString(String ident)
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * Receives a sheet and an int index; the parameter rowIndex hides the field of the same name
	 * for the whole body.
	 */
	private XSSFRow getRow(XSSFSheet sheet, int rowIndex)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
	/**
	 * Takes a row and a cell index and is declared to return an XSSFCell, but every call ends in
	 * Error.
	 */
	private XSSFCell getCell(XSSFRow row, int cellIndex)
		throws Exception
	{
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
	
}
