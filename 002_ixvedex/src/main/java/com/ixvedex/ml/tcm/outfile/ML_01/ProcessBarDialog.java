/*
 * Shows a small always-on-top window with an indeterminate progress bar labelled with the
 * constructor's text. The constructor only creates the parts, open lays them out and shows the
 * window, and close disposes of it.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * 程序执行过程中绘制进度条界面
 */
public class ProcessBarDialog extends JFrame{
	private JProgressBar progressBar;
	
	private Box box;
	private Box box2;
	
	private String name;//进度条上显示的文字
	
	public ProcessBarDialog(String name){
		progressBar = new JProgressBar();
		box = Box.createVerticalBox();
		box2 = Box.createHorizontalBox();
		this.name = name;
	}
	
	/**
	 * 打开界面
	 */
	public void open(){
		setTitle("加载中...");
		setBounds(200, 200, 300, 100);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Centring on the screen here overrides the 200,200 position given by setBounds, and only
		// the size is kept.
		setLocationRelativeTo(null);
		
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(true);
		progressBar.setString(name);
		progressBar.setPreferredSize(new Dimension(300, 100));
		
		box2.add(progressBar);
		
		box.add(box2);
		
		this.add(box);
		
		this.setAlwaysOnTop(true);//设置当前窗口尽量显示在顶层

		setVisible(true);
	}
	
	/**
	 * 相关资源回收，关闭窗口
	 */
	public void close(){
		dispose();
	}
}
