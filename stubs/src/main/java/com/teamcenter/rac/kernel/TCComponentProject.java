package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's project. */
public class TCComponentProject extends TCComponent {
	public TCComponentProject(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}
}
