package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's user: prints as "Name (id)", has a Newstuff folder. */
public class TCComponentUser extends TCComponent {
	TCComponentFolder newstuff;

	public TCComponentUser(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public String getUserId() throws TCException {
		return getProperty("user_id");
	}

	public TCComponentFolder getNewStuffFolder() throws TCException {
		return newstuff;
	}

	@Override
	public String toString() {
		return props.get("user_name").getStringValue() + " (" + props.get("user_id").getStringValue() + ")";
	}
}
