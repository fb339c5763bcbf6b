/*
 * Eclipse command handler for the derive package whose constructor and execute method both raise
 * java.lang.Error with a fixed message, so no call through it returns normally. Construction
 * itself throws, so any code that instantiates the handler gets the Error before execute can be
 * reached, and the class keeps no state between calls.
 */
package com.ixvedex.jd.derive;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class deriveCenterHandler
  extends AbstractHandler
{
  /**
   * Declared explicitly in place of the default constructor; because its body throws, new
   * deriveCenterHandler() propagates an Error to the caller instead of returning an instance.
   */
  public deriveCenterHandler()
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aifrcp\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.common\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\tAbstractAIFApplication \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\tInterfaceAIFComponent \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790\u7c7b\u578b com.teamcenter.rac.aif.kernel.AbstractAIFSession\u3002\u4ece\u5fc5\u9700\u7684 .class \u6587\u4ef6\u95f4\u63a5\u5f15\u7528\u4e86\u5b83\n\t\u65e0\u6cd5\u89e3\u6790\u7c7b\u578b com.teamcenter.rac.aif.kernel.ITCSession\u3002\u4ece\u5fc5\u9700\u7684 .class \u6587\u4ef6\u95f4\u63a5\u5f15\u7528\u4e86\u5b83\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b TCSession \u5b9a\u4e49\u65b9\u6cd5 queueOperation\uff08deriveOpertion\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
  }

  /**
   * Overrides AbstractHandler.execute, which the command framework calls with the triggering
   * event; the event is never read.
   */
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    // Error is unchecked and is not an Exception, so callers that catch only ExecutionException or
    // Exception do not intercept it.
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAbstractAIFApplication \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\tInterfaceAIFComponent \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790\u7c7b\u578b com.teamcenter.rac.aif.kernel.AbstractAIFSession\u3002\u4ece\u5fc5\u9700\u7684 .class \u6587\u4ef6\u95f4\u63a5\u5f15\u7528\u4e86\u5b83\n\t\u65e0\u6cd5\u89e3\u6790\u7c7b\u578b com.teamcenter.rac.aif.kernel.ITCSession\u3002\u4ece\u5fc5\u9700\u7684 .class \u6587\u4ef6\u95f4\u63a5\u5f15\u7528\u4e86\u5b83\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b TCSession \u5b9a\u4e49\u65b9\u6cd5 queueOperation\uff08deriveOpertion\uff09\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
  }
}
