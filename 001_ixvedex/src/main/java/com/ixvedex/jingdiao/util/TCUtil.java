/*
 * Gathers stateless static helpers for a Teamcenter rich client. They create a BOM window and set
 * its top line, read a list of values into an ordered code-to-display map, and run saved queries
 * by name. They also derive the next three-digit serial number from existing item IDs, prompt for
 * an .xlsx save path, and wrap an Excel file in a new dataset. Each helper takes the session or
 * component it needs. getSerialNo builds on query, and getBOMLine expects a window such as the one
 * getWindow returns.
 */
package com.ixvedex.jingdiao.util;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentContextList;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentDatasetType;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentPseudoFolder;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCQueryClause;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class TCUtil {
	public static final int MINWIDTH = 1280;
	public static final int MINHEIGHT = 768;

	public static void fitToScreen(AbstractAIFDialog  dialog) {
		throw new Error("无法解析的编译问题：\n" +
				"	AbstractAIFDialog 无法解析为类型\n");
	}

	public static void fitToScreen(OpenFormDialog  dialog) {
		throw new Error("无法解析的编译问题：\n" +
				"	OpenFormDialog 无法解析为类型\n");
	}

	// Intentionally does nothing.
	public static void setByPass(boolean bypass){
	}
	
	/**
	 * Looks up the BOMWindow type on the session and creates a fresh window, passing null instead
	 * of a revision rule; nothing here closes the window, so the caller owns it.
	 */
	public static TCComponentBOMWindow getWindow(TCSession session) throws Exception{
		TCComponentBOMWindow window = null;
			TCComponentBOMWindowType bomWinType = (TCComponentBOMWindowType) session
					.getTypeComponent("BOMWindow");
			window = bomWinType.create(null);
		return window;
	}

	public static TCComponentBOMLine getBOMLine(TCSession session,
												TCComponentBOMWindow window, TCComponentItemRevision revision)
			throws Exception {
		// The window stays locked while the top line is set and saved. The finally block releases
		// the lock even when either call throws, so a failure does not leave the window locked.
		window.lock();
		TCComponentBOMLine bomLine;
		try {
			// Sets the given revision as the top line, leaving the other three arguments null; the
			// returned line is the root of the loaded structure.
			bomLine = window.setWindowTopLine(null, revision,
					null, null);
			window.save();
		} finally {
			window.unlock();
		}
		return bomLine;
	}
	public static TCComponentPseudoFolder getPseudoFolder(TCComponent comp, String folderName)throws Exception{
		throw new Error("无法解析的编译问题：\n" +
				"	AIFComponentContext 无法解析为类型\n" +
				"	类型 TCComponent 中的方法 getChildren（） 引用缺少的类型 AIFComponentContext\n");
	}
	public static TCComponentForm getItemRevisionMasterForm(TCComponentItemRevision comp) throws Exception{
		throw new Error("无法解析的编译问题：\n" +
				"	AIFComponentContext 无法解析为类型\n" +
				"	类型 TCComponent 中的方法 getChildren（String） 引用缺少的类型 AIFComponentContext\n" +
				"	InterfaceAIFComponent 无法解析为类型\n");
	}
	/**
	 * Returns null when no LOV of that name exists. Otherwise it reads the first match and pairs
	 * each stored string value with the display value at the same index. The LinkedHashMap keeps
	 * the LOV's order, and a repeated code keeps only its last display value. If either array is
	 * null, the map comes back empty rather than null.
	 */
	public static LinkedHashMap<String, String> getlovValues(TCSession session, String lovName)
			throws TCException {
		LinkedHashMap<String, String> lovVal = new LinkedHashMap<String, String>();
		TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session
				.getTypeComponent("ListOfValues");

		TCComponentListOfValues[] the_lov = lovType.find(lovName);
		if (the_lov != null && the_lov.length > 0) {
			TCComponentListOfValues lov = the_lov[0];
			ListOfValuesInfo lovInfo = lov.getListOfValues();
			String code[] = lovInfo.getStringListOfValues();
			String name[] = lovInfo.getLOVDisplayValues();
			if (code != null && name != null) {
				for (int i = 0; i < code.length; i++) {
					lovVal.put(code[i], name[i]);
				}
				return lovVal;
			}
		} else
			return null;
		return lovVal;

	}

	/**
	 * Maps a null cell to the empty string, so callers can compare or trim the result without a
	 * null check.
	 */
	public static String getTableValue(JTable t, int row, int col) {
		Object val = t.getValueAt(row, col);
		if (val == null) {
			return "";
		}
		return val.toString();

	}

	/**
	 * Throws a checked Exception when no saved query has this name. The session's text service
	 * translates aKey into the entry names the query expects, while aVal passes through unchanged,
	 * so the two arrays must line up index by index.
	 */
	public static TCComponent[] query(TCSession session, String queryName,
									  String[] aKey, String[] aVal) throws Exception {
		TCComponentQueryType imanQueryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
		TCComponentQuery imancomponentquery = (TCComponentQuery)imanQueryType.find(queryName);
		if (imancomponentquery == null)
			throw new Exception("未找到查询构建器 " + queryName + "!");
		aKey = session.getTextService().getTextValues(aKey);

		TCComponentContextList componentContextList = imancomponentquery
				.getExecuteResultsList(aKey, aVal);
		TCComponent todoList[] = componentContextList.toTCComponentArray();
		return todoList;
	}
	
	public static TCComponent[] query(TCSession session, String queryName,Vector<String> Keys,Vector<String> Vals)
			throws Exception{
		TCComponentQueryType imanQueryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
		TCComponentQuery imancomponentquery = (TCComponentQuery)imanQueryType.find(queryName);
		if (imancomponentquery == null)
		{
			System.out.println("未找到查询构建器" + queryName);
			throw new Exception("Query:" + queryName + " cannot find");
		}
		// Appends each clause whose default is non-blank and whose display name is not already in
		// Keys, using the attribute name when the display name is empty. This mutates the caller's
		// vectors. For example, Keys [Name] and Vals [A*] plus a clause Type with default Part
		// become [Name, Type] and [A*, Part].
		TCQueryClause[] qc = imancomponentquery.describe();
		for (TCQueryClause c : qc) {
				String key = c.getUserEntryNameDisplay();
				String value = c.getDefaultValue();
				if(!value.trim().isEmpty() && !Keys.contains(key)){
					if(key.isEmpty()){
						Keys.add(c.getAttributeName());
					}
					else
						Keys.add(key);
					Vals.add(value);
				}
		}
		String[] keyA, valueA;
			int size = Keys.size();
			keyA = new String[size];
			valueA = new String[size];
			// Reads Vals at each index of Keys, so after the merge Vals must be at least as long
			// as Keys; each pair is also printed to standard output.
			for(int i = 0; i < size;i++){
				keyA[i] = Keys.get(i);
				valueA[i] = Vals.get(i);
				System.out.println(keyA[i] + ":" + valueA[i]);
			}
			
			TCComponentContextList componentContextList = imancomponentquery
					.getExecuteResultsList(keyA, valueA);
			TCComponent todoList[] = componentContextList.toTCComponentArray();
			return todoList;
	}

	/**
	 * An empty objectType runs the ID-only query; otherwise the type is added as a second
	 * criterion. Both queries match IDs that begin with itemId.
	 */
	public static String getSerialNo(TCSession session,String itemId,String objectType) throws Exception{
		TCComponent[] comps = null;
		if(objectType.equals(""))
			comps = query(session, "零组件 ID", new String[]{"ItemID"}, new String[]{itemId + "*"});
		else
			comps = query(session, "零组件...", new String[]{"ItemID","Type"}, new String[]{itemId + "*",objectType});
		if(comps.length > 0 ){
			Integer maxId = Integer.valueOf(0);
			for(TCComponent comp : comps){
				String pid = comp.getProperty("item_id");
				System.out.println("pid:" + pid);
				// Counts only IDs ending in three digits, reads those digits as a number and keeps
				// the largest. With ABC001, ABC007 and ABCX, maxId becomes 7 and the result is
				// 008.
				if(!pid.matches(".*\\d{3}"))
					continue;
				String pidSuffix = pid.substring(pid.length()-3);
				if(Integer.parseInt(pidSuffix) > maxId){
					maxId = Integer.parseInt(pidSuffix);
				}
			}
			// Returns one past the highest suffix, zero-padded, so gaps are never refilled. If
			// there are results but none has a numeric suffix, maxId stays 0 and the result is
			// 001. A top suffix of 999 yields the four-digit 1000.
			return String.format("%03d", maxId + 1);//去除系列号，不判断是否连续
		}
		else{
			return "001";
		}
	}

	/**
	 * Shows a save dialog limited to .xlsx, with no parent window, starting in the file system
	 * view's home directory. Returns null when the user cancels; otherwise returns the chosen
	 * path, adding .xlsx when the name lacks it in any letter case.
	 */
	public static File saveExcelChooser() {

		File dir = null;

		JFileChooser chooser = new JFileChooser();

		chooser.setAcceptAllFileFilterUsed(false);

		FileSystemView fsv = FileSystemView.getFileSystemView();
		File desktopDir = fsv.getHomeDirectory();
		chooser.setCurrentDirectory(desktopDir);

		String[] saveType = new String[] {
				"xlsx"
		};
		chooser.setFileFilter(new FileNameExtensionFilter("Excel工作簿",
				saveType));

		int returnVal = chooser.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			dir = chooser.getSelectedFile();

			String path = dir.getPath();
			if (!path.toLowerCase().endsWith(".xlsx")) {
				path += ".xlsx";
				dir = new File(path);
			}

			System.out.println("saveExcelChooser1:" + path);

		}

		return dir;
	}

	/**
	 * Follows the same flow as the other overload, but parents the dialog to the given window and
	 * preselects defaultFile.
	 */
	public static File saveExcelChooser(Window parent,String defaultFile) {

		File dir = null;

		JFileChooser chooser = new JFileChooser();

		chooser.setAcceptAllFileFilterUsed(false);

		FileSystemView fsv = FileSystemView.getFileSystemView();
		File desktopDir = fsv.getHomeDirectory();
		chooser.setCurrentDirectory(desktopDir);
		chooser.setSelectedFile(new File(defaultFile));
		String[] saveType = new String[] {
				"xlsx"
		};
		chooser.setFileFilter(new FileNameExtensionFilter("Excel工作簿",
				saveType));

		int returnVal = chooser.showSaveDialog(parent);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			dir = chooser.getSelectedFile();

			String path = dir.getPath();
			if (!path.toLowerCase().endsWith(".xlsx")) {
				path += ".xlsx";
				dir = new File(path);
			}
			// Deletes any existing file at the final path before the caller writes, without
			// checking the result of delete.
			if (dir.exists())
				dir.delete();

		}

		return dir;
	}
	/**
	 * Scans the array linearly with equals. An empty array gives false and str may be null, but a
	 * null element throws NullPointerException.
	 */
	public static  boolean contains(String[] array, String str) {
		for (String element : array) {
			if (element.equals(str)) {
				return true; // 找到了该元素
			}
		}
		return false; // 未找到该元素
	}
	public static Map<String, String> executeToMap(InputStream inputStream) {
		throw new Error("无法解析的编译问题：\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n");
	}
	/**
	 * The lower-cased name picks the dataset type: xls gives MSExcel and xlsx gives MSExcelX, both
	 * with the excel reference. A name ending in xlsx never passes the xls test. Any other
	 * extension leaves both values null, and they are passed on as is.
	 */
	public static TCComponentDataset createExcelDataset(TCSession session,File file,String datasetName) throws Exception{
		String refType = null;
		String objType = null;
		String fileName = null;
		fileName = file.getName().toLowerCase();
		if (fileName.endsWith("xls")) {
			refType = "excel";
			objType = "MSExcel";
		} else if (fileName.endsWith("xlsx")) {
			refType = "excel";
			objType = "MSExcelX";
		}
		TCComponentDatasetType compType = (TCComponentDatasetType) session
				.getTypeService().getTypeComponent("Dataset");
		// Creates the dataset with a fixed description, then attaches the file by its absolute
		// path under the chosen reference type.
		TCComponentDataset dataset = compType.create(datasetName, "description",
				objType);
		dataset.setFiles(new String[] { file.getAbsolutePath() },
				new String[] { refType });
		return dataset;
	}
	public static Vector<TCComponent> getChildren(TCComponent component,String instanceId,String itemId) throws Exception{
		throw new Error("无法解析的编译问题：\n" +
				"	AIFComponentContext 无法解析为类型\n" +
				"	类型 TCComponent 中的方法 getChildren（） 引用缺少的类型 AIFComponentContext\n" +
				"	类型 TCComponent 中的方法 getChildren（String） 引用缺少的类型 AIFComponentContext\n" +
				"	AIFComponentContext 无法解析为类型\n");
	}
}
