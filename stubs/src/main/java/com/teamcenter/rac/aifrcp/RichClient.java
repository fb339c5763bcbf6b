package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCDataFile;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Teamcenter rich client (the host program): loads a data file into the stand-in session,
 * opens the desktop window, and runs the handler that the plug-in's plugin.xml binds to the command id.
 * Usage: RichClient DATA-FILE [COMMAND-ID [SELECTION...]]; without an id it lists the command ids. A selection
 * given here (as in the data file's select statement) takes the place of the data file's.
 */
public class RichClient {
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: RichClient DATA-FILE [COMMAND-ID [SELECTION...]]");
			return;
		}
		if (args.length == 1) {
			handlers().keySet().forEach(System.out::println);
			return;
		}
		run(new File(args[0]), args[1], Arrays.copyOfRange(args, 2, args.length));
	}

	/** Command id to handler class, from plugin.xml on the class path. */
	static Map<String, String> handlers() throws Exception {
		Map<String, String> handlers = new LinkedHashMap<>();
		try (InputStream in = RichClient.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("handler");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				handlers.put(e.getAttribute("commandId"), e.getAttribute("class"));
			}
		}
		return handlers;
	}

	/** Loads the data, opens the desktop and calls the command's handler as the rich client does. */
	public static Object run(File data, String commandId, String... selection) throws Exception {
		String handler = handlers().get(commandId);
		if (handler == null)
			throw new IllegalArgumentException("no handler for command " + commandId);
		TCDataFile file = TCDataFile.load(data);
		List<InterfaceAIFComponent> targets = file.selection;
		if (selection.length > 0) {
			targets = new ArrayList<>();
			for (String spec : selection)
				targets.add(file.select(spec));
		}
		AIFUtility.application = new AbstractAIFApplication(file.session, targets.toArray(new InterfaceAIFComponent[0]));
		if (AIFUtility.desktop != null)
			AIFUtility.desktop.dispose();
		AIFUtility.desktop = new AIFDesktop("Teamcenter - " + file.session.getUser());
		AIFUtility.desktop.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		AIFUtility.desktop.setSize(400, 200);
		AIFUtility.desktop.setVisible(true);
		AbstractHandler h = (AbstractHandler) Class.forName(handler).getDeclaredConstructor().newInstance();
		return h.execute(new ExecutionEvent());
	}
}
