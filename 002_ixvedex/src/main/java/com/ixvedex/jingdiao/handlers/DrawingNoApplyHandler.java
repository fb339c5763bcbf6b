/*
 * Collects the selected item revisions or BOM lines, finds each one's item revision and loads the
 * code-rule preference for each distinct item type. It then reads five fixed shared preferences
 * and opens DrawingNoApplyDialog with the session, those arrays, the original selection and the
 * per-type rule map. An unsupported selection, a missing per-type rule or an empty shared
 * preference posts an error and returns before any dialog is built.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class DrawingNoApplyHandler extends AbstractHandler implements IHandler {
    public Object execute(ExecutionEvent event) throws ExecutionException {
		System.out.println("DrawingNoApplyHandler");
		TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		AIFDesktop desktop = AIFUtility.getActiveDesktop();
		try {
			Map<String, String[]> ruleOpsMap = new HashMap<String, String[]>();
			TCComponentItemRevision revision;
			InterfaceAIFComponent[] comps=AIFUtility.getCurrentApplication().getTargetComponents();
			for(InterfaceAIFComponent comp:comps){
				if (comp instanceof TCComponentItemRevision) {
					revision=(TCComponentItemRevision)comp;
				}else if(comp instanceof TCComponentBOMLine){
					revision=((TCComponentBOMLine)comp).getItemRevision();
				}else{
					MessageBox.post(desktop, "选中对象"+comp+"不是设计版本类型，无法申请图号！", "ERROR", MessageBox.ERROR);
					return null;
				}
				// Each item type needs its own code rule preference
				String type = revision.getItem().getType();
				// The map holds one lookup per distinct type, so three selected revisions of one
				// type read the preference once and give one map entry.
				if(!ruleOpsMap.containsKey(type)){
					String[] ops=session.getPreferenceService().getStringValues("Jd_Code_Rule_" + type);
					if(ops==null||ops.length==0){
						MessageBox.post(desktop, "选中对象"+comp+"不是设计版本类型，无法申请图号！", "ERROR", MessageBox.ERROR);
						return null;
					}
					ruleOpsMap.put(type, ops);
				}
			}
			// The list keeps the order of keys, so position 0 holds the Jd_Code_Table_Design
			// values and position 4 the Jd6 copy-properties values.
			ArrayList<String[]> ops=new ArrayList<String[]>();
			String[] keys={"Jd_Code_Table_Design","Jd_Code_Rule_Design","Jd_TC_Info_Connect","JD6_Part_Design_Type","JD6_Part_Design_Copy_Properties"};
			for (String key : keys) {
				String[] op=session.getPreferenceService().getStringValues(key);
				if(op==null||op.length==0){
					MessageBox.post(desktop, "首选项"+key+"配置不正确", "ERROR", MessageBox.ERROR);
					return null;
				}
				ops.add(op);
			}
			// The raw selection is passed, not the resolved revisions, so BOM lines reach the
			// dialog as BOM lines.
			new DrawingNoApplyDialog(session,ops,comps,ruleOpsMap);
		} catch (Exception e) {
			// Failures from preference reads, getItem or getItemRevision end up here, and the
			// error box shows the exception message.
			e.printStackTrace();
			MessageBox.post(desktop, "错误："+e.getMessage(), "ERROR", MessageBox.ERROR);
		}
		return null;
	}

}
