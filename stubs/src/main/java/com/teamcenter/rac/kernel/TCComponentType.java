package com.teamcenter.rac.kernel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Teamcenter's TCComponentType: a type, its parent type and the properties it declares. */
public class TCComponentType {
	protected final TCSession session;
	final String name;
	final TCComponentType parent;
	final Map<String, Integer> declared = new LinkedHashMap<>();

	public TCComponentType(TCSession session, String name, TCComponentType parent) {
		this.session = session;
		this.name = name;
		this.parent = parent;
	}

	boolean isTypeOf(String typeName) {
		for (TCComponentType t = this; t != null; t = t.parent)
			if (t.name.equals(typeName))
				return true;
		return false;
	}

	/** Every property of the type, its parents' first. */
	Map<String, Integer> properties() {
		Map<String, Integer> all = parent == null ? new LinkedHashMap<>() : parent.properties();
		all.putAll(declared);
		return all;
	}
}
