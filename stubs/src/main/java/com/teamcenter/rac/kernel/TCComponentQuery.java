package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Teamcenter's saved query: each entry searches one property, "*" matching any text. */
public class TCComponentQuery extends TCComponent {
	final List<TCQueryClause> clauses = new ArrayList<>();

	public TCComponentQuery(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public TCQueryClause[] describe() throws TCException {
		return clauses.toArray(new TCQueryClause[0]);
	}

	public TCComponentContextList getExecuteResultsList(String[] entries, String[] values) throws TCException {
		List<TCComponent> found = new ArrayList<>();
		objects: for (TCComponent c : session.objects.values()) {
			for (int i = 0; i < entries.length; i++) {
				String attribute = entries[i];
				for (TCQueryClause clause : clauses)
					if (clause.entry.equals(entries[i]))
						attribute = clause.attribute;
				TCProperty p = c.props.get(attribute);
				String pattern = java.util.regex.Pattern.quote(values[i]).replace("*", "\\E.*\\Q");
				if (p == null || !p.getStringValue().matches(pattern))
					continue objects;
			}
			found.add(c);
		}
		return new TCComponentContextList(found);
	}
}
