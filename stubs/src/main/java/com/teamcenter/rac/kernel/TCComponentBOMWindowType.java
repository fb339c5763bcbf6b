package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's BOM window type. */
public class TCComponentBOMWindowType extends TCComponentType {
	public TCComponentBOMWindowType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	/**
	 * Ignores revisionRule, which Teamcenter applies to the window.
	 */
	public TCComponentBOMWindow create(TCComponent revisionRule) throws TCException {
		return new TCComponentBOMWindow(session);
	}
}
