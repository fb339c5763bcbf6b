package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow template. */
public class TCComponentTaskTemplate extends TCComponent {
	public TCComponentTaskTemplate(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}
}
