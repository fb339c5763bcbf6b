package com.teamcenter.rac.aif;

/** Stand-in for the Teamcenter rich client's AbstractAIFOperation: work that a session runs for a command. */
public abstract class AbstractAIFOperation {
	public abstract void executeOperation() throws Exception;
}
