package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the Teamcenter rich client's application: the session and what the user has selected. */
public class AbstractAIFApplication {
	private final TCSession session;
	private final InterfaceAIFComponent[] targets;

	public AbstractAIFApplication(TCSession session, InterfaceAIFComponent[] targets) {
		this.session = session;
		this.targets = targets;
	}

	public TCSession getSession() {
		return session;
	}

	public InterfaceAIFComponent getTargetComponent() {
		return targets.length == 0 ? null : targets[0];
	}

	public InterfaceAIFComponent[] getTargetComponents() {
		return targets.clone();
	}
}
