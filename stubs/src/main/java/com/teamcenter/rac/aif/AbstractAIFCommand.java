package com.teamcenter.rac.aif;

/** Stand-in for the Teamcenter rich client's AbstractAIFCommand. */
public abstract class AbstractAIFCommand {
	public abstract void executeModal() throws Exception;
}
