package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow process: its root task holds the targets. */
public class TCComponentProcess extends TCComponent {
	public TCComponentProcess(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}
}
