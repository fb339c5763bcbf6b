/*
 * Declares fields for a list of Teamcenter components, a list of string arrays, a StringBuilder
 * and a string-to-string map, and offers executeOperation plus two private getProp overloads. One
 * overload takes a revision and a BOM line, the other any component. Every constructor and method
 * body throws java.lang.Error with a fixed message, so construction fails before any field is set
 * and no method can run on an instance. The session argument has no matching field.
 */
package com.ixvedex.jingdiao.handlers;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses unused-member warnings across the whole class, which covers its private fields and
 * private getProp overloads.
 */
@SuppressWarnings("unused")
public class CodeApplyOperation
{
  /**
   * Typed as the general TCComponent, so the list element type does not limit entries to item
   * revisions.
   */
  private ArrayList<TCComponent> revs;
  /**
   * Each entry is a String array whose length the type does not fix, so one entry can hold several
   * values.
   */
  private ArrayList<String[]> options;
  /**
   * Matches the StringBuilder parameter type of the constructor, which receives the caller's
   * builder by reference.
   */
  private StringBuilder msg;
  private HashMap<String, String> classmap;
  
  /**
   * Takes a session, the component list, the option arrays and the message builder. The body
   * throws Error at once, so none of the arguments are stored and callers get the Error instead of
   * an instance.
   */
  public CodeApplyOperation(TCSession session, ArrayList<TCComponent> revs, ArrayList<String[]> options, StringBuilder msg)
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u7c7b\u578b com.teamcenter.rac.aif.kernel.AIFComponentContext\u3002\u4ece\u5fc5\u9700\u7684 .class \u6587\u4ef6\u95f4\u63a5\u5f15\u7528\u4e86\u5b83\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AIFDesktop\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AbstractAIFOperation\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.kernel.AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aifrcp\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\tAbstractAIFOperation \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b\u4e3a CodeApplyOperation \u7684\u65b9\u6cd5 executeOperation\uff08\uff09\u5fc5\u987b\u8986\u76d6\u6216\u5b9e\u73b0\u8d85\u7c7b\u578b\u65b9\u6cd5\n\tAIFDesktop \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 whereReferencedByTypeRelation\uff08String[], String[]\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n");
  }
  
  /**
   * Declared to throw Exception but raises an unchecked Error on every call, which escapes catch
   * blocks written for Exception.
   */
  public void executeOperation()
    throws Exception
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u7c7b\u578b\u4e3a CodeApplyOperation \u7684\u65b9\u6cd5 executeOperation\uff08\uff09\u5fc5\u987b\u8986\u76d6\u6216\u5b9e\u73b0\u8d85\u7c7b\u578b\u65b9\u6cd5\n\tAIFDesktop \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
  }
  
  /**
   * Three-argument overload taking a target revision, a BOM line and a property string; it throws
   * Error before reading any argument.
   */
  private String getProp(TCComponentItemRevision targ, TCComponentBOMLine bl, String props)
    throws Exception
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 whereReferencedByTypeRelation\uff08String[], String[]\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n");
  }
  
  /**
   * Two-argument overload over a bare TCComponent; Java picks between the two getProp forms by
   * argument count and types, and this body also throws Error at once.
   */
  private String getProp(TCComponent bl, String props)
    throws Exception
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
  }
}
