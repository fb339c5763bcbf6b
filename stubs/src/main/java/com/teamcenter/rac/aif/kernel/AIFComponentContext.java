package com.teamcenter.rac.aif.kernel;

/** Stand-in for the Teamcenter rich client's AIFComponentContext: an object as seen under a parent. */
public class AIFComponentContext {
	private final InterfaceAIFComponent component;

	public AIFComponentContext(InterfaceAIFComponent component) {
		this.component = component;
	}

	public InterfaceAIFComponent getComponent() {
		return component;
	}
}
