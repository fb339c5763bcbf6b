package com.teamcenter.rac.kernel.ics;

import java.util.LinkedHashMap;

/** Stand-in for a classification key-LOV: keys and their texts. */
public class ICSKeyLov {
	private final LinkedHashMap<String, String> entries;

	public ICSKeyLov(LinkedHashMap<String, String> entries) {
		this.entries = entries;
	}

	public String[] getKeys() {
		return entries.keySet().toArray(new String[0]);
	}

	public String getValueOfKey(String key) {
		return entries.get(key);
	}
}
