package com.teamcenter.rac.kernel;

import java.util.List;

/** Stand-in for Teamcenter's preference service: the preferences of the data file. */
public class TCPreferenceService {
	private final TCSession session;

	TCPreferenceService(TCSession session) {
		this.session = session;
	}

	public String[] getStringValues(String name) {
		List<String> values = session.preferences.get(name);
		return values == null ? null : values.toArray(new String[0]);
	}

	public String getStringValue(String name) {
		List<String> values = session.preferences.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}
}
