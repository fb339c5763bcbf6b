/*
 * Derives a new item from a selected MBOM product revision, following the same steps as the other
 * derive handler but with its own preference and kind. JD_SERIVEMBOM lists source-target item type
 * pairs. If the selected revision's item type is one of the sources, a deriveOpertion with kind 2
 * is queued to create the mapped type. Otherwise the user is told to pick an MBOM product.
 */
package com.ixvedex.jd.derive;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class deriveMBOMHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		//获取当前界面
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		//获得session
		TCSession session = (TCSession)app.getSession();
		//通过界面获取当前窗口选择组件
		InterfaceAIFComponent targetComponent = app.getTargetComponent();
		// If the selection is not an item revision, nothing is shown and null is returned.
		if(targetComponent instanceof TCComponentItemRevision) {
			try {
				//获取首选项值创建List
				String[] getValue = session.getPreferenceService().getStringValues("JD_SERIVEMBOM");
				List<String> propValues  = new ArrayList<String>(Arrays.asList(getValue));
				//创建列表用于值判断
				List<String> checkValues  = new ArrayList<String>(Arrays.asList(getValue));

				//创建map用于存储对象类型与传递的对象类型
				Map<String,String> maptypes = new HashMap<String,String>();
				// For an entry "P-Q", P becomes a matchable type and maptypes maps P to Q. Text
				// after a second "-" is dropped.
				for(String propvalue:propValues) {
					System.out.println("首选项配置属性："+propvalue);
					System.out.println("开始分割属性");
					String[] split = propvalue.split("-");
					checkValues.add(split[0]);
					maptypes.put(split[0], split[1]);
				}
				// Matching uses the parent item's object_type, so the revision's own type plays no
				// part.
				String selecttype = ((TCComponentItemRevision)targetComponent).getItem().getStringProperty("object_type");
				System.out.println("选中对象item类型："+selecttype);
				if(checkValues.contains(selecttype)) {
					String createtype = maptypes.get(selecttype);
					//获取当前选择组件为传参执行
					TCComponentItemRevision rev = (TCComponentItemRevision)targetComponent;
					//收入操作队列，执行
					deriveOpertion operation = new deriveOpertion(session, rev,2,createtype);
					session.queueOperation(operation);
				}else {
					MessageBox.post("请选择MBOM产品执行操作", "提示", MessageBox.INFORMATION);
				}
				
			} catch (TCException e) {
				// Failures while reading the preference or properties are caught here.
				e.printStackTrace();
				MessageBox.post("错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
			}
		}
		return null;
	}

}
