package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the stand-in Teamcenter's data from a UTF-8 text file, one statement a line, words split by spaces,
 * '#' starting a comment line. REF is an object's uid (what session.stringToComponent takes).
 * <pre>
 * type NAME BASE [PROP[:int|:double|:date|:logical|:ref]]...  a type and its properties (more, when NAME exists)
 * user ID NAME                   a user, with a Newstuff folder
 * member USER GROUP ROLE         USER in GROUP (full dotted name, sub-group first) with ROLE
 * login USER GROUP ROLE          who runs the session
 * pref NAME VALUE...             one more value of a preference (the rest of the line; none: no value)
 * item REF TYPE ID NAME...       an item with revision A: REF the revision, REF:item the item, REF:form and
 *                                REF:itemform their master forms
 * obj REF TYPE NAME...           any other object: dataset, folder, task, form, release status...
 * set REF PROP VALUE...          a property (the rest of the line)
 * rel REF RELATION [REF]...      objects REF holds under RELATION (none: an empty relation)
 * occ REF PARENT CHILD           an occurrence (its bl_ properties set with set) of CHILD in PARENT's structure
 * file REF PATH                  a dataset's file, PATH relative to this file
 * lov NAME VALUE=DISPLAY...      a list of values
 * handler TASK NAME [ARG]...     an action handler of the task with its arguments
 * query NAME ENTRY=PROP[=DEFAULT]...  a saved query, the property each entry searches, its default
 * flag REF readonly|checkedout   what the user may not write, what is checked out
 * select SPEC...                 the selection: REF an object, bom:REF the top BOM line of revision REF,
 *                                bom:REF/OCC/OCC... the line reached from it through those occurrences
 * </pre>
 */
public class TCDataFile {
	public final TCSession session = new TCSession();
	public final List<InterfaceAIFComponent> selection = new ArrayList<>();
	private final File folder;

	private TCDataFile(File file) {
		folder = file.getAbsoluteFile().getParentFile();
	}

	public static TCDataFile load(File file) throws IOException, TCException {
		TCDataFile data = new TCDataFile(file);
		int n = 0;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			n++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				data.statement(line.split("\\s+"), line);
			} catch (RuntimeException | TCException e) {
				throw new TCException(file + ":" + n + ": " + e.getMessage());
			}
		}
		return data;
	}

	/** The text after the first n words. */
	private static String rest(String line, int n) {
		String[] parts = line.split("\\s+", n + 1);
		return parts.length > n ? parts[n] : "";
	}

	private TCComponent ref(String uid) {
		TCComponent c = session.objects.get(uid);
		if (c == null)
			throw new IllegalArgumentException("未知对象 " + uid);
		return c;
	}

	private void statement(String[] w, String line) throws TCException {
		TCSession s = session;
		switch (w[0]) {
		case "type":
			TCComponentType t = s.types.containsKey(w[1]) ? s.types.get(w[1]) : s.declare(w[1], w[2]);
			TCSession.declareProperties(t, Arrays.copyOfRange(w, 3, w.length));
			break;
		case "user":
			TCComponentUser user = new TCComponentUser(s, w[1], s.type("User"));
			user.setProperty("user_id", w[1]);
			user.setProperty("user_name", w[2]);
			user.newstuff = new TCComponentFolder(s, w[1] + ":newstuff", s.type("Folder"));
			user.newstuff.setProperty("object_name", "Newstuff");
			break;
		case "member":
			s.members.add(new TCComponentGroupMember(s, (TCComponentUser) ref(w[1]), group(w[2]), role(w[3])));
			break;
		case "login":
			s.user = (TCComponentUser) ref(w[1]);
			s.group = group(w[2]);
			s.role = role(w[3]);
			break;
		case "pref":
			List<String> values = s.preferences.computeIfAbsent(w[1], k -> new ArrayList<>());
			if (w.length > 2)
				values.add(rest(line, 2));
			break;
		case "item":
			((TCComponentItemType) s.getTypeComponent(w[2])).create(w[1], w[3], "A", w[2], rest(line, 4), "");
			break;
		case "obj":
			create(w[1], w[2]).setProperty("object_name", rest(line, 3));
			break;
		case "set":
			ref(w[1]).setProperty(w[2], rest(line, 3));
			break;
		case "rel":
			ref(w[1]).relations.computeIfAbsent(w[2], k -> new ArrayList<>());
			for (int i = 3; i < w.length; i++)
				ref(w[1]).add(w[2], ref(w[i]));
			break;
		case "occ":
			TCComponent occ = new TCComponent(s, w[1], s.type("PSOccurrence"));
			occ.add("child", ref(w[3]));
			((TCComponentItemRevision) ref(w[2])).occurrences.add(occ);
			break;
		case "file":
			((TCComponentDataset) ref(w[1])).files.add(new File(folder, rest(line, 2)));
			break;
		case "lov":
			TCComponentListOfValues lov = (TCComponentListOfValues) create("lov:" + w[1], "ListOfValues");
			lov.setProperty("object_name", w[1]);
			for (int i = 2; i < w.length; i++) {
				String[] vd = w[i].split("=", 2);
				lov.values.add(vd[0]);
				lov.displays.add(vd.length > 1 ? vd[1] : vd[0]);
			}
			break;
		case "handler":
			TCComponent handler = create(s.newUid(), "EPMHandler");
			handler.setProperty("object_name", w[2]);
			handler.setProperty("arguments", String.join("\n", Arrays.copyOfRange(w, 3, w.length)));
			ref(w[1]).add("action_handlers", handler);
			break;
		case "query":
			TCComponentQuery query = (TCComponentQuery) create("query:" + w[1], "ImanQuery");
			query.setProperty("object_name", w[1]);
			for (int i = 2; i < w.length; i++) {
				String[] ep = w[i].split("=", 3);
				query.clauses.add(new TCQueryClause(ep[0], ep[1], ep.length > 2 ? ep[2] : ""));
			}
			break;
		case "flag":
			if (w[2].equals("readonly"))
				s.readOnly.add(ref(w[1]));
			else if (w[2].equals("checkedout"))
				ref(w[1]).checkedOut = true;
			else
				throw new IllegalArgumentException("未知标记 " + w[2]);
			break;
		case "select":
			for (int i = 1; i < w.length; i++)
				selection.add(select(w[i]));
			break;
		default:
			throw new IllegalArgumentException("未知语句 " + w[0]);
		}
	}

	/** The object or BOM line that a selection SPEC names. */
	public InterfaceAIFComponent select(String spec) throws TCException {
		if (!spec.startsWith("bom:"))
			return ref(spec);
		String[] path = spec.substring(4).split("/");
		TCComponentBOMLine line = ((TCComponentBOMWindowType) session.getTypeComponent("BOMWindow")).create(null)
				.setWindowTopLine(null, (TCComponentItemRevision) ref(path[0]), null, null);
		next: for (int i = 1; i < path.length; i++) {
			for (AIFComponentContext c : line.getChildren())
				if (((TCComponentBOMLine) c.getComponent()).occurrence.uid.equals(path[i])) {
					line = (TCComponentBOMLine) c.getComponent();
					continue next;
				}
			throw new IllegalArgumentException(path[i] + " 不在 " + line + " 之下");
		}
		return line;
	}

	/** A new object of a declared type, of the Java class its base type calls for. */
	private TCComponent create(String uid, String typeName) throws TCException {
		TCComponentType t = session.getTypeComponent(typeName);
		if (t.isTypeOf("Dataset"))
			return new TCComponentDataset(session, uid, t);
		if (t.isTypeOf("Form"))
			return new TCComponentForm(session, uid, t);
		if (t.isTypeOf("Folder"))
			return new TCComponentFolder(session, uid, t);
		if (t.isTypeOf("EPMTask"))
			return new TCComponentTask(session, uid, t);
		if (t.isTypeOf("ListOfValues"))
			return new TCComponentListOfValues(session, uid, t);
		if (t.isTypeOf("ImanQuery"))
			return new TCComponentQuery(session, uid, t);
		if (t.isTypeOf("EPMTaskTemplate"))
			return new TCComponentTaskTemplate(session, uid, t);
		if (t.isTypeOf("TC_Project"))
			return new TCComponentProject(session, uid, t);
		return new TCComponent(session, uid, t);
	}

	private TCComponentGroup group(String fullName) throws TCException {
		TCComponentGroup g = (TCComponentGroup) session.objects.get("group:" + fullName);
		if (g == null) {
			int dot = fullName.indexOf('.');
			g = new TCComponentGroup(session, "group:" + fullName, session.type("Group"),
					dot < 0 ? null : group(fullName.substring(dot + 1)));
			g.setProperty("object_name", dot < 0 ? fullName : fullName.substring(0, dot));
		}
		return g;
	}

	private TCComponentRole role(String name) throws TCException {
		TCComponentRole r = (TCComponentRole) session.objects.get("role:" + name);
		if (r == null) {
			r = new TCComponentRole(session, "role:" + name, session.type("Role"));
			r.setProperty("object_name", name);
		}
		return r;
	}
}
