/*
 * Opens ProcessAttriChangeDialog for the selected workflow task after checking its configuration.
 * The selection must be a TCComponentTask with a "j6_Standard" action handler. One preference is
 * parsed into a key-to-(lowercase type, property) map plus two zero-based indices. A second
 * preference's values must resolve to an XMLRenderingStylesheet and an MSExcelX component. Each
 * failed check posts an error box and returns.
 */
package com.ixvedex.processAttributeModification;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCHandlerType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class ProcessAttriChangeHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		System.out.println("StandardHandler");
		TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		AIFDesktop aifdesktop = AIFUtility.getActiveDesktop();
		try {
			InterfaceAIFComponent aifcomponent = AIFUtility.getCurrentApplication().getTargetComponent();
			if (!(aifcomponent instanceof TCComponentTask)) {
				MessageBox.post(aifdesktop, "请选择流程任务进行节点属性编辑！", "ERROR", MessageBox.ERROR);
				return null;
			}
			TCComponentTask tcTask = (TCComponentTask) aifcomponent;
			// A null result means the task lacks the expected action handler, so the dialog is
			// never opened.
			TCComponent tcHandler = tcTask.getHandler(TCHandlerType.ACTION, 4, "j6_Standard");
			if (tcHandler == null) {
				MessageBox.post(aifdesktop, "节点handler配置不满足要求，无法执行！", "ERROR", MessageBox.ERROR);
				return null;
			}
			LinkedHashMap<String, String[]> ruleOpsMap = new LinkedHashMap<>();
			String[] expOptions = session.getPreferenceService().getStringValues("Jd_Standard_UI_Process_Attribute");
			if (expOptions == null || expOptions.length == 0) {
				MessageBox.post(aifdesktop, "首选项Jd_Standard_UI配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			String[] split, mappedName;
			// Stays {0, 0} if no entry lacks '='; when several do, the last one wins, e.g. "3;5"
			// gives {2, 4}.
			int[] locatNums = new int[2];
			// entries without '=' hold two 1-based indices "a;b"; the others map "type.property=key"
			for (String option : expOptions) {
				if (!option.contains("=")) {
					split = option.split(";");
					locatNums[0] = (Integer.parseInt(split[0]) - 1);
					locatNums[1] = (Integer.parseInt(split[1]) - 1);
					continue;
				}
				split = option.split("=");
				mappedName = split[0].split("\\.");
				// "Item.object_name=Name" stores key "Name" with {"item", "object_name"}. A
				// repeated key replaces the value but keeps its first insertion position.
				ruleOpsMap.put(split[1], new String[] { mappedName[0].toLowerCase(), mappedName[1] });
			}
			expOptions = session.getPreferenceService().getStringValues("j6_Standard_puid_Process_Attribute");
			if (expOptions == null || expOptions.length < 2) {
				MessageBox.post(aifdesktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			// Order matters: the first resolved component must be the stylesheet and the second
			// the Excel dataset. Any further values are ignored.
			TCComponent[] tcComponents = session.stringToComponent(expOptions);
			if ((tcComponents.length < 2) || (!(tcComponents[0] != null && tcComponents[0].getType().equals("XMLRenderingStylesheet"))))  {
				MessageBox.post(aifdesktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			if (!(tcComponents[1] != null && tcComponents[1].getType().equals("MSExcelX"))) {
				MessageBox.post(aifdesktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			new ProcessAttriChangeDialog(session, tcComponents, tcTask, ruleOpsMap, locatNums, new ArrayList<>(), new ArrayList<>());
		} catch (Exception e) {
            // Malformed preference entries, such as non-numeric indices or a missing '.', also end
            // up here and are reported with the exception message.
            e.printStackTrace();
            MessageBox.post(aifdesktop, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
		}
		// Every path returns null.
		return null;
	}
}
