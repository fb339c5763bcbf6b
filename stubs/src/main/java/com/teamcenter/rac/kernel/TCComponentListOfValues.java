package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Teamcenter's list of values. */
public class TCComponentListOfValues extends TCComponent {
	final List<String> values = new ArrayList<>();
	final List<String> displays = new ArrayList<>();

	public TCComponentListOfValues(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public ListOfValuesInfo getListOfValues() throws TCException {
		return new ListOfValuesInfo(values, displays);
	}
}
