package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's access control: the user may write all but what the data marks read-only, and all while the bypass is open. */
public class TCAccessControlService {
	private final TCSession session;

	TCAccessControlService(TCSession session) {
		this.session = session;
	}

	public boolean checkAccessorsPrivilege(TCComponent[] accessors, TCComponent component, String privilege)
			throws TCException {
		return session.bypass || !(privilege.equals("WRITE") && session.readOnly.contains(component));
	}
}
