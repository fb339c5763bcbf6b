package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow template type: finds a template by name. */
public class TCComponentTaskTemplateType extends TCComponentType {
	public TCComponentTaskTemplateType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public TCComponentTaskTemplate find(String templateName, int scope) throws TCException {
		return session.named(TCComponentTaskTemplate.class, templateName);
	}
}
