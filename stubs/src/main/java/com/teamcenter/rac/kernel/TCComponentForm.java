package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's form. */
public class TCComponentForm extends TCComponent {
	public TCComponentForm(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}
}
