/*
 * A dialog-like class with the same shape as the design-to-part dialog, plus an apply button, a
 * check box and a map from strings to string arrays. Its constructor takes one more argument, a
 * map of the same type. Each of its three methods throws java.lang.Error as its first statement.
 * Construction therefore always fails, and no instance is returned to the caller.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DrawingNoApplyDialog
{
  private static final long serialVersionUID = 1L;
  private TCSession session;
  private JCheckBox createChx;
  private JButton applyBtn;
  private JButton closeBtn;
  private JTable impTable;
  private DefaultTableModel impModel;
  /**
   * This field's name matches the constructor's list parameter, whose rows are String[]. Inside
   * the constructor, this.list is needed to reach this list of revisions.
   */
  private ArrayList<TCComponentItemRevision> list;
  private HashMap<String, Integer> map;
  /**
   * The field is typed as the Map interface, while map above is the concrete HashMap. Its String[]
   * values match the type of the constructor's opss parameter.
   */
  private Map<String, String[]> ruleOpsMap;
  
  /**
   * Like the other dialog, it declares throws Exception but raises an Error, so catch (Exception)
   * will not stop it. None of the four arguments, opss included, is read before the throw.
   */
  public DrawingNoApplyDialog(TCSession session, ArrayList<String[]> list, InterfaceAIFComponent[] target, Map<String, String[]> opss) throws Exception
  {
    throw new Error("无法解析的编译问题：\n"
        + "\t无法解析导入 com.teamcenter.rac.aif.AbstractAIFDialog\n"
        + "\t无法解析导入 com.teamcenter.rac.aif.kernel.AIFComponentContext\n"
        + "\t无法解析导入 com.teamcenter.rac.aif.kernel.InterfaceAIFComponent\n"
        + "\t无法解析导入 com.teamcenter.rac.aifrcp\n"
        + "\t无法解析导入 com.teamcenter.rac.util.MessageBox\n"
        + "\tAbstractAIFDialog 无法解析为类型\n"
        + "\tInterfaceAIFComponent 无法解析为类型\n"
        + "\t无法解析 AIFUtility\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 setTitle（String）\n"
        + "\tInterfaceAIFComponent 无法解析为类型\n"
        + "\t无法解析 MessageBox\n"
        + "\t无法解析 AIFUtility\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 setLayout（BorderLayout）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 add（String, JPanel）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 add（String, JScrollPane）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 pack（）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 setSize（Dimension）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 setDefaultLookAndFeelDecorated（boolean）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 getToolkit（）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 getSize（）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 getSize（）\n"
        + "\t没有为类型 DrawingNoApplyDialog 定义方法 setVisible（boolean）\n"
        + "\tAIFComponentContext 无法解析为类型\n"
        + "\t类型 TCComponent 中的方法 whereReferencedByTypeRelation（String[], String[]）引用缺少的类型 AIFComponentContext\n"
        + "\tAIFComponentContext 无法解析为类型\n"
        + "\t类型 TCComponent 中的方法 getChildren（String）引用缺少的类型 AIFComponentContext\n"
        + "\t类型 JOptionPane 中的方法 showOptionDialog（Component, Object, String, int, int, Icon, Object[], Object）对于参数（DrawingNoApplyDialog, String, String, int, int, null, String[], String）不适用\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t没有为类型 new ActionListener(){} 定义方法 dispose（）\n");
  }
  
  /**
   * A private method whose first statement throws, whatever list it receives, null included.
   * Nothing in the table or on the buttons is touched.
   */
  private void addActionListener(ArrayList<String[]> list)
  {
    throw new Error("无法解析的编译问题：\n"
        + "\tAIFComponentContext 无法解析为类型\n"
        + "\t类型 TCComponent 中的方法 whereReferencedByTypeRelation（String[], String[]）引用缺少的类型 AIFComponentContext\n"
        + "\tAIFComponentContext 无法解析为类型\n"
        + "\t类型 TCComponent 中的方法 getChildren（String）引用缺少的类型 AIFComponentContext\n"
        + "\t类型 JOptionPane 中的方法 showOptionDialog（Component, Object, String, int, int, Icon, Object[], Object）对于参数（DrawingNoApplyDialog, String, String, int, int, null, String[], String）不适用\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t无法解析 MessageBox\n"
        + "\tMessageBox 无法解析为变量\n"
        + "\t没有为类型 new ActionListener(){} 定义方法 dispose（）\n");
  }

  /**
   * The seven arguments are ignored, so null items, revisions or forms make no difference. An
   * Error is raised rather than the declared Exception.
   */
  private void setProp(String[] rs, TCComponentItem oriItem, TCComponentItemRevision oriItemRev, TCComponentForm oriItemRevMasterForm, TCComponentItem item, TCComponentItemRevision itemRev, TCComponentForm itemRevMasterForm) throws Exception
  {
    throw new Error("无法解析的编译问题：\n");
  }
}
