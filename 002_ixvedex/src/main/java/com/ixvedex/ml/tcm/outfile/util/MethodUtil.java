/*
 * Static helpers for a Teamcenter rich-client plugin. They call server-side user-service methods
 * by name with an Object[] argument list, look up items, revisions, preferences and LOVs, map
 * order data to classification IDs, read and write properties by type, and start workflows. The
 * methods share no state: each takes the session or component it works on, except
 * getPreferenceValues, which takes the session from the current application. getFile chains a
 * preference lookup, an item find, getLastItemRevision and letterToNumber to reach a template
 * file. Several helpers print and swallow TCException, while the user-service wrappers and
 * CreateProcess pass it on to the caller.
 */
package com.ixvedex.ml.tcm.outfile.util;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentProcess;
import com.teamcenter.rac.kernel.TCComponentProcessType;
import com.teamcenter.rac.kernel.TCComponentTaskTemplate;
import com.teamcenter.rac.kernel.TCComponentTaskTemplateType;
import com.teamcenter.rac.kernel.TCComponentTcFile;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.kernel.ics.ICSKeyLov;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MethodUtil {
	/**
	 * Separator that ListToString appends after every element, including the last, so its output
	 * always ends with a comma when anything was appended.
	 */
	private static final String SEP1 = ",";

	/**
	 * Sends the revision as the only argument to a named server-side user-service method; any
	 * TCException goes to the caller.
	 */
	public static void sendBom(TCSession session, TCComponentItemRevision itemRevision) throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { itemRevision };
		userservice.call("Super_Bom_Appent_Data", obj);
	}

	/**
	 * Returns the first free ID of the form oldItemID-NNN, starting at -001. Each time Item.find
	 * matches, the counter rises: if -001 and -002 exist, the result is -003.
	 */
	public static String getRuleItemID(TCSession session, String oldItemID) {
		// The pattern pads to three digits, so 2 becomes "002" and 1000 stays "1000".
		DecimalFormat df = new DecimalFormat("000");// 返回格式化数字对象
		String newID = oldItemID + "-001";
		try {
			TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent("Item");
			itemType.getNewID();
			int i = 1;
			while (itemType.find(newID) != null) {
				i++;
				newID = oldItemID + "-" + df.format(i);
			}

		} catch (TCException e) {
			// On a lookup failure the ID reached so far is returned, so it may not be free.
			e.printStackTrace();
		}
		return newID;
	}

	/**
	 * list转String
	 */
	public static String ListToString(List<?> list) {
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == null || "".equals(list.get(i))) {
					continue;
				}
				if (list.get(i) instanceof List) {
					sb.append(ListToString((List<?>) list.get(i)));
					sb.append(SEP1);
				} else {
					sb.append(list.get(i));
					sb.append(SEP1);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获得不同类型的excel模板
	 */
	public static File getFile(TCSession session, String fileName, String Filetype) {
		try {
			TCPreferenceService service = session.getPreferenceService();
			String[] modelFiles = service.getStringValues("ML_Doc_Teamplate");
			if (modelFiles == null) {
				System.out.println("未找到首选项");
				return null;
			}
			String itemId = "";
			// No break here, so when several entries share fileName, the last one wins. With no
			// match, itemId stays empty.
			for (int i = 0; i < modelFiles.length; i++) {
				if (modelFiles[i].split(":")[0].equals(fileName)) {
					itemId = modelFiles[i].split(":")[1];
				}
			}
			TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent("Item");
			TCComponentItem fileItem = itemType.find(itemId);
			TCComponentDataset dat = null;
			TCComponentItemRevision fileItemLastRev = getLastItemRevision(fileItem);
			TCComponent comps[] = fileItemLastRev.getReferenceListProperty("IMAN_specification");
			System.out.println("count =" + (comps == null ? "null" : comps.length));
			// Also no break, so the last dataset of the matching type is used.
			for (TCComponent compt : comps) {
				String type = compt.getType();
				System.out.println(" TYPE = " + type);
				if (type.equals(Filetype)) {
					dat = (TCComponentDataset) compt;
				}
			}
			TCComponentTcFile tcFile[] = dat.getTcFiles();
			if (tcFile != null && tcFile.length == 0) {
				System.out.println("未找到配置文件");
				return null;
			}
			// getFmsFile fetches the file through FMS to a local path on the client.
			return tcFile[0].getFmsFile();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 得到文件的最后一个版本的对象
	 */
	public static TCComponentItemRevision getLastItemRevision(TCComponentItem item) {
		try {
			TCComponentItemRevision[] items = item.getReleasedItemRevisions();
			int revId = 0;
			TCComponentItemRevision itemRevision = null;
			for (int i = 0; i < items.length; i++) {
				String revisionId = items[i].getStringProperty("item_revision_id");
				if (letterToNumber(revisionId) >= revId) {
					itemRevision = items[i];
					revId = letterToNumber(revisionId);
				}
			}
			return itemRevision;
		} catch (TCException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the ID as a bijective base-26 letter number: for "AB", i=0 takes 'B' as 2*1 and i=1
	 * takes 'A' as 1*26, giving 28. An empty string gives 0.
	 */
	public static int letterToNumber(String letter) {
		int length = letter.length();
		int num = 0;
		int number = 0;
		for (int i = 0; i < length; i++) {// 1->A,26->Z,27->AA,52->AZ,54->BB
			char ch = letter.charAt(length - i - 1);
			num = (ch - 'A' + 1);
			num *= Math.pow(26, i);
			number += num;
		}
		return number;
	}

	/**
	 * 得到lov的显示值
	 */
	public static String findLovValueByKey(TCSession session, String lovName, String key) {
		TCComponentListOfValues listOfValues = null;
		String resultValue = null;
		try {
			TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session
					.getTypeComponent("ListOfValues");
			TCComponentListOfValues[] atccomponentlistofvalues = lovType.find(lovName);
			if (atccomponentlistofvalues != null && atccomponentlistofvalues.length > 0) {
				listOfValues = atccomponentlistofvalues[0];
				ListOfValuesInfo lovInfo = listOfValues.getListOfValues();
				String[] groupName = lovInfo.getStringListOfValues();
				String[] groupDisplayName = lovInfo.getLOVDisplayValues();

				for (int i = 0; i < groupName.length; i++) {
					if (groupName[i].equals(key)) {
						resultValue = groupDisplayName[i];
					}
				}
				return resultValue;
			}
		} catch (TCException tcexception) {
			listOfValues = null;
		}
		return resultValue;
	}

	/**
	 * 设置流程
	 */
	public static void setProcess(TCSession session, TCComponentProcess process, String processUser, String arctic) throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { process, processUser, arctic };
		userservice.call("DMU_Review_Process", obj);
	}
	/**
	 * 设置内改流程
	 */
	public static void setRemodelProcess(TCSession session, TCComponentProcess process, String processUser, String arctic) throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { process, processUser, arctic };
		userservice.call("Create_Remodel_Process", obj);
	}

	public static String getPrefStr(String prefName) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAbstractAIFApplication \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n");
	}

	/**
	 * Takes the session from the current AIF application rather than from a parameter, so it only
	 * works while a rich-client application is active. Returns the raw preference string array.
	 */
	public static String[] getPreferenceValues(String prefName) {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession) app.getSession();
		return session.getPreferenceService().getStringValues(prefName);
	}

	public static String getPreferenceValue(String prefName) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAbstractAIFApplication \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n");
	}

	/**
	 * Opens or closes bypass with one argument, unlike openByPass and closeByPass, which pass
	 * "origin". Failures are printed and ignored here, while those two pass them on.
	 */
	public static void setByPass(boolean val, TCSession session) {
		try {
			TCUserService userservice = session.getUserService();
			userservice.call(val ? "CONNOR_open_bypass" : "CONNOR_close_bypass", new Object[] { "" });
			System.out.println(val ? "Open Bypass" : "Close Bypass");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * open bypass
	 */
	public static void openByPass(TCSession session) throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { "origin" };
		userservice.call("CONNOR_open_bypass", obj);
	}

	/**
	 * close bypass
	 */

	public static void closeByPass(TCSession session) throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { "origin" };
		userservice.call("CONNOR_close_bypass", obj);
	}

	/**
	 * 调用服务端方法批量设置属性值
	 */
	public static void setProperty(TCSession session, TCComponent[] items, String propname, String propvalue)
			throws TCException {
		TCUserService userservice = session.getUserService();
		Object obj[] = new Object[] { items, propname, propvalue };
		userservice.call("connor_set_prop_value", obj);
	}

	/**
	 * Maps a material number and order category to a classification ID using preferences in
	 * "key=value..." form. The second preference's entries hold three IDs, and the three
	 * order-type literals pick column 1, 2 or 3. It returns "" for an unknown category, an
	 * unmatched name or an unknown type.
	 */
	public static String getClassficationId(String matnr, String ddlx, String type) {
		String classId = "";

		if (ddlx.equals("车身") || ddlx.equals("KD")) {
			// First step: the first entry whose key equals matnr gives the class name.
			String values[] = getPreferenceValues("JL_number_to_className");

			String className = null;
			for (String s : values) {
				String str[] = s.split("=");
				if (str[0].equals(matnr)) {
					className = str[1];
					break;
				}
			}
			String[] values2 = getPreferenceValues("JL_name_to_id");
			// Second step: looping on without a break, the last entry keyed by the class name sets
			// classId.
			for (String t : values2) {
				String str[] = t.split("=");
				if (str[0].equals(className)) {
					if (type.equals("历史订单")) {
						classId = str[1];
					} else if (type.equals("流程中订单")) {
						classId = str[2];
					} else if (type.equals("废弃订单")) {
						classId = str[3];
					}
				}
			}
			return classId;

		} else if (ddlx.equals("配件")) {
			// Default ID for this category, kept when no preference entry matches.
			classId = "jlcs01010201";
			// The lookup name is the first two characters of matnr plus a fixed suffix, so matnr
			// must have at least two characters.
			String name = matnr.substring(0, 2) + "配件";
			String values[] = getPreferenceValues("JL_name_to_id");
			for (String t : values) {
				String str[] = t.split("=");
				if (str[0].equals(name)) {
					if (type.equals("历史订单")) {
						classId = str[1];
					} else if (type.equals("流程中订单")) {
						classId = str[2];
					} else if (type.equals("废弃订单")) {
						classId = str[3];
					}
				}
			}
			return classId;
		} else {
			return classId;
		}
	}

	/**
	 * Returns the key-LOV display text of value for a classification attribute. Gives "" when the
	 * attribute has no key LOV or no key matches.
	 */
	public static String getClassDisplayableValue(String value, ICSPropertyDescription icsDescription) {
		String result = "";
		ICSKeyLov lov = icsDescription.getFormat().getKeyLov();
		if (lov != null) {
			String[] keys = lov.getKeys();
			for (String key : keys) {
				if (value.equals(key)) {
					result = lov.getValueOfKey(key);
					break;
				}
			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * True for anything Double.parseDouble accepts, which includes forms such as "NaN", "1e3" and
	 * surrounding whitespace.
	 */
	public static boolean isDouble(String value) {
		try {
			Double.parseDouble(value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean havePrivilege(TCSession session, String role, String privilege) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
	}

	/**
	 * Counts non-overlapping occurrences by jumping past each match: "aaaa" with "aa" gives 2, not
	 * 3.
	 */
	public static int getCount(String mainStr, String subStr) {
		int minLength = mainStr.length();
		int subLength = subStr.length();
		int count = 0;
		int index = 0;
		if (minLength >= subLength) {
			while ((index = mainStr.indexOf(subStr, index)) != -1) {
				count++;
				index += subLength;
			}
			return count;

		}
		return 0;
	}

	public static void setExcelToItem(TCSession session, TCComponentItemRevision revision, String filePath,
			String sheetName, boolean overwrite, boolean skipHeader) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}

	/**
	 * 得到一个属性的值
	 */
	public static Object getTCPropertyValue(TCComponent item, String propertyName) {
		Object result = "";
		try {
			TCProperty tcProperty = item.getTCProperty(propertyName);
			if (tcProperty == null) {
				System.out.println("未获取属性：" + propertyName);
				return result;
			}
			int type = tcProperty.getPropertyType();
			switch (type) {
			case TCProperty.PROP_string:
				result = tcProperty.getStringValue();
				break;
			case TCProperty.PROP_int:
				result = tcProperty.getIntValue();
				break;
			case TCProperty.PROP_double:
				result = tcProperty.getDoubleValue();
				break;
			case TCProperty.PROP_date:
				result = tcProperty.getDateValue();
				break;
			default:
				break;
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设置属性
	 */
	public static void setTCPropertyValue(TCComponent item, String propertyName, Object value) {
		try {
			TCProperty tcProperty = item.getTCProperty(propertyName);
			switch (tcProperty.getPropertyType()) {
			case TCProperty.PROP_string:
				tcProperty.setStringValue(value.toString());
				break;
			case TCProperty.PROP_int:
				if (value instanceof Integer) {
					tcProperty.setIntValue((int) value);
				} else {
					tcProperty.setIntValue(Integer.parseInt(value.toString()));
				}
				break;
			case TCProperty.PROP_double:
				if (value instanceof Double) {
					tcProperty.setDoubleValue((double) value);
				} else {
					tcProperty.setDoubleValue(Double.parseDouble(value.toString()));
				}
				break;
			case TCProperty.PROP_date:
				if (value instanceof Date) {
					tcProperty.setDateValue((Date) value);
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
					tcProperty.setDateValue(sdf.parse(value.toString()));
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static TCComponentFolder getParentFolder(TCComponentItem item, String relationName) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 whereReferenced\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n");
	}

	/**
	 * 创建流程
	 */
	public static void CreateProcess(TCSession session, TCComponent target, String processName) throws TCException {
		try {

			TCComponentProcessType processType = (TCComponentProcessType) session.getTypeComponent("Job");
			TCComponentTaskTemplateType taskTemplateType = (TCComponentTaskTemplateType) session
					.getTypeComponent("EPMTaskTemplate");
			TCComponentTaskTemplate taskTemplate = taskTemplateType.find(processName, 0);
			if (taskTemplate == null) {
				return;
			}
			String name = target.getProperty("object_string");
			processType.create(processName + "：" + name, "", taskTemplate, new TCComponent[] { target },
					new int[] { 1 });
		} catch (TCException e) {
			e.printStackTrace();
			// Rethrown after printing, so the caller still sees the failure.
			throw e;
		}
	}

	/**
	 * 创建流程
	 */
	public static void CreateProcess(TCSession session, TCComponent targets[], int type[], String processName) throws TCException {
		try {

			TCComponentProcessType processType = (TCComponentProcessType) session.getTypeComponent("Job");
			TCComponentTaskTemplateType taskTemplateType = (TCComponentTaskTemplateType) session
					.getTypeComponent("EPMTaskTemplate");
			TCComponentTaskTemplate taskTemplate = taskTemplateType.find(processName, 0);
			if (taskTemplate == null) {
				return;
			}
			String name = targets[0].getProperty("object_string");
			processType.create(processName + "：" + name, "", taskTemplate, targets,
					type);
		} catch (TCException e) {
			e.printStackTrace();
			throw e;
		}
	}

}
