package com.teamcenter.rac.common.organization;

import com.teamcenter.rac.aif.common.AIFTreeNode;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentGroupMember;
import com.teamcenter.rac.kernel.TCComponentRole;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** Stand-in for the Teamcenter rich client's organisation tree: groups, sub-groups, roles and group members. */
public class OrganizationTree extends JTree {
	private static final long serialVersionUID = 1L;
	private final AIFTreeNode root;

	public OrganizationTree(TCSession session) throws TCException {
		super(new AIFTreeNode(null));
		root = (AIFTreeNode) getModel().getRoot();
		for (TCComponentGroup g : session.getTopGroups())
			root.add(groupNode(g));
		((javax.swing.tree.DefaultTreeModel) getModel()).reload();
	}

	private static AIFTreeNode groupNode(TCComponentGroup group) throws TCException {
		AIFTreeNode node = new AIFTreeNode(new AIFComponentContext(group));
		for (TCComponentGroup sub : group.getGroups())
			node.add(groupNode(sub));
		for (TCComponentRole role : group.getRoles()) {
			AIFTreeNode roleNode = new AIFTreeNode(new AIFComponentContext(role));
			for (TCComponentGroupMember member : group.getMembers(role))
				roleNode.add(new AIFTreeNode(new AIFComponentContext(member)));
			node.add(roleNode);
		}
		return node;
	}

	public AIFTreeNode getRootNode() {
		return root;
	}

	/** The selected nodes, null when none is. */
	public AIFTreeNode[] getSelectedNodes() {
		TreePath[] paths = getSelectionPaths();
		if (paths == null)
			return null;
		AIFTreeNode[] nodes = new AIFTreeNode[paths.length];
		for (int i = 0; i < paths.length; i++)
			nodes[i] = (AIFTreeNode) paths[i].getLastPathComponent();
		return nodes;
	}
}
