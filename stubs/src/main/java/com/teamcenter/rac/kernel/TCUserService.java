package com.teamcenter.rac.kernel;

/**
 * Stand-in for Teamcenter's server-side user service. It knows the site functions this plug-in's jobs call:
 * the bypass switches and setting one property on several objects; any other name is refused.
 */
public class TCUserService {
	private final TCSession session;

	TCUserService(TCSession session) {
		this.session = session;
	}

	public Object call(String name, Object[] args) throws TCException {
		switch (name) {
		case "CONNOR_open_bypass":
			session.bypass = true;
			return null;
		case "CONNOR_close_bypass":
			session.bypass = false;
			return null;
		case "connor_set_prop_value":
			for (TCComponent c : (TCComponent[]) args[0])
				c.setProperty((String) args[1], (String) args[2]);
			return null;
		default:
			throw new TCException("服务端方法 " + name + " 不存在");
		}
	}
}
