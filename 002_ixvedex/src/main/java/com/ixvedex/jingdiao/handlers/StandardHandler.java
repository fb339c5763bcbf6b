/*
 * Starts the standardization review from a selected workflow task. The task must carry the
 * j6_Standard action handler. Jd_Standard_UI is parsed into the ordered column map and the two
 * Excel row offsets, and the two dataset uids in j6_Standard_puid are resolved and type-checked
 * before the dialog opens. A failed check shows an error and returns null.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCHandlerType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.LinkedHashMap;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

//标准化审核
public class StandardHandler extends AbstractHandler implements IHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
    	System.out.println("StandardHandler");
    	TCSession session = (TCSession)AIFUtility.getCurrentApplication().getSession();
    	AIFDesktop desktop = AIFUtility.getActiveDesktop();
        try {
        	InterfaceAIFComponent target = AIFUtility.getCurrentApplication().getTargetComponent();
			if(!(target instanceof TCComponentTask)){
				MessageBox.post(desktop, "请选择流程任务进行标准化审核！", "ERROR", MessageBox.ERROR);
				return null;
			}
			TCComponentTask task = (TCComponentTask)target;
			TCComponent handler = task.getHandler(TCHandlerType.ACTION, 4, "j6_Standard");
			if(handler==null){
				MessageBox.post(desktop, "节点handler配置不满足要求，无法执行！", "ERROR", MessageBox.ERROR);
				return null;
			}
			// 列名 -> {item|rev, 属性名}
			LinkedHashMap<String,String[]> ruleOpsMap = new LinkedHashMap<String,String[]>();
			String[] options = session.getPreferenceService().getStringValues("Jd_Standard_UI");
			if(options==null || options.length==0){
				MessageBox.post(desktop, "首选项Jd_Standard_UI配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			final int[] cols = new int[2];
			for(String s:options){
				// Entries without = give the Excel rows as header;data in one-based numbers,
				// stored zero-based: 2;3 gives cols {1,2}. A later entry overwrites an earlier
				// one, and with no such entry cols stays {0,0}.
				if(!s.contains("=")){
					String[] sp = s.split(";");
					cols[0] = Integer.parseInt(sp[0])-1;
					cols[1] = Integer.parseInt(sp[1])-1;
				}else{
					// Type.property=label, so Rev.object_name=名称 maps 名称 to {rev, object_name};
					// the order of entries sets the column order.
					String[] sp = s.split("=");
					String[] pp = sp[0].split("\\.");
					ruleOpsMap.put(sp[1], new String[]{pp[0].toLowerCase(),pp[1]});
				}
			}
			options = session.getPreferenceService().getStringValues("j6_Standard_puid");
			if(options==null || options.length<2){
				MessageBox.post(desktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			// The first uid must be the XML rule dataset and the second the Excel template; this
			// order becomes models[0] and models[1] in the dialog.
			TCComponent[] datasets = session.stringToComponent(options);
			if(!(datasets.length>=2 && datasets[0]!=null && datasets[0].getType().equals("XMLRenderingStylesheet"))){
				MessageBox.post(desktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
				return null;
			}
			if(datasets[1]!=null && datasets[1].getType().equals("MSExcelX")){
				// The dialog shows itself from its constructor.
				new StandardDialog(session,datasets,task,ruleOpsMap,cols);
			}else{
				MessageBox.post(desktop, "首选项j6_Standard_puid配置不正确", "ERROR", MessageBox.ERROR);
			}
        } catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(desktop, "错误："+e.getMessage(), "ERROR", MessageBox.ERROR);
		}
        return null;
    }
    

}
