/*
 * Checks the current selection before a material code is applied for, then opens WlbmApplyDialog.
 * Each item revision must belong to an item whose type is one of seven allowed types. Any other
 * component passes only if its type name contains J6_FUNCTIONASS. It then reads five preferences
 * and passes them, with the selection, to the dialog. A failed check or an empty preference posts
 * an error box and returns without opening the dialog; exceptions are caught and reported the same
 * way.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/*
 * 物料编码申请
 */
public class WlbmApplyHandler extends AbstractHandler implements IHandler
{
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		System.out.println("DrawingNoApplyHandler");
		TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		AIFDesktop desktop = AIFUtility.getActiveDesktop();
		try
		{
			String typeName = "";
			// Allowed types are matched exactly against the type of the revision's item, not of
			// the revision itself.
			List<String> typeList = new ArrayList<String>();
			typeList.add("Part");
			typeList.add("J6_PRODUCT");
			typeList.add("J6_FUNCTIONASS");
			typeList.add("J6_DQPart");
			typeList.add("J6_WGPart");
			typeList.add("J6_VMPART");
			typeList.add("J6_GZPart");
			InterfaceAIFComponent[] targets = AIFUtility.getCurrentApplication().getTargetComponents();
			for (InterfaceAIFComponent t : targets)
			{
				if (t instanceof TCComponentItemRevision)
				{
					TCComponentItemRevision revision = (TCComponentItemRevision) t;
					String type = revision.getItem().getType();
					System.out.println("type==>" + type);
					if (!typeList.contains(type))
					{
						MessageBox.post(desktop, "选中对象" + t + "不是物料版本类型，无法申请物料编码！", "ERROR",
								MessageBox.ERROR);
						return null;
					}
					// With several targets selected, each accepted target overwrites typeName, so
					// the last one decides which rule preference is read.
					typeName = type;
				}
				else
				{
					// A substring test, so any type name containing J6_FUNCTIONASS is accepted and
					// treated as that type.
					if (!t.getType().contains("J6_FUNCTIONASS"))
					{
						MessageBox.post(desktop, "选中对象" + t + "不是物料版本类型，无法申请物料编码！", "ERROR",
								MessageBox.ERROR);
						return null;
					}
					else
					{
						typeName = "J6_FUNCTIONASS";
					}
				}
			}
			// Names the per-type option preference; for example, J6_DQPart gives
			// Jd_Code_Rule_J6_DQPart.
			String ruleNameString = "Jd_Code_Rule_" + typeName;

			// 获取首选项服务对象
			String[] tables = session.getPreferenceService().getStringValues("Jd_Code_Table_Design"); // 设计件编码表
			if (tables == null || tables.length == 0)
			{
				MessageBox.post(desktop, "首选项配置Jd_Code_Table_Design不正确", "ERROR",
						MessageBox.ERROR);
				return null;
			}
			String[] options = session.getPreferenceService().getStringValues(ruleNameString); // 当前类型编码选项
			if (options == null || options.length == 0)
			{
				MessageBox.post(desktop, "首选项" + ruleNameString + "配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			String[] sqlOptions = session.getPreferenceService().getStringValues("Jd_TC_Info_Connect");
			// Both connection preferences need at least four values; fewer is treated as
			// misconfigured.
			if (sqlOptions == null || sqlOptions.length < 4)
			{
				MessageBox.post(desktop, "首选项Jd_TC_Info_Connect配置不正确", "ERROR",
						MessageBox.ERROR);
				return null;
			}
			String[] sqlOptionsTI = session.getPreferenceService().getStringValues("Jd_TICODE_Info_Connect");
			if (sqlOptionsTI == null || sqlOptionsTI.length < 4)
			{
				MessageBox.post(desktop, "首选项Jd_TICODE_Info_Connect配置不正确", "ERROR",
						MessageBox.ERROR);
				return null;
			}

			String[] productClass = session.getPreferenceService().getStringValues("Jd_Code_Product_Class");
			if (productClass == null || productClass.length == 0)
			{
				MessageBox.post(desktop, "首选项Jd_Code_Product_Class配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			new WlbmApplyDialog(session, tables, options, sqlOptions, targets, sqlOptionsTI,
					productClass);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			MessageBox.post(desktop, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
		}
		// Always returns null; the outcome reaches the user only through message boxes or the
		// dialog.
		return null;
	}
}
