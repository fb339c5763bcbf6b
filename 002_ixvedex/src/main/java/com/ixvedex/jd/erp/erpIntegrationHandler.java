/*
 * Queues an ERP integration operation for the selected item revision when its type is listed in
 * the JD_WLKCCXLX preference. It checks the selection, checks the type and then hands the revision
 * to erpIntegrationOpertaion through the session's operation queue. Any other revision type gets
 * an information message asking for a material.
 */
package com.ixvedex.jd.erp;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class erpIntegrationHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		//获取当前界面
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		//获得session
		TCSession session = (TCSession)app.getSession();
		//通过界面获取当前窗口选择组件
		InterfaceAIFComponent targetComponent = app.getTargetComponent();
		// A selection that is not an item revision is ignored without a message.
		if(targetComponent instanceof TCComponentItemRevision) {
			try {
				//获取首选项值创建List
				String[] getValue = session.getPreferenceService().getStringValues("JD_WLKCCXLX");
				List<String> propValues  = new ArrayList<String>(Arrays.asList(getValue));
				// The check here uses the revision's own object_type, not its item's, and the
				// value must match a whole preference entry.
				if(propValues.contains(((TCComponentItemRevision)targetComponent).getStringProperty("object_type"))) {
					//获取当前选择组件为传参执行
					TCComponentItemRevision rev = (TCComponentItemRevision)targetComponent;
					//收入操作队列，执行
					erpIntegrationOpertaion operation = new erpIntegrationOpertaion(session, rev);
					session.queueOperation(operation);
				}else {
					MessageBox.post("请选择物料执行操作", "提示", MessageBox.INFORMATION);
				}
			} catch (TCException e) {
				// Errors reading the preference or the property are reported in an error box.
				e.printStackTrace();
				MessageBox.post("错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
			}
		}
		return null;
	}

}
