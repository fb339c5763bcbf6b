package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's TCException. */
public class TCException extends Exception {
	private static final long serialVersionUID = 1L;

	public TCException(String message) {
		super(message);
	}
}
