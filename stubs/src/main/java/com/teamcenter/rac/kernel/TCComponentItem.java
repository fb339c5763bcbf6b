package com.teamcenter.rac.kernel;

import java.util.Arrays;

/** Stand-in for Teamcenter's item: its revisions are held under "revision_list". */
public class TCComponentItem extends TCComponent {
	public TCComponentItem(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public TCComponentItemRevision getLatestItemRevision() throws TCException {
		TCComponent[] revisions = related("revision_list");
		return revisions.length == 0 ? null : (TCComponentItemRevision) revisions[revisions.length - 1];
	}

	public TCComponentItemRevision[] getReleasedItemRevisions() throws TCException {
		return Arrays.stream(related("revision_list")).filter(r -> r.related("release_status_list").length > 0)
				.toArray(TCComponentItemRevision[]::new);
	}

	@Override
	public String toString() {
		return props.get("item_id").getStringValue() + "-" + props.get("object_name").getStringValue();
	}
}
