package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's group member: a user in a group with a role. */
public class TCComponentGroupMember extends TCComponent {
	final TCComponentUser user;
	final TCComponentGroup group;
	final TCComponentRole role;

	TCComponentGroupMember(TCSession session, TCComponentUser user, TCComponentGroup group, TCComponentRole role) {
		super(session, session.newUid(), session.type("GroupMember"));
		this.user = user;
		this.group = group;
		this.role = role;
	}

	public TCComponentUser getUser() throws TCException {
		return user;
	}

	public TCComponentGroup getGroup() throws TCException {
		return group;
	}

	public TCComponentRole getRole() throws TCException {
		return role;
	}

	@Override
	public String toString() {
		return user.toString();
	}
}
