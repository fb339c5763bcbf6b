package com.teamcenter.rac.aif.common;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentGroupMember;

import javax.swing.tree.DefaultMutableTreeNode;

/** Stand-in for the Teamcenter rich client's tree node: one object of a tree, a leaf only when a group member. */
public class AIFTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	private final AIFComponentContext context;

	public AIFTreeNode(AIFComponentContext context) {
		super(context == null ? "组织" : context.getComponent());
		this.context = context;
	}

	public AIFComponentContext getContextComponent() {
		return context;
	}

	public AIFTreeNode[] getChildNodes() {
		AIFTreeNode[] nodes = new AIFTreeNode[getChildCount()];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = (AIFTreeNode) getChildAt(i);
		return nodes;
	}

	@Override
	public boolean isLeaf() {
		return context != null && context.getComponent() instanceof TCComponentGroupMember;
	}
}
