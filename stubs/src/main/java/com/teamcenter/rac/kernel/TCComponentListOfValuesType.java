package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's list-of-values type: finds lists by name. */
public class TCComponentListOfValuesType extends TCComponentType {
	public TCComponentListOfValuesType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public TCComponentListOfValues[] find(String lovName) throws TCException {
		return session.objects.values().stream()
				.filter(c -> c instanceof TCComponentListOfValues && c.toString().equals(lovName))
				.toArray(TCComponentListOfValues[]::new);
	}
}
