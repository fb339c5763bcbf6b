package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's text service; the stand-in has one language, so a key is its own text. */
public class TCTextService {
	public String[] getTextValues(String[] keys) throws TCException {
		return keys.clone();
	}
}
