package com.teamcenter.rac.kernel;

import java.util.List;

/** Stand-in for Teamcenter's result list of a query. */
public class TCComponentContextList {
	private final List<TCComponent> found;

	TCComponentContextList(List<TCComponent> found) {
		this.found = found;
	}

	public TCComponent[] toTCComponentArray() {
		return found.toArray(new TCComponent[0]);
	}
}
