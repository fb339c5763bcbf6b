package com.teamcenter.rac.kernel;

/** Stand-in for one entry of a saved query: the name the user sees, the property it searches, its default. */
public class TCQueryClause {
	final String entry;
	final String attribute;
	final String defaultValue;

	TCQueryClause(String entry, String attribute, String defaultValue) {
		this.entry = entry;
		this.attribute = attribute;
		this.defaultValue = defaultValue;
	}

	public String getUserEntryNameDisplay() {
		return entry;
	}

	public String getAttributeName() {
		return attribute;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
