package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's saved query type: finds a query by name. */
public class TCComponentQueryType extends TCComponentType {
	public TCComponentQueryType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public TCComponent find(String queryName) throws TCException {
		return session.named(TCComponentQuery.class, queryName);
	}
}
