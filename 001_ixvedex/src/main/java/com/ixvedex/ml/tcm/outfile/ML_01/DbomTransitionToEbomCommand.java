/*
 * Declares the command that the handler builds from the selected target component and the session
 * and then runs with executeModal. Its per-instance fields hold the session, a BOM line, an
 * access-control service, user components, property names and a string list, while preList is
 * static.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.ixvedex.ml.tcm.outfile.bean.NodeBean;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class DbomTransitionToEbomCommand {
	
	private InterfaceAIFComponent comp;
	private TCSession session;
	private TCComponentBOMLine bomLine;
	/**
	 * Static, so a single list is shared by every instance of this command in the JVM, unlike the
	 * other fields, which belong to one run.
	 */
	static ArrayList<String> preList; 
	private TCAccessControlService acs;
	private TCComponent[] user;
	private String[] props;
	private List<String> ebomList;

	public DbomTransitionToEbomCommand(InterfaceAIFComponent component,
			TCSession session) {
	}

	public void executeModal() throws Exception {
	}

	private DefaultMutableTreeTableNode getBomPropertyToNode(TCSession session,
			TCComponentBOMLine topBomLine) throws Exception {
		return null;
	}

	private Boolean getRepresentationPropertysToNode(TCComponentBOMLine topBomWindow,
			DefaultMutableTreeTableNode parentNode) throws Exception {
		return null;
	}

	private static boolean getTopRefresh(DefaultMutableTreeTableNode node) {
		return false;
	}

	private void getBomPropertysToNode(TCComponentBOMLine topBomWindow,
			DefaultMutableTreeTableNode parentNode, String childName, TCComponentBOMLine parentItemLine)  {
		
	}

	private void getPackMessage(NodeBean nb, TCComponentBOMLine bomLine) {
	}
}
