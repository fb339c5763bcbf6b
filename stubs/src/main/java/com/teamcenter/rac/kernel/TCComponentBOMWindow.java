package com.teamcenter.rac.kernel;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Teamcenter's BOM window over the revisions' structure. Edits go straight to the structure, so
 * lock, save and unlock have nothing to hold back. Lines of the same revision under one parent come packed
 * until they are unpacked.
 */
public class TCComponentBOMWindow extends TCComponent {
	final Set<TCComponent> unpacked = new HashSet<>();

	TCComponentBOMWindow(TCSession session) {
		super(session, session.newUid(), session.type("BOMWindow"));
	}

	public TCComponentBOMLine setWindowTopLine(TCComponentItem item, TCComponentItemRevision revision, TCComponent view,
			TCComponent rule) throws TCException {
		TCComponentItemRevision top = revision != null ? revision : item.getLatestItemRevision();
		return new TCComponentBOMLine(this, null, new TCComponent(session, session.newUid(), session.type("PSOccurrence")), top);
	}

	public void lock() throws TCException {
	}

	/**
	 * Empty here; in Teamcenter save writes the window's edits.
	 */
	public void save() throws TCException {
	}

	public void unlock() throws TCException {
	}
}
