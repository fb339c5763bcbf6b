/*
 * Holds the data behind one tree-table row. That means display strings for the DBOM, parent, EBOM,
 * status and label columns. It also holds the Teamcenter objects tied to the row and a map from
 * item revision to BomValBean lists. The setters for the displayed strings also write into a
 * column-indexed map, which getValueAt reads so the table model can fetch a cell by number.
 * toString joins the DBOM and EBOM strings.
 */
package com.ixvedex.ml.tcm.outfile.bean;

import com.ixvedex.ml.tcm.outfile.ML_01.BomValBean;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * 树形图对应的节点bean
 */
public class NodeBean {
	
	private String dbom;
	private String ebom;
	private String num;
	private String label;
	private String refreshStatus;//发布状态
	private String parentString;
	
	private TCComponentItemRevision pRev;
	private TCComponentItemRevision rev;
	private TCComponent tcComponent;
	/**
	 * Starts as false rather than null, so unboxing getIsTw is safe until a caller sets null.
	 */
	private Boolean isTw = false;//判断是否有托外件
	
	private DefaultMutableTreeTableNode rootNode;//根节点
	
	
	/**
	 * Starts as an empty map, so callers can add entries without setting one first, and
	 * setBomValMap replaces the whole map.
	 */
	private Map<TCComponentItemRevision,List<BomValBean>> bomValMap = new HashMap<TCComponentItemRevision,List<BomValBean>>();
	
	
	
	/**
	 * These constants are the keys into values and also the column indices the table model passes
	 * in, e.g. setEbom stores under 2, so column 2 shows the EBOM string.
	 */
	public static int DBOM = 0;
	public static int PARENT = 1;
	public static int EBOM = 2;
	public static int STATUS = 3;
	public static int LABEL = 4;
	
	/**
	 * Only setDbom, setParentString, setEbom, setRefreshStatus, setLabel and setValueAt write
	 * here, so setting a field through those setters keeps the field and its column in step.
	 */
	private HashMap<Integer,String> values = new HashMap<Integer,String>();

	private TCComponentBOMLine bomLine;
	
	
	public Boolean getIsTw() {
		return isTw;
	}
	public DefaultMutableTreeTableNode getRootNode() {
		return rootNode;
	}
	public void setRootNode(DefaultMutableTreeTableNode rootNode) {
		this.rootNode = rootNode;
	}
	public void setIsTw(Boolean isTw) {
		this.isTw = isTw;
	}
	public TCComponent getTcComponent() {
		return tcComponent;
	}
	public void setTcComponent(TCComponent tcComponent) {
		this.tcComponent = tcComponent;
	}
	public TCComponentItemRevision getRev() {
		return rev;
	}
	public void setRev(TCComponentItemRevision rev) {
		this.rev = rev;
	}
	public TCComponentItemRevision getpRev() {
		return pRev;
	}
	
	public Map<TCComponentItemRevision, List<BomValBean>> getBomValMap() {
		return bomValMap;
	}
	public void setBomValMap(Map<TCComponentItemRevision, List<BomValBean>> bomValMap) {
		this.bomValMap = bomValMap;
	}
	public void setpRev(TCComponentItemRevision pRev) {
		this.pRev = pRev;
	}
	public String getDbom() {
		return dbom;
	}
	public void setDbom(String dbom) {
		this.dbom = dbom;
		setValueAt(DBOM, dbom);
	}
	public String getEbom() {
		return ebom;
	}
	public void setEbom(String ebom) {
		this.ebom = ebom;
		setValueAt(EBOM, ebom);
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
		setValueAt(LABEL, label);
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		// The quantity stays only in its field and is not put into values, so getValueAt gives an
		// empty string for it.
		this.num = num;
	}
	
	public String getRefreshStatus() {
		return refreshStatus;
	}
	public void setRefreshStatus(String status) {
		this.refreshStatus = status;
		setValueAt(STATUS, status);
	}
	public String getParentString() {
		return parentString;
	}
	public void setParentString(String parentString) {
		this.parentString = parentString;
		setValueAt(PARENT, parentString);
	}
	public String getValueAt(int i){
		// A column with no entry yields an empty string, but a key stored with null still returns
		// null.
		if(values.containsKey(i)){
			return values.get(i);
		}
		return "";
	}
	public void setValueAt(int i, String val){
		values.put(i, val);
	}
	
	public TCComponentBOMLine getBom() {
		return bomLine;
	}
	public void setBom(TCComponentBOMLine bom) {
		this.bomLine = bom;
	}
	@Override
	public String toString(){
		// A field that was never set prints as null: with only dbom "A" set, the result is
		// "A--null".
		return dbom+"--"+ebom;
	}
}
