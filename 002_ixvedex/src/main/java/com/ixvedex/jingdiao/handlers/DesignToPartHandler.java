/*
 * Checks the objects selected in the Teamcenter client before opening DesignToPartDialog, which
 * creates parts from design revisions. The JD6_Part_Design_Type preference must be set. Each
 * selected object must be an item revision with a non-empty j6_drawingno whose item type is listed
 * in that preference. Three preferences are then read in a fixed order and passed to the dialog.
 * Any failed check shows an error and stops without opening the dialog.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * <p>
 * 创建物料
 * </p>
 */
public class DesignToPartHandler extends AbstractHandler implements IHandler {
	public Object execute(ExecutionEvent event) throws ExecutionException {
		System.out.println("DesignToPartHandler");
		TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		AIFDesktop desktop = AIFUtility.getActiveDesktop();

		try {
			String[] types = session.getPreferenceService().getStringValues("JD6_Part_Design_Type");
			if(types == null || types.length == 0){
				MessageBox.post(desktop, "首选项JD6_Part_Design_Type配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			
			InterfaceAIFComponent[] targets = AIFUtility.getCurrentApplication().getTargetComponents();
			// The first object that fails stops the whole run, so the dialog opens only when every
			// selected object passes.
			for(InterfaceAIFComponent t : targets){
				if (!(t instanceof TCComponentItemRevision)) {
					MessageBox.post(desktop, "选中对象" + t + "不是设计版本类型，无法创建物料！", "ERROR", MessageBox.ERROR);
					return null;
				} else {
					TCComponentItemRevision rev = (TCComponentItemRevision) t;
					if (rev.getProperty("j6_drawingno").isEmpty()) {
						MessageBox.post(desktop, "选中对象" + t + "未申请图号，无法创建物料！", "ERROR", MessageBox.ERROR);
						return null;
					}
					boolean no = true;
					// The ";" makes the match cover the whole type name: for type "X", an entry
					// "X;…" matches, but "XY;…" does not, because "X;" is not its prefix.
					String type = rev.getItem().getType()+";";
					for(String s : types){
						if(s.startsWith(type)){
							no = false;
							break;
						}
					}
					if(no){
						MessageBox.post(desktop, "选中对象" + t + "不是设计版本类型，无法创建物料！", "ERROR", MessageBox.ERROR);
						return null;
					}
				}
			}
			
			ArrayList<String[]> list = new ArrayList<>();
			// The list keeps this order: index 0 holds the code table, 1 the design types and 2
			// the copy properties.
			String[] ops = new String[]{"Jd_Code_Table_Design","JD6_Part_Design_Type","JD6_Part_Design_Copy_Properties"};
			for(String name : ops){
				String[] options = session.getPreferenceService().getStringValues(name);
				if(options == null || options.length == 0){
					MessageBox.post(desktop, "首选项"+name+"配置不正确", "ERROR", MessageBox.ERROR);
					return null;
				}
				list.add(options);
			}

			new DesignToPartDialog(session,list,targets);

		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(desktop, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
		}
		return null;
	}
}
