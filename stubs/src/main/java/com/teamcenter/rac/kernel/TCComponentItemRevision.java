package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for Teamcenter's item revision; it also holds its BOM structure, one occurrence per child line. */
public class TCComponentItemRevision extends TCComponent {
	final TCComponentItem item;
	final List<TCComponent> occurrences = new ArrayList<>();

	public TCComponentItemRevision(TCSession session, String uid, TCComponentType type, TCComponentItem item) {
		super(session, uid, type);
		this.item = item;
	}

	public TCComponentItem getItem() throws TCException {
		return item;
	}

	/** The revisions whose structure uses a revision of this one's item. */
	public TCComponent[] whereUsed(short level) throws TCException {
		Set<TCComponent> parents = new LinkedHashSet<>();
		for (TCComponent c : session.objects.values())
			if (c instanceof TCComponentItemRevision)
				for (TCComponent occ : ((TCComponentItemRevision) c).occurrences)
					if (((TCComponentItemRevision) occ.related("child")[0]).item == item)
						parents.add(c);
		return parents.toArray(new TCComponent[0]);
	}

	@Override
	public String toString() {
		return props.get("item_id").getStringValue() + "/" + props.get("item_revision_id").getStringValue() + ";1-"
				+ props.get("object_name").getStringValue();
	}
}
