package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow task: its handlers are EPMHandler objects held under "action_handlers". */
public class TCComponentTask extends TCComponent {
	public TCComponentTask(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public TCComponent getHandler(TCHandlerType kind, int action, String name) throws TCException {
		for (TCComponent handler : related("action_handlers"))
			if (handler.toString().equals(name))
				return handler;
		return null;
	}
}
