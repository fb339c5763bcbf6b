package com.teamcenter.rac.kernel;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Teamcenter's group: prints as its full dotted name, sub-group first. */
public class TCComponentGroup extends TCComponent {
	final TCComponentGroup parentGroup;

	public TCComponentGroup(TCSession session, String uid, TCComponentType type, TCComponentGroup parentGroup) {
		super(session, uid, type);
		this.parentGroup = parentGroup;
	}

	public TCComponentGroup[] getGroups() throws TCException {
		return session.objects.values().stream()
				.filter(c -> c instanceof TCComponentGroup && ((TCComponentGroup) c).parentGroup == this)
				.toArray(TCComponentGroup[]::new);
	}

	/** The roles that members of this group hold in it. */
	public TCComponentRole[] getRoles() throws TCException {
		Set<TCComponentRole> roles = new LinkedHashSet<>();
		for (TCComponentGroupMember m : session.members)
			if (m.group == this)
				roles.add(m.role);
		return roles.toArray(new TCComponentRole[0]);
	}

	/** The members of this group that hold the role. */
	public TCComponentGroupMember[] getMembers(TCComponentRole role) {
		return session.members.stream().filter(m -> m.group == this && m.role == role)
				.toArray(TCComponentGroupMember[]::new);
	}

	public String getLocalizedName() throws TCException {
		return getProperty("object_name");
	}

	@Override
	public String toString() {
		return parentGroup == null ? super.toString() : super.toString() + "." + parentGroup;
	}
}
