package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Teamcenter's BOM line: a revision seen through one occurrence of it in its parent's structure.
 * bl_item_x and bl_rev_x read the item's and the revision's x; every other property but object_string is the
 * occurrence's (a packed line's bl_quantity is its group's sum).
 */
public class TCComponentBOMLine extends TCComponent {
	private final TCComponentBOMWindow window;
	private final TCComponentBOMLine parent;
	final TCComponent occurrence;
	private final TCComponentItemRevision revision;

	TCComponentBOMLine(TCComponentBOMWindow window, TCComponentBOMLine parent, TCComponent occurrence,
			TCComponentItemRevision revision) {
		super(window.session, occurrence.uid + "@" + window.uid, window.session.type("BOMLine"));
		this.window = window;
		this.parent = parent;
		this.occurrence = occurrence;
		this.revision = revision;
	}

	@Override
	public TCProperty getTCProperty(String name) throws TCException {
		if (name.equals("bl_quantity") && isPacked()) {
			TCProperty sum = new TCProperty(this, name, TCProperty.PROP_string);
			BigDecimal total = quantity(occurrence);
			for (TCComponentBOMLine line : getPackedLines())
				total = total.add(quantity(line.occurrence));
			sum.init(total.toPlainString());
			return sum;
		}
		if (name.equals("object_string"))
			return new TCProperty(this, name, TCProperty.PROP_string);
		if (name.startsWith("bl_item_"))
			return revision.item.getTCProperty(name.substring(8));
		if (name.startsWith("bl_rev_"))
			return revision.getTCProperty(name.substring(7));
		return occurrence.getTCProperty(name);
	}

	private static BigDecimal quantity(TCComponent occurrence) {
		String q = occurrence.props.get("bl_quantity").getStringValue();
		return new BigDecimal(q.isEmpty() ? "1" : q);
	}

	public TCComponentItemRevision getItemRevision() throws TCException {
		return revision;
	}

	public TCComponentItem getItem() throws TCException {
		return revision.item;
	}

	public TCComponentBOMLine parent() throws TCException {
		return parent;
	}

	/** One line per occurrence; a packed group shows only its first line. */
	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> children = new ArrayList<>();
		for (TCComponent occ : revision.occurrences) {
			TCComponent head = group(revision, occ).get(0);
			if (head == occ || window.unpacked.contains(head))
				children.add(new AIFComponentContext(
						new TCComponentBOMLine(window, this, occ, (TCComponentItemRevision) occ.related("child")[0])));
		}
		return children.toArray(new AIFComponentContext[0]);
	}

	public boolean hasChildren() throws TCException {
		return getChildren().length > 0;
	}

	/** The occurrences of the same revision as occ in owner's structure. */
	private static List<TCComponent> group(TCComponentItemRevision owner, TCComponent occ) {
		List<TCComponent> same = new ArrayList<>();
		for (TCComponent o : owner.occurrences)
			if (o.related("child")[0] == occ.related("child")[0])
				same.add(o);
		return same;
	}

	public boolean isPacked() throws TCException {
		if (parent == null || window.unpacked.contains(occurrence))
			return false;
		List<TCComponent> group = group(parent.revision, occurrence);
		return group.size() > 1 && group.get(0) == occurrence;
	}

	/** The other lines packed under this one. */
	public TCComponentBOMLine[] getPackedLines() throws TCException {
		List<TCComponentBOMLine> lines = new ArrayList<>();
		if (isPacked())
			for (TCComponent o : group(parent.revision, occurrence))
				if (o != occurrence)
					lines.add(new TCComponentBOMLine(window, parent, o, revision));
		return lines.toArray(new TCComponentBOMLine[0]);
	}

	public void pack() throws TCException {
		window.unpacked.remove(occurrence);
	}

	public void unpack() throws TCException {
		window.unpacked.add(occurrence);
	}

	/** Adds an occurrence of the revision to this line's structure. */
	public TCComponentBOMLine add(TCComponentItem item, TCComponentItemRevision rev, TCComponent view, boolean substitute,
			String occType) throws TCException {
		TCComponentItemRevision child = rev != null ? rev : item.getLatestItemRevision();
		TCComponent occ = new TCComponent(session, session.newUid(), session.type("PSOccurrence"));
		occ.add("child", child);
		revision.occurrences.add(occ);
		return new TCComponentBOMLine(window, this, occ, child);
	}

	/** Removes this occurrence from its parent's structure. */
	public void cut() throws TCException {
		parent.revision.occurrences.remove(occurrence);
	}

	/** The stand-in's structure is always precise: each line names its revision. */
	public void setPrecision(boolean precise) throws TCException {
	}

	public void lock() throws TCException {
	}

	public void save() throws TCException {
	}

	public void unlock() throws TCException {
	}

	@Override
	public String toString() {
		String seq = occurrence.props.get("bl_sequence_no").getStringValue();
		return revision + (parent == null || seq.isEmpty() ? "" : " (" + seq + ")");
	}
}
