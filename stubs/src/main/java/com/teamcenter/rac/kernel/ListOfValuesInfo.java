package com.teamcenter.rac.kernel;

import java.util.List;

/** Stand-in for Teamcenter's ListOfValuesInfo: the values of a list and their display texts. */
public class ListOfValuesInfo {
	private final List<String> values;
	private final List<String> displays;

	ListOfValuesInfo(List<String> values, List<String> displays) {
		this.values = values;
		this.displays = displays;
	}

	public String[] getStringListOfValues() {
		return values.toArray(new String[0]);
	}

	public String[] getLOVDisplayValues() {
		return displays.toArray(new String[0]);
	}

	public String getDisplayableValue(String value) {
		int i = values.indexOf(value);
		return i < 0 ? value : displays.get(i);
	}
}
