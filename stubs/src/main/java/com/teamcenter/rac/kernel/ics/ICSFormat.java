package com.teamcenter.rac.kernel.ics;

/** Stand-in for a classification attribute's format. */
public class ICSFormat {
	private final ICSKeyLov keyLov;

	public ICSFormat(ICSKeyLov keyLov) {
		this.keyLov = keyLov;
	}

	public ICSKeyLov getKeyLov() {
		return keyLov;
	}
}
