package com.teamcenter.rac.common.organization;

import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Stand-in for the Teamcenter rich client's organisation panel: the session's organisation tree. */
public class OrgTreePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final OrganizationTree tree;

	public OrgTreePanel(TCSession session) throws TCException {
		super(new BorderLayout());
		tree = new OrganizationTree(session);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	public OrganizationTree getOrgTree() {
		return tree;
	}
}
