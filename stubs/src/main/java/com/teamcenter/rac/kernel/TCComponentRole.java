package com.teamcenter.rac.kernel;

import java.util.Arrays;

/** Stand-in for Teamcenter's role. */
public class TCComponentRole extends TCComponent {
	public TCComponentRole(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public TCComponentUser[] getUsers(TCComponentGroup group) throws TCException {
		return Arrays.stream(group.getMembers(this)).map(m -> m.user)
				.toArray(TCComponentUser[]::new);
	}

	public String getRoleName() throws TCException {
		return getProperty("object_name");
	}
}
