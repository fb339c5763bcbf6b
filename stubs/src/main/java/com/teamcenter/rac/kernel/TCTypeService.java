package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's type service. */
public class TCTypeService {
	private final TCSession session;

	TCTypeService(TCSession session) {
		this.session = session;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		return session.getTypeComponent(name);
	}
}
