package com.teamcenter.rac.aif.kernel;

/** Stand-in for the Teamcenter rich client's InterfaceAIFComponent: what a selectable object offers. */
public interface InterfaceAIFComponent {
	String getType();

	String getProperty(String name) throws Exception;

	AIFComponentContext[] getChildren() throws Exception;
}
