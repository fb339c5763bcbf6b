package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

@SuppressWarnings("restriction")
public class CodeApplyHandler extends AbstractHandler implements IHandler{
	@Override
	public Object execute(ExecutionEvent event)	throws ExecutionException {
		System.out.println("CodeApplyHandler");
		TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		AIFDesktop desktop = AIFUtility.getActiveDesktop();
		try {			
			InterfaceAIFComponent[] targets = AIFUtility.getCurrentApplication().getTargetComponents();
			ArrayList<TCComponent> target = new ArrayList<TCComponent>();
			ArrayList<TCComponent> boms = new ArrayList<TCComponent>();
			StringBuilder msg = new StringBuilder("");
			TCComponentItemRevision rev;
			TCComponentBOMLine bom;
			// Only item revisions and BOM lines qualify. Anything else, a type without j6_wlbm, or
			// one that already holds a code is skipped, with a note in msg.
			for (InterfaceAIFComponent t:targets) {
				bom = null;
				if (t instanceof TCComponentItemRevision) {
					rev = (TCComponentItemRevision) t;
				} else if (t instanceof TCComponentBOMLine) {
					bom = (TCComponentBOMLine) t;
					rev = bom.getItemRevision();
				} else {
					msg.append("选中对象 ").append(t).append(" 不是BOM或版本对象\n");
					continue;
				}
				if (rev.getTCProperty("j6_wlbm")==null) {
					msg.append("选中对象 ").append(t).append(" 没有物料编码属性\n");
					continue;
				}
				if (!rev.getProperty("j6_wlbm").isEmpty()) {
					msg.append("选中对象 ").append(t).append(" 已有物料编码，无法再次申请\n");
					continue;
				}
				if (bom!=null) {
					boms.add(bom);
				} else {
					target.add(rev);
				}
			}
			ArrayList<String[]> list = new ArrayList<String[]>();
			// Slots are 0 the rule set, 1 and 2 the database settings, 3 the product classes and 4
			// the rule set for plain revisions. With no plain revisions, slot 4 copies slot 0, so
			// only rule sets that are used get checked.
			String[] names = {"Jd_Code_Apply","Jd_TC_Info_Connect","Jd_TICODE_Info_Connect","Jd_Code_Product_Class","Jd_Code_Apply"};
			if (boms.size()>0) names[0] = "Jd_BOM_Code_Apply";
			if (target.size()==0) names[4] = names[0];
			// Preferences are checked before the empty-selection test, so a bad preference is
			// reported even when no object qualifies.
			for (String name:names) {
				String[] values = session.getPreferenceService().getStringValues(name);
				if (values==null||values.length==0) {
					MessageBox.post(desktop, "首选项"+name+"配置不正确！", "ERROR", MessageBox.ERROR);
					return null;
				} else {
					list.add(values);
				}				
			}
			if (boms.size()==0&&target.size()==0) {
				MessageBox.post(desktop, "以下对象申请物料编码遇到问题：\n"+msg, "提示", MessageBox.ERROR);
				return null;
			}
			if (boms.size()>0) {
				new CodeApplyOperation(session, boms, list, msg).executeOperation();
			}
			if (target.size()>0) {
				// BOM lines run first. The plain revisions then reuse the same list, with slot 0
				// swapped for the revision rules.
				list.set(0, list.get(4));
				// The BOM pass has already posted msg, so a fresh builder keeps its notes from
				// showing twice.
				new CodeApplyOperation(session, target, list, boms.size()>0 ? new StringBuilder() : msg).executeOperation();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(desktop, "错误："+e.getMessage(), "ERROR", MessageBox.ERROR);
		} 
		return null;
	}

}
