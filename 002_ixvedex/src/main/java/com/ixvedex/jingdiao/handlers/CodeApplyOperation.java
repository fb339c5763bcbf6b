/*
 * Assigns a material code to each selected item revision or BOM line and writes it to the
 * revision's j6_wlbm property. Rules from options index 0 are matched against revision properties;
 * the winning rule's parts are joined from literals and property values. A serial placeholder is
 * numbered from the JD_CODE_RULE table, or from ECMS_SERIAL on the second connection when no
 * JD_CODE_RULE row exists yet. A failure for one component is added to the shared msg builder, the
 * loop moves on to the next component, and the collected result is shown in a message box at the
 * end.
 */
package com.ixvedex.jingdiao.handlers;

import com.ixvedex.jingdiao.util.SqlUtil;
import com.ixvedex.jingdiao.util.TCUtil;
import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CodeApplyOperation extends AbstractAIFOperation {
	/**
	 * Components to code; each must be an item revision or a BOM line.
	 */
	private ArrayList<TCComponent> revs;
	private ArrayList<String[]> options;
	/**
	 * Shared with the caller; each failed component adds one line, and an empty builder at the end
	 * means every component succeeded.
	 */
	private StringBuilder msg;
	private HashMap<String, String> classmap;
	
	public CodeApplyOperation(TCSession session, ArrayList<TCComponent> revs, ArrayList<String[]> options, StringBuilder msg) {
		this.revs = revs;
		this.options = options;
		this.msg = msg;
		this.classmap = new HashMap<String, String>();
	}
	
	@Override
	public void executeOperation() throws Exception {
		AIFDesktop desktop = AIFUtility.getActiveDesktop();
		try {
			String[] ss = null;
			HashMap<String[], String[]> opmap = new LinkedHashMap<String[], String[]>();
			for (String s:options.get(0)) {
				ss = s.split("@@");
				// A rule "type=A;B@color=red@@rev.x+.+LSH3" gives the key ["type=A;B","color=red"]
				// and the parts ["rev.x",".","LSH3"].
				opmap.put(ss[0].split("@"), ss[1].split("\\+"));
			}		
			for (String s:options.get(3)) {
				ss = s.split("=");
				classmap.put(ss[0], ss[1]);
			}
			ss = options.get(1);
			// Options index 1 and 2 hold host, user, password and SID in that order; the port is
			// fixed at 1521.
			Connection conn = SqlUtil.getConnection("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@"+ss[0]+":1521:"+ss[3], ss[1], ss[2]);
			ss = options.get(2);
			Connection connTI = DriverManager.getConnection("jdbc:oracle:thin:@"+ss[0]+":1521:"+ss[3], ss[1], ss[2]);
			connTI.setAutoCommit(false);
			
			for (TCComponent comp:revs) {
				try {			
					TCComponentItemRevision rev = null;
					TCComponentBOMLine bom = null;
					if (comp instanceof TCComponentItemRevision) {
						rev = (TCComponentItemRevision) comp;
					} else {
						// Any other component type fails this cast, which is caught below and
						// recorded for that component only.
						bom = (TCComponentBOMLine) comp;
						rev = bom.getItemRevision();
					}
					
					// every rule whose conditions all match is taken; the last match wins
					String[] value = null;
					opcontrol:
					for (String[] key:opmap.keySet()) {
						for (String k:key) {
							String[] d = k.split("=");
							String[] vs = d[1].split(";");
							// A condition "prop=v1;v2" holds only if the property equals one of
							// the listed values; one failed condition skips the whole rule.
							if (!TCUtil.contains(vs, getProp(rev,d[0]))) continue opcontrol;
						}
						value = opmap.get(key);
					}
					if (value!=null) {
						StringBuilder sb = new StringBuilder("");
						int lshc = 0;
						for (String op:value) {
							if (op.equals(".")) sb.append(op);
							else if (op.contains(".")) sb.append(getProp(rev, bom, op));
							else if (op.startsWith("LSH")) {
								sb.append("LSH");
								// The digits after LSH set the serial width; the part itself
								// becomes the LSH placeholder that is replaced once the number is
								// known.
								lshc = Integer.parseInt(op.substring(3));
							}
							else if (op.startsWith("#")) throw new Exception(op.substring(1));
							else sb.append(op);
						}
						String code = sb.toString();
						if (lshc>0) {//有流水码
							// A width of 3 gives the format "%03d", so serial 7 becomes "007".
							String lsh = "%"+String.format("%02d", lshc)+"d";
							ArrayList<HashMap<String, Object>> results = SqlUtil.getDBInfo(conn, "select SERIALNUMBER from JD_CODE_RULE where CODEKEY='"+escapeSql(sb.toString())+"'");
							if (results.size()>0){
								int no = (int)results.get(0).get("SERIALNUMBER")+1;
								// A serial with more digits than the width is rejected, e.g. 1000
								// for width 3.
								if ((""+no).length()>lshc) throw new Exception(rev + " 的物料编码的流水号已满，请调整相关的属性项值后再次进行申请！\n");
								SqlUtil.update("update JD_CODE_RULE set SERIALNUMBER="+no+" where CODEKEY='"+escapeSql(code)+"'");
								code = code.replace("LSH", String.format(lsh, no));
							} else {
								// The prefix before LSH with dots removed, so "AB.12.LSH" becomes
								// "AB12", is matched against ECMS_PRE to continue that series.
								String id = sb.substring(0,sb.indexOf("LSH")).replaceAll("\\.", "");
								String sql = "select max(ECMS_CODE) as ECMS_NEXTCODE from ECMS_SERIAL where ECMS_PRE='"+escapeSql(id)+"' group by ECMS_PRE";
								System.out.println("ECMS_SERIAL:"+sql);
								results = SqlUtil.getDBInfo(connTI, sql);
								if (results.size()>0) {
									int no = Integer.parseInt(results.get(0).get("ECMS_NEXTCODE").toString())+1;
									if ((""+no).length()>lshc) throw new Exception(rev + " 的物料编码的流水号已满，请调整相关的属性项值后再次进行申请！\n");
									SqlUtil.update("insert into JD_CODE_RULE values('"+escapeSql(code)+"',"+no+")");
									code = code.replace("LSH", String.format(lsh, no));
								} else {
									// With no JD_CODE_RULE row and no ECMS_SERIAL history, the
									// series starts at 1.
									int no = 1;
									SqlUtil.update("insert into JD_CODE_RULE values('"+escapeSql(code)+"',1)");
									code = code.replace("LSH", String.format(lsh, no));
								}
								
							}
						} else {//无流水码
							// Without a serial, the built code must not already exist; it is
							// stored with serial 0 to reserve it.
							List<HashMap<String, Object>> results = SqlUtil.getDBInfo(conn, "select SERIALNUMBER from JD_CODE_RULE where CODEKEY='"+escapeSql(code)+"'");
							if (results.size()==0) {
								SqlUtil.update("insert into JD_CODE_RULE values('"+escapeSql(code)+"',0)");
							}	else throw new Exception(rev + " 的物料编码 " + code + " 已存在，请检查相关属性值\n");
						}				
						// Only reached when every step above succeeded for this component.
						rev.setProperty("j6_wlbm", code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.append(comp).append(" ： ").append(e.getMessage()).append("\n");
				}
			}
			SqlUtil.free();
			connTI.close();
			if (msg.length()==0) {
				MessageBox.post(desktop, "物料编码申请完成！", "提示", MessageBox.INFORMATION);
				return;
			}
			MessageBox.post(desktop, "以下对象申请物料编码遇到问题：\n"+msg, "提示", MessageBox.WARNING);
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(desktop, "错误："+e.getMessage(), "ERROR", MessageBox.ERROR);
		}
	}
	// doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	private String getProp(TCComponentItemRevision rev, TCComponentBOMLine bom, String op) throws Exception {
		String value = "";
		// A part has the form scope.property with an optional ;modifier, where scope is rev, part
		// or parent.
		String[] split = op.split(";");
		String[] fields = split[0].split("\\.");
		if (fields[0].equals("rev")) {
			if (fields[1].contains("@Jd_Code_Product_Class")) {
				String v = fields[1].substring(0,fields[1].indexOf("@"));
				// A value missing from classmap yields an empty string, which is rejected further
				// down.
				value = classmap.getOrDefault(getProp(rev, v), "");
			} else value = getProp(rev, fields[1]);
		} else if (fields[0].equals("part")) {
			// Follows the revision's TC_Is_Represented_By objects, then what references the first
			// of them by J6_ASSOCIATED_REL, then its representation_for objects, and reads the
			// property from the first object found at each step.
			AIFComponentContext[] zjtz = TCUtil.getPseudoFolder(rev, "TC_Is_Represented_By").getChildren();
			if (zjtz.length>0) {
				AIFComponentContext[] ljtz = ((TCComponent)zjtz[0].getComponent()).whereReferencedByTypeRelation(null, new String[] {"J6_ASSOCIATED_REL"});
				if (ljtz.length>0) {
					AIFComponentContext[] ljwl = TCUtil.getPseudoFolder((TCComponent)ljtz[0].getComponent(), "representation_for").getChildren();
					if (ljwl.length>0) {
						value = getProp((TCComponent)ljwl[0].getComponent(), fields[1]);
					}
				}
			}			
		} else if (fields[0].equals("parent")) { 
			if (bom==null) throw new Exception("所选对象不是BOM行，不支持parent属性");
			TCComponentBOMLine parent = bom.parent();
			if (parent==null) throw new Exception("未找到父级BOM");
			value = getProp(parent.getItemRevision(), fields[1]);
		}
		if (value.isEmpty()) {
			if (fields[0].equals("part")) throw new Exception("获取零件物料编码失败");
			throw new Exception(fields[1]+" 属性为空");
		}
		else if (split.length==1) return value;
		else if (split[1].startsWith("LEN")) {
			// "LEN10" on "12345" gives 1234, then "12.34"; a value of 50 gives 5, padded to
			// "0005", then "00.05".
			value =""+(Integer.parseInt(value)/Integer.parseInt(split[1].substring(3)));
			if (value.length()>4) throw new Exception("“线束线缆长度”信息填写错误，请重新编写");
			while (value.length()<4) {
				value = "0"+value;
			}
			System.out.println("value2："+value);
			value = value.substring(0,2)+"."+value.substring(2);
			return value;
		}
		else if (!split[1].contains(">")) {
			// Left pads with zeros, so "7" with ";3" becomes "007"; a longer value is kept as it
			// is.
			int len = Integer.parseInt(split[1]);								
			while (value.length()<len) {
				value = "0"+value;
			}
			return value;
		} 
		else {
			String[] sp = split[1].split(">");
			// "2>3" takes three characters from position two, so "ABCDEF" gives "BCD".
			int start = Integer.parseInt(sp[0])-1;
			value = value.substring(start,start+Integer.parseInt(sp[1]));
			return value;
		}
	}
	private String getProp(TCComponent comp, String prop) throws Exception {
		try {
			// Falls back to getProperty when reading the property as a string throws.
			return comp.getStringProperty(prop);
		} catch (Exception e) {
			return comp.getProperty(prop);
		}
	}
}
