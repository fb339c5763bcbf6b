/*
 * Runs its work on a new background thread, so the command returns at once. The thread requires
 * the infodba user, at least four Jd_TC_Info_Connect values, and a Jd6_IP_model string that
 * resolves to an MSExcelX component. It then opens LoginIPSetDialog with the session, that
 * component and the connection values. Each failed check posts an error box and ends the thread.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class LoginIPSetHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		System.out.println("LoginIPSetHandler");
		// Because the checks run on this thread, execute returns null before any check is made,
		// and error boxes appear after the command returns.
		new Thread() {
			@Override
			public void run() {
				AIFDesktop desktop = AIFUtility.getActiveDesktop();
				try {
					TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
					TCComponentUser user = session.getUser();
					// Only the infodba account may use this function
					if(!user.getUserId().equals("infodba")){
						MessageBox.post(desktop, "禁止操作", "ERROR", MessageBox.ERROR);
						return;
					}
					String[] option = session.getPreferenceService().getStringValues("Jd_TC_Info_Connect");
					// Fewer than four entries counts as misconfiguration, so a three-value
					// preference is rejected.
					if(option==null||option.length<4){
						MessageBox.post(desktop, "首选项Jd_TC_Info_Connect配置不正确", "ERROR", MessageBox.ERROR);
						return;
					}
					String op=session.getPreferenceService().getStringValue("Jd6_IP_model");
					if(op==null||op.isEmpty()){
						MessageBox.post(desktop, "首选项Jd6_IP_model配置不正确", "ERROR", MessageBox.ERROR);
						return;
					}
					TCComponent comp=session.stringToComponent(op);
					// A null result or any type other than MSExcelX gets the same message as an
					// empty preference value.
					if(comp==null||!comp.getType().equals("MSExcelX")){
						MessageBox.post(desktop, "首选项Jd6_IP_model配置不正确", "ERROR", MessageBox.ERROR);
						return;
					}
					new LoginIPSetDialog(session,comp,option);
				} catch (Exception e) {
					e.printStackTrace();
					MessageBox.post(desktop, "错误："+e.getMessage(), "ERROR", MessageBox.ERROR);
				}
			}
		}.start();
		return null;
	}

}
