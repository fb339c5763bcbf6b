/*
 * Eclipse command handler that builds the command from the current application's target component
 * and session, runs it, and reports any exception as a stack trace and in an error box.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DbomTransitionToEbomHandler extends AbstractHandler {
    public Object execute(ExecutionEvent event) throws ExecutionException {
        AbstractAIFApplication app = AIFUtility.getCurrentApplication();
        try {
            // A session that is not a TCSession throws ClassCastException here, which the catch
            // below reports.
            new DbomTransitionToEbomCommand(app.getTargetComponent(), (TCSession) app.getSession()).executeModal();
        } catch (Exception e) {
            e.printStackTrace();
            MessageBox.post(AIFUtility.getActiveDesktop(), "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
        }
        return null;
    }
}
