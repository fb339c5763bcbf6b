/*
 * Provides an Eclipse command handler whose execute method always throws an Error with a fixed
 * message instead of returning a result.
 */
package com.ixvedex.jingdiao.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class WlbmApplyHandler extends AbstractHandler implements IHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		throw new Error("无法解析的编译问题：\n" +
				"	无法解析 AIFUtility\n" +
				"	AIFDesktop 无法解析为类型\n" +
				"	无法解析 AIFUtility\n" +
				"	InterfaceAIFComponent 无法解析为类型\n" +
				"	无法解析 AIFUtility\n" +
				"	InterfaceAIFComponent 无法解析为类型\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n" +
				"	无法解析 MessageBox\n" +
				"	MessageBox 无法解析为变量\n");
	}

}
