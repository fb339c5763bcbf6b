package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

import java.util.Arrays;

/** Stand-in for Teamcenter's pseudo folder: the objects an owner holds under one relation. */
public class TCComponentPseudoFolder extends TCComponent {
	private final TCComponent owner;
	private final String relation;

	TCComponentPseudoFolder(TCComponent owner, String relation) {
		super(owner.session, owner.uid + "/" + relation, owner.session.type("PseudoFolder"));
		this.owner = owner;
		this.relation = relation;
	}

	@Override
	public AIFComponentContext[] getChildren() {
		return Arrays.stream(owner.related(relation)).map(AIFComponentContext::new)
				.toArray(AIFComponentContext[]::new);
	}

	@Override
	public String getDefaultPasteRelation() {
		return relation;
	}

	@Override
	public String toString() {
		return relation;
	}
}
