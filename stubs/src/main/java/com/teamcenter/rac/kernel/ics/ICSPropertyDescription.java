package com.teamcenter.rac.kernel.ics;

/** Stand-in for a classification attribute's description. */
public class ICSPropertyDescription {
	private final ICSFormat format;

	public ICSPropertyDescription(ICSFormat format) {
		this.format = format;
	}

	public ICSFormat getFormat() {
		return format;
	}
}
