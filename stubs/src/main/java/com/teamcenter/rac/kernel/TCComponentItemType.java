package com.teamcenter.rac.kernel;

/**
 * Stand-in for Teamcenter's item type: creates items of type T with revision type TRevision and master form
 * types TMaster and TRevisionMaster (each declared in the data or made plain on first use).
 */
public class TCComponentItemType extends TCComponentType {
	public TCComponentItemType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public String getNewID() throws TCException {
		String id;
		do
			id = String.format("%06d", ++session.lastItemId);
		while (find(id) != null);
		return id;
	}

	/** A new item starts at A; an item's next revision follows the letter of its latest. */
	public String getNewRev(TCComponentItem item) throws TCException {
		if (item == null)
			return "A";
		return String.valueOf((char) (item.getLatestItemRevision().getProperty("item_revision_id").charAt(0) + 1));
	}

	public TCComponentItem create(String id, String revId, String itemType, String name, String desc,
			TCComponent form) throws TCException {
		return create(session.newUid(), id, revId == null ? getNewRev(null) : revId, itemType, name, desc);
	}

	TCComponentItem create(String uid, String id, String revId, String itemType, String name, String desc)
			throws TCException {
		if (find(id) != null)
			throw new TCException("零组件 ID " + id + " 已存在");
		TCComponentItem item = new TCComponentItem(session, uid + ":item", session.getTypeComponent(itemType));
		TCComponentItemRevision rev = new TCComponentItemRevision(session, uid,
				session.type(itemType + "Revision", "ItemRevision"), item);
		for (TCComponent c : new TCComponent[] { item, rev }) {
			c.setProperty("item_id", id);
			c.setProperty("object_name", name);
			c.setProperty("object_desc", desc);
		}
		rev.setProperty("item_revision_id", revId);
		item.add("IMAN_master_form", new TCComponentForm(session, uid + ":itemform", session.type(itemType + "Master", "Form")));
		rev.add("IMAN_master_form_rev", new TCComponentForm(session, uid + ":form", session.type(itemType + "RevisionMaster", "Form")));
		item.add("revision_list", rev);
		return item;
	}

	public TCComponentItem find(String id) throws TCException {
		TCComponentItem[] items = findItems(id);
		return items.length == 0 ? null : items[0];
	}

	public TCComponentItem[] findItems(String id) throws TCException {
		return session.objects.values().stream()
				.filter(c -> c instanceof TCComponentItem && c.props.get("item_id").getStringValue().equals(id))
				.toArray(TCComponentItem[]::new);
	}
}
