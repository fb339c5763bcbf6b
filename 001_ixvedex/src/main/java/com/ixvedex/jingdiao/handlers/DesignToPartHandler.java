/*
 * An Eclipse command handler whose execute method throws java.lang.Error on every call. Running
 * the bound command therefore never returns a result, and the Error travels up to whatever invoked
 * the handler.
 */
package com.ixvedex.jingdiao.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class DesignToPartHandler
  extends AbstractHandler
  implements IHandler
{
  /**
   * ExecutionException is declared but never thrown, so code that handles only that checked
   * exception will not see this failure. The event argument is never read.
   */
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    throw new Error("无法解析的编译问题：\n"
        + "\t无法解析 AIFUtility\n"
        + "\tAIFDesktop 无法解析为类型\n"
        + "\t无法解析 AIFUtility\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\tInterfaceAIFComponent 无法解析为类型\n"
        + "\t无法解析 AIFUtility\n"
        + "\tInterfaceAIFComponent 无法解析为类型\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n");
  }
}
