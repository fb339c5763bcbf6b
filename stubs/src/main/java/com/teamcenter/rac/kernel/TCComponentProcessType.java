package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's process type: starts a process from a template on its targets. */
public class TCComponentProcessType extends TCComponentType {
	public TCComponentProcessType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public TCComponentProcess create(String name, String desc, TCComponentTaskTemplate template, TCComponent[] targets,
			int[] attachmentTypes) throws TCException {
		TCComponentProcess process = new TCComponentProcess(session, session.newUid(), this);
		process.setProperty("object_name", name);
		process.setProperty("object_desc", desc);
		TCComponentTask root = new TCComponentTask(session, session.newUid(), session.type("EPMTask"));
		root.setProperty("object_name", template.toString());
		// Ignores attachmentTypes: each target becomes a root target, while Teamcenter attaches
		// each by its given type.
		for (TCComponent target : targets)
			root.add("root_target_attachments", target);
		process.add("root_task", root);
		return process;
	}
}
