package com.teamcenter.rac.aif.kernel;

/** Stand-in for the Teamcenter rich client's AIFComponentContext: an object seen under a parent and a relation. */
public class AIFComponentContext {
	private final InterfaceAIFComponent parent;
	private final InterfaceAIFComponent component;
	private final Object context;

	public AIFComponentContext(InterfaceAIFComponent parent, InterfaceAIFComponent component, Object context) {
		this.parent = parent;
		this.component = component;
		this.context = context;
	}

	public InterfaceAIFComponent getParentComponent() {
		return parent;
	}

	public InterfaceAIFComponent getComponent() {
		return component;
	}

	public Object getContext() {
		return context;
	}
}
