package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Teamcenter's TCComponent: an in-memory object with the properties its type declares and its
 * relations to other objects.
 */
public class TCComponent implements InterfaceAIFComponent {
	protected final TCSession session;
	protected final String uid;
	protected final TCComponentType type;
	final Map<String, TCProperty> props = new LinkedHashMap<>();
	final Map<String, List<TCComponent>> relations = new LinkedHashMap<>();
	private final Map<String, TCComponentPseudoFolder> folders = new LinkedHashMap<>();
	boolean checkedOut;

	public TCComponent(TCSession session, String uid, TCComponentType type) {
		this.session = session;
		this.uid = uid;
		this.type = type;
		type.properties().forEach((name, kind) -> props.put(name, new TCProperty(this, name, kind)));
		if (props.containsKey("object_type"))
			props.get("object_type").init(type.name);
		session.objects.put(uid, this);
	}

	@Override
	public String getType() {
		return type.name;
	}

	public boolean isTypeOf(String typeName) {
		return type.isTypeOf(typeName);
	}

	public TCProperty getTCProperty(String name) throws TCException {
		return props.get(name);
	}

	@Override
	public String getProperty(String name) throws TCException {
		TCProperty p = getTCProperty(name);
		if (p == null)
			throw new TCException(this + " 没有属性 " + name);
		return p.getStringValue();
	}

	public String getStringProperty(String name) throws TCException {
		return getProperty(name);
	}

	public boolean getLogicalProperty(String name) throws TCException {
		getProperty(name);
		return getTCProperty(name).getLogicalValue();
	}

	public void setProperty(String name, String value) throws TCException {
		getProperty(name);
		getTCProperty(name).parse(value);
	}

	public void setStringProperty(String name, String value) throws TCException {
		setProperty(name, value);
	}

	public TCComponent[] getReferenceListProperty(String name) throws TCException {
		return related(name);
	}

	public TCComponent[] getRelatedComponents(String relation) throws TCException {
		return related(relation);
	}

	TCComponent[] related(String relation) {
		return relations.getOrDefault(relation, List.of()).toArray(new TCComponent[0]);
	}

	public void add(String relation, TCComponent component) throws TCException {
		List<TCComponent> list = relations.computeIfAbsent(relation, r -> new ArrayList<>());
		if (!list.contains(component))
			list.add(component);
	}

	/** Forms and folder contents directly, every other relation as a pseudo folder. */
	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> children = new ArrayList<>();
		for (String relation : relations.keySet()) {
			if (props.containsKey(relation))
				continue;
			if (relation.equals("IMAN_master_form_rev") || relation.equals("contents"))
				for (TCComponent c : related(relation))
					children.add(new AIFComponentContext(c));
			else
				children.add(new AIFComponentContext(pseudoFolder(relation)));
		}
		return children.toArray(new AIFComponentContext[0]);
	}

	/** The objects this one holds under the relation. */
	public AIFComponentContext[] getChildren(String relation) throws TCException {
		return Arrays.stream(related(relation)).map(AIFComponentContext::new).toArray(AIFComponentContext[]::new);
	}

	private TCComponentPseudoFolder pseudoFolder(String relation) {
		return folders.computeIfAbsent(relation, r -> new TCComponentPseudoFolder(this, r));
	}

	/** The objects that hold this one under one of the relations (any relation when none is named). */
	public AIFComponentContext[] whereReferencedByTypeRelation(String[] types, String[] relationNames) throws TCException {
		List<AIFComponentContext> found = new ArrayList<>();
		// Scans every object the session holds in memory instead of asking the server for
		// where-referenced data as Teamcenter does; a null types or relationNames array drops that
		// filter.
		for (TCComponent c : new ArrayList<>(session.objects.values()))
			for (Map.Entry<String, List<TCComponent>> e : c.relations.entrySet())
				if (e.getValue().contains(this)
						&& (relationNames == null || Arrays.asList(relationNames).contains(e.getKey()))
						&& (types == null || Arrays.stream(types).anyMatch(c::isTypeOf)))
					found.add(new AIFComponentContext(c));
		return found.toArray(new AIFComponentContext[0]);
	}

	/** Folders list their contents under this relation. */
	public String getDefaultPasteRelation() {
		// Every type gets contents in this stub, whereas Teamcenter picks the default paste
		// relation by the object's type.
		return "contents";
	}

	public boolean isCheckedOut() {
		return checkedOut;
	}

	/** The stand-in keeps no cache: what is read is always current. */
	public void refresh() {
	}

	@Override
	public String toString() {
		TCProperty name = props.get("object_name");
		return name == null || name.getStringValue().isEmpty() ? uid : name.getStringValue();
	}
}
