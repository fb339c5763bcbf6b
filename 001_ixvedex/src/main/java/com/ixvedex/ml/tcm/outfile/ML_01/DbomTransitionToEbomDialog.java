/*
 * Defines a Swing top-level window for a BOM tree table that also acts as its own button and mouse
 * listener, since it implements ActionListener and MouseListener. The constructor receives the
 * entry component, the session, a tree node, the item id prefix list, a progress dialog and the
 * column headers. bomStructMap groups BomValBean rows first by item and then by item revision, and
 * recreateBom takes one such per-item revision map.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class DbomTransitionToEbomDialog extends JFrame implements ActionListener,MouseListener{

	private static final long serialVersionUID = 1L;
	private TCSession session;
	private InterfaceAIFComponent comp;//入口component
	private List<Integer> isNotEditableRow;//checkbox 第一列不可编辑
	private DefaultMutableTreeTableNode node;//bom树
	private String[] header;//bom树表树表头
	private JPanel titlePanel;
	private JLabel titleLabel;
	private JTreeTable table;//树表
	private JTreeTableModel model;//BOM table
	private JPanel rootPanel;//BOMLine面板
	private JButton okButton;
	private JButton celButton;
	private JButton refreshButton;
	private ArrayList<String> preList;//item id pre
	private StringBuilder builder;
	private Boolean topSelected;
	private TCAccessControlService acs;
	private TCComponent[] user;
	private StringBuilder msg2;
	private List<TCComponentItem> items;
	/**
	 * The outer key is an item, the inner key is one of its revisions, and the value is the
	 * BomValBean rows for that revision; this field is package-private, like the two fields below.
	 */
	Map<TCComponentItem,Map<TCComponentItemRevision,List<BomValBean>>> bomStructMap;
	TCComponentBOMLine resultTopline;
	TCComponentItem topLineItem;



	public DbomTransitionToEbomDialog(InterfaceAIFComponent component,
			TCSession session, DefaultMutableTreeTableNode node, ArrayList<String> preList,
			ProcessBarDialog bar, String[] header) {
		// The cast picks the JFrame(GraphicsConfiguration) constructor, since a bare null would be
		// ambiguous with JFrame(String); a null configuration makes Swing use the default screen
		// device.
		super((GraphicsConfiguration) null);
	}

	private void init() {
	}

	private void createActionEvent() {
	}

	private void getJTreeTable() {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}
	
	private boolean getTopRefresh(DefaultMutableTreeTableNode node) throws Exception {
		return false;
	}

	private boolean getChildRefresh(DefaultMutableTreeTableNode node,
			boolean falg2) throws Exception {
		return false;
	}

	private void autoCheck(DefaultMutableTreeTableNode node, String childName) {
	}

	/**
	 * This method and the three listener methods below have empty bodies because MouseListener
	 * requires all five methods to be implemented.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	private void adaptiveVariants(DefaultMutableTreeTableNode parent,TCComponentItemType itemType, boolean falg2) throws Exception {
	}

	/**
	 * 重新生成mass bom
	 * 
	 */
	private void reBuildBOM() throws Exception{
	}

	/**
	 * revisionMap has the same type as a value of bomStructMap, mapping revisions to their
	 * BomValBean rows.
	 */
	private void recreateBom(TCComponentItem topItem,
			Map<TCComponentItemRevision, List<BomValBean>> revisionMap,
			TCComponentBOMLine topLine, TCComponentBOMWindow topBomWindow) throws Exception {
	}
}
