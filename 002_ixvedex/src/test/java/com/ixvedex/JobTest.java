/*
 * Base for tests that start a command the way the rich client does and then inspect its printed
 * output, the Swing windows it opened, and the session and database it changed. Before each test,
 * System.out is replaced by a stream that writes both to the real console and to an in-memory
 * buffer. After each test the console is restored and every window is disposed. run clears the
 * buffer, so output holds only what the latest command printed. The lookup helpers poll every 50
 * ms up to 200 times, about ten seconds, because commands show windows and print text after run
 * returns.
 */
package com.ixvedex;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.aifrcp.RichClient;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts a job as the rich client does and finds what it shows. */
public abstract class JobTest {
	protected static final File SAMPLE = new File("../stubs/src/main/resources/com/teamcenter/rac/aifrcp/sample.txt");
	/**
	 * Filled by the tee stream, cleared by run and read by output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeEach
	void captureOutput() throws Exception {
		// Set before each test, so each test gets a new temporary directory rather than one left
		// by an earlier test.
		System.setProperty("oracle.stub.dir", Files.createTempDirectory("oracle-stub").toString());
		stdout = System.out;
		// Autoflush makes every println reach the buffer at once, so the polling in awaitOutput
		// sees the text without waiting for a flush.
		System.setOut(new PrintStream(new TeeStream(stdout, out), true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void closeWindows() throws Exception {
		System.setOut(stdout);
		// Disposal runs on the event thread and the test waits for it to finish, so window() in
		// the next test never finds a window from this one.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	protected static File data(String name) {
		return new File("src/test/resources/" + name);
	}

	/** The sample data with more statements after it. */
	protected static File sampleWith(String... statements) throws Exception {
		List<String> lines = new ArrayList<>(Files.readAllLines(SAMPLE.toPath()));
		// The extra statements are appended after all of the sample's lines, in the order given.
		lines.addAll(List.of(statements));
		File file = Files.createTempFile("sample", ".txt").toFile();
		Files.write(file.toPath(), lines);
		return file;
	}

	/** Starts the command; output() then holds what it prints. */
	protected void run(File data, String command, String... selection) throws Exception {
		out.reset();
		// The command name is looked up under the commands package. selection lists the ids of the
		// objects selected when the command starts, such as P1 or bom:A1/oa6.
		RichClient.run(data, "com.ixvedex.commands." + command, selection);
	}

	protected static TCSession session() {
		return AIFUtility.getCurrentApplication().getSession();
	}

	protected static TCComponentItemRevision rev(String uid) throws Exception {
		return (TCComponentItemRevision) session().stringToComponent(uid);
	}

	/** A connection to the stand-in Oracle database SID (as the sample's preferences name it). */
	protected static Connection oracle(String sid, String user) throws Exception {
		// The SID is added to a thin-driver URL on localhost port 1521, and the user name is also
		// passed as the password; for example, oracle("TI", "ti") connects as ti with password ti.
		return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:" + sid, user, user);
	}

	/** What the job has printed so far. */
	protected String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Waits until the output holds text. */
	protected void awaitOutput(String text) throws InterruptedException {
		// Checks up to 200 times with 50 ms sleeps, roughly ten seconds, then fails with the whole
		// output in the message.
		for (int i = 0; i < 200 && !output().contains(text); i++)
			Thread.sleep(50);
		if (!output().contains(text))
			throw new AssertionError("no \"" + text + "\" in:\n" + output());
	}

	/** The shown window with this title, waiting for it to open. */
	protected static Window window(String title) throws InterruptedException {
		// Only windows that are showing count, so a hidden window that getWindows still lists is
		// skipped.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(titleOf(w)))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + title);
	}

	private static String titleOf(Window w) {
		// Only dialogs and frames have titles; any other window gives null and never matches.
		return w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle()
				: w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
	}

	/** The components under c of the class that match, in layout order. */
	protected static <T extends Component> List<T> findAll(Container c, Class<T> kind, Predicate<T> match) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			// A match is added before its children are searched, so results come in depth-first
			// preorder and find returns the first match in that order.
			if (kind.isInstance(child) && match.test(kind.cast(child)))
				found.add(kind.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, kind, match));
		}
		return found;
	}

	protected static <T extends Component> T find(Container c, Class<T> kind, Predicate<T> match) {
		List<T> found = findAll(c, kind, match);
		return found.isEmpty() ? null : found.get(0);
	}

	protected static AbstractButton button(Container c, String text, int index) {
		List<AbstractButton> found = findAll(c, AbstractButton.class, b -> text.equals(b.getText()));
		// index picks among buttons with the same text, counted in findAll order; for example,
		// index 1 is the second "+" button.
		if (found.size() <= index)
			throw new AssertionError("no button " + text);
		return found.get(index);
	}

	protected static void click(Container c, String text) throws Exception {
		// The click runs on the event thread and the test waits for it, so work the handler does
		// directly inside the click has finished by the next line.
		SwingUtilities.invokeAndWait(button(c, text, 0)::doClick);
	}

	/** Selects the rows and clicks the table, as a user picking them does. */
	protected static void clickRows(JTable table, int first, int last) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(first, last);
			// Sends a single left click at (1,1) with no modifiers, for listeners that react to
			// mouse clicks rather than to selection changes.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1,
					false, MouseEvent.BUTTON1));
		});
	}

	/** Presses the button that asks where to save, and answers with the file. */
	protected static void saveAs(Container c, String button, File file) throws Exception {
		// Uses invokeLater rather than invokeAndWait so the test thread is not held while the
		// click's handler waits for the chooser. The loop then finds the chooser and answers it.
		SwingUtilities.invokeLater(button(c, button, 0)::doClick);
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only the first chooser found in a showing window is used.
				JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class, x -> true) : null;
				if (chooser != null) {
					SwingUtilities.invokeAndWait(() -> {
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					});
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	/**
	 * Writes every byte to both streams in order, so the console still shows the output while the
	 * buffer keeps a copy.
	 */
	private static class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public void write(int x) throws java.io.IOException {
			a.write(x);
			b.write(x);
		}

		@Override
		public void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}
