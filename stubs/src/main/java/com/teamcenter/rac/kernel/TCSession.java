package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Teamcenter's TCSession: the whole server side held in memory (types, objects, preferences,
 * organisation), filled by {@link TCDataFile}.
 */
public class TCSession {
	final Map<String, TCComponent> objects = new LinkedHashMap<>();
	final Map<String, TCComponentType> types = new HashMap<>();
	final Map<String, List<String>> preferences = new HashMap<>();
	final List<TCComponentGroupMember> members = new ArrayList<>();
	final Set<TCComponent> readOnly = new HashSet<>();
	TCComponentUser user;
	TCComponentGroup group;
	TCComponentRole role;
	boolean bypass;
	int lastItemId;
	private int lastUid;

	public TCSession() {
		TCComponentType root = new TCComponentType(this, "WorkspaceObject", null);
		types.put(root.name, root);
		declareProperties(root, "object_name", "object_desc", "object_type", "object_string",
				"release_status_list:ref", "process_stage_list:ref");
		types.put("Item", new TCComponentItemType(this, "Item", root));
		types.put("Dataset", new TCComponentDatasetType(this, "Dataset", root));
		types.put("ListOfValues", new TCComponentListOfValuesType(this, "ListOfValues", root));
		types.put("BOMWindow", new TCComponentBOMWindowType(this, "BOMWindow", root));
		types.put("ImanQuery", new TCComponentQueryType(this, "ImanQuery", root));
		types.put("Job", new TCComponentProcessType(this, "Job", root));
		types.put("EPMTaskTemplate", new TCComponentTaskTemplateType(this, "EPMTaskTemplate", root));
		for (String name : new String[] { "ItemRevision", "Form", "Folder", "PseudoFolder", "EPMTask", "EPMHandler",
				"ReleaseStatus", "User", "Group", "Role", "GroupMember", "TC_Project", "PSOccurrence", "BOMLine" })
			declare(name, "WorkspaceObject");
		declareProperties(types.get("Item"), "item_id");
		declareProperties(types.get("ItemRevision"), "item_id", "item_revision_id");
		declareProperties(types.get("User"), "user_id", "user_name");
		declareProperties(types.get("EPMHandler"), "arguments");
		declareProperties(types.get("PSOccurrence"), "bl_quantity", "bl_sequence_no", "bl_plmxml_abs_xform",
				"bl_is_occ_suppressed:logical");
	}

	/** Declares a new type under base; its Java class follows base's (an item type makes item types). */
	TCComponentType declare(String name, String base) {
		TCComponentType parent = types.get(base);
		if (parent == null)
			throw new IllegalArgumentException("未知类型 " + base);
		TCComponentType t = parent instanceof TCComponentItemType ? new TCComponentItemType(this, name, parent)
				: parent instanceof TCComponentDatasetType ? new TCComponentDatasetType(this, name, parent)
						: new TCComponentType(this, name, parent);
		types.put(name, t);
		return t;
	}

	/** Properties written name[:int|:double|:date|:logical|:ref]; plain names hold text. */
	static void declareProperties(TCComponentType type, String... properties) {
		Map<String, Integer> kinds = Map.of("int", TCProperty.PROP_int, "double", TCProperty.PROP_double, "date",
				TCProperty.PROP_date, "logical", TCProperty.PROP_logical, "ref", TCProperty.PROP_typed_reference);
		for (String p : properties) {
			String[] nk = p.split(":");
			type.declared.put(nk[0], nk.length > 1 ? kinds.get(nk[1]) : TCProperty.PROP_string);
		}
	}

	TCComponentType type(String name) {
		return types.get(name);
	}

	/** The type, declared plain under base when the data did not declare it. */
	TCComponentType type(String name, String base) {
		return types.containsKey(name) ? types.get(name) : declare(name, base);
	}

	String newUid() {
		String uid;
		do
			uid = "uid" + (++lastUid);
		while (objects.containsKey(uid));
		return uid;
	}

	<T extends TCComponent> T named(Class<T> kind, String name) {
		for (TCComponent c : objects.values())
			if (kind.isInstance(c) && c.toString().equals(name))
				return kind.cast(c);
		return null;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		TCComponentType t = types.get(name);
		if (t == null)
			throw new TCException("类型 " + name + " 不存在");
		return t;
	}

	public TCTypeService getTypeService() {
		return new TCTypeService(this);
	}

	public TCPreferenceService getPreferenceService() {
		return new TCPreferenceService(this);
	}

	public TCAccessControlService getTCAccessControlService() {
		return new TCAccessControlService(this);
	}

	public TCUserService getUserService() {
		return new TCUserService(this);
	}

	public TCTextService getTextService() {
		return new TCTextService();
	}

	/** The groups that are no other group's sub-group. */
	public TCComponentGroup[] getTopGroups() {
		return objects.values().stream()
				.filter(c -> c instanceof TCComponentGroup && ((TCComponentGroup) c).parentGroup == null)
				.toArray(TCComponentGroup[]::new);
	}

	public TCComponentUser getUser() {
		return user;
	}

	public TCComponentGroup getGroup() {
		return group;
	}

	public TCComponentRole getRole() {
		return role;
	}

	/** Runs the operation at once; a failure is reported to the user. */
	public void queueOperation(AbstractAIFOperation operation) {
		try {
			// The operation runs here on the calling thread, and this call returns only after it
			// ends. That is unlike Teamcenter's session, which queues the operation to run later
			// as a background job. So in this stub, code that follows queueOperation already sees
			// the operation's effects.
			operation.executeOperation();
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(String.valueOf(e.getMessage()), "ERROR", MessageBox.ERROR);
		}
	}

	public TCComponent stringToComponent(String uid) throws TCException {
		return objects.get(uid);
	}

	public TCComponent[] stringToComponent(String[] uids) throws TCException {
		TCComponent[] found = new TCComponent[uids.length];
		for (int i = 0; i < uids.length; i++)
			found[i] = objects.get(uids[i]);
		return found;
	}
}
