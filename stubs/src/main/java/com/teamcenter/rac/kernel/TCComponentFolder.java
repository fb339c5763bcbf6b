package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's folder: its objects are held under "contents". */
public class TCComponentFolder extends TCComponent {
	public TCComponentFolder(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}
}
