/*
 * Builds a tree of a selected design BOM and the objects linked to each line, then opens a
 * conversion dialog on it. executeModal checks the selection and reads preferences into type lists
 * and table columns. It then builds the tree on a background thread through getBomPropertyToNode
 * and hands it to DbomTransitionToEbomDialog. getBomPropertysToNode recurses over unsuppressed
 * child lines, giving each line a node, a map of its children's occurrence data, and child nodes
 * for its representation_for objects. The fields acs, user, props and ebomList are filled in
 * executeModal and must be set before any tree-building method runs.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.ixvedex.ml.tcm.outfile.bean.NodeBean;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class DbomTransitionToEbomCommand extends AbstractAIFCommand {
	private InterfaceAIFComponent comp;
	private TCSession session;
	private TCComponentBOMLine bomLine = null;
	/**
	 * Static, so it outlives each command: every executeModal run appends the design types again
	 * and never clears the list, and the list is used both for labelling and by the dialog.
	 */
	static ArrayList<String> preList = new ArrayList<String>();
	private TCAccessControlService acs;
	/**
	 * Holds the session user, group and role, which are passed together to the WRITE privilege
	 * check.
	 */
	private TCComponent user[];
	/**
	 * Property names parsed from Pma0_Table_Columns; entry i fills table column i+5, after the
	 * five fixed columns.
	 */
	private String props[];
	private List<String> ebomList;

	public DbomTransitionToEbomCommand(InterfaceAIFComponent comp,
			TCSession session) {
		this.comp = comp;
		this.session = session;
	}

	@SuppressWarnings("unused")
	@Override
	public void executeModal() throws Exception {
		acs = session.getTCAccessControlService();
		user = new TCComponent[3];
		user[0] = session.getUser();
		user[1] = session.getGroup();
		user[2] = session.getRole();
		if (!(comp instanceof TCComponentBOMLine)) {
			MessageBox.post("请在结构管理器中选中BOMLine对象！", "错误", MessageBox.ERROR);
			return;
		}
		bomLine = (TCComponentBOMLine) comp;
		TCComponentItem tcItem = bomLine.getItem();
		String[] prefValues = session.getPreferenceService().getStringValues(
				"Pma0_Part_Design_Type");
		String[] ebomType = session.getPreferenceService().getStringValues(
				"Pma0_EBOM_Type");
		ebomList = Arrays.asList(ebomType);
		System.out.println("ebomList==>" + ebomList);
		List<String> dtypeList = new ArrayList<String>();
		Map<String, String> DETypeMap = new HashMap<String, String>();
		// Each value is split on a comma: part 0 is the part type and part 1 the design type, each
		// stripped of its prefix, so "PartType:P,DesignType:D" maps D to P and adds D to both
		// lists; a value with no comma throws ArrayIndexOutOfBoundsException.
		for (String pref : prefValues) {
			String[] split = pref.split(",");
			String etypeString = split[0];
			String dtypeString = split[1];
			DETypeMap.put(dtypeString.replaceAll("DesignType:", ""),
					etypeString.replaceAll("PartType:", ""));
			dtypeList.add(dtypeString.replaceAll("DesignType:", ""));
			preList.add(dtypeString.replaceAll("DesignType:", ""));
		}

		System.out.println(tcItem.getType() + "dtypeList==>"
				+ dtypeList.toString());
		// Only items whose type is one of the listed design types continue.
		if (!dtypeList.contains(tcItem.getType())) {
			MessageBox.post("请选中设计对象", "提示", MessageBox.INFORMATION);
			return;
		}
		String[] options = session.getPreferenceService().getStringValues(
				"Pma0_Table_Columns");
		// Five fixed headers plus one per option; an option "Label=name" sets header[i+5] to Label
		// and props[i] to name, and an option without "=" throws ArrayIndexOutOfBoundsException.
		final String header[] = new String[options.length + 5];
		props = new String[options.length];
		header[0] = "DBOM对象";
		header[1] = "对应父节点";
		header[2] = "EBOM对象";
		header[3] = "发布状态";
		header[4] = "选中";
		for (int i = 0; i < options.length; i++) {
			String split[] = options[i].split("=");
			header[i + 5] = split[0];
			props[i] = split[1];
		}
		// The progress dialog is closed on both paths; on success it is closed before the
		// conversion dialog opens.
		new Thread() {
			public void run() {
				ProcessBarDialog prbl = new ProcessBarDialog("正在加载BOM转换页面...");
				prbl.open();
				DefaultMutableTreeTableNode rootNode;
				try {
					rootNode = getBomPropertyToNode(session, bomLine);
					prbl.close();
					new DbomTransitionToEbomDialog(comp, session, rootNode,
							preList, prbl, header);
				} catch (Exception e) {
					e.printStackTrace();
					prbl.close();
				}
			}
		}.start();
	}

	/**
	 * The root node carries only the fixed top text; a null return is still passed to the dialog.
	 */
	private DefaultMutableTreeTableNode getBomPropertyToNode(TCSession session,
			TCComponentBOMLine topBomLine) throws Exception {
		NodeBean nb = new NodeBean();
		nb.setDbom("顶层");
		nb.setEbom("");
		nb.setNum("");
		nb.setLabel("");
		nb.setRefreshStatus("");
		nb.setParentString("");
		DefaultMutableTreeTableNode rootNode = new DefaultMutableTreeTableNode(
				nb);
		try {
			getBomPropertysToNode(topBomLine, rootNode, "", null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return rootNode;
	}

	/**
	 * For each representation_for object of the line's revision, adds a child node showing that
	 * object, the design line's quantity and column values read from the object. It returns true
	 * if the accessors have WRITE on at least one object, so an empty reference list returns false
	 * and stops descent.
	 */
	private Boolean getRepresentationPropertysToNode(TCComponentBOMLine bomLine,
			DefaultMutableTreeTableNode rootNode) throws Exception {
		Boolean jxZk = false;
		TCComponentItemRevision dItemRevision = bomLine.getItemRevision();
		// Refreshed so that representation_for is read fresh, not from cached values.
		dItemRevision.refresh();
		TCComponent[] parts = dItemRevision
				.getReferenceListProperty("representation_for");
		for (TCComponent part : parts) {
			TCProperty relTCProperty = part
					.getTCProperty("release_status_list");
			TCComponent[] relTCComponents = relTCProperty
					.getReferenceValueArray();
			TCProperty proTCProperty = part
					.getTCProperty("process_stage_list");
			TCComponent[] proTCComponents = proTCProperty
					.getReferenceValueArray();
			NodeBean nb = new NodeBean();
			String eItem_Id = part
					.getStringProperty("object_string");
			nb.setDbom("");
			nb.setEbom(eItem_Id);
			nb.setNum(bomLine.getStringProperty("bl_quantity"));
			nb.setBom(bomLine);
			for(int i=0;i<props.length;i++) {
				System.out.println("setValueAt" +(i+5)+"=="+props[i]+"=="+bomLine.getProperty(props[i]));
				nb.setValueAt(i+5, part.getProperty(props[i]));
			}
			nb.setTcComponent(part);
			nb.setpRev(dItemRevision);
			nb.setLabel("0");
			// Release statuses are joined in order, so two statuses A and B give "A,B"; "流程中" is
			// used only when there is no release status but a process stage exists.
			if (relTCComponents.length > 0) {
				StringBuffer sf = new StringBuffer();
				for (int count = 0; count < relTCComponents.length; count++) {
					sf.append(relTCComponents[count].toString());
					if (count < relTCComponents.length - 1) {
						sf.append(",");
					}
				}
				nb.setRefreshStatus(sf.toString());
			} else if (proTCComponents.length > 0) {
				nb.setRefreshStatus("流程中");
			} else {
				nb.setRefreshStatus("");
			}
			nb.setParentString(dItemRevision
					.getStringProperty("object_string"));
			DefaultMutableTreeTableNode childNode = new DefaultMutableTreeTableNode(
					nb);
			rootNode.add(childNode);
			// Only a lone linked object gets its label recomputed; with several objects each keeps
			// "0".
			if (parts.length == 1) {
				if (getTopRefresh(childNode)) {
					nb.setLabel("0");
				} else {
					nb.setLabel("1");
				}
			}
			Boolean iswrite = acs.checkAccessorsPrivilege(user,
					part, "WRITE");
			if (!iswrite) {
				System.out.println(eItem_Id + "=====stringProperty");
			} else {
				jxZk = true;// 继续往下展开
			}
		}
		return jxZk;
	}

	// 判断顶层是否存在发布,如果有则改变顶层和自己的标识
	private static boolean getTopRefresh(DefaultMutableTreeTableNode rootNode) {
		// Scans every child of the node's grandparent for label "1" with a status containing "发布".
		// For each child it also recurses, and that call scans the children one level higher, so
		// the search climbs until a node without a grandparent is reached.
		boolean refresh = false;
		DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) rootNode
				.getParent();
		if (parentNode != null) {
			DefaultMutableTreeTableNode grandPaNode = (DefaultMutableTreeTableNode) parentNode
					.getParent();
			if (grandPaNode != null) {
				for (int i = 0; i < grandPaNode.getChildCount(); i++) {
					DefaultMutableTreeTableNode childPaNode = (DefaultMutableTreeTableNode) grandPaNode
							.getChildAt(i);
					NodeBean paNodeBean = ((NodeBean) childPaNode
							.getUserObject());
					if(paNodeBean.getLabel().equals("1") && paNodeBean.getRefreshStatus().indexOf("发布") >=0){
						return true;
					}else if(getTopRefresh(childPaNode)){
						return true;
					}
				}
			}
		}
		// False when no match is found or the node has fewer than two ancestors.
		return refresh;
	}

	/**
	 * Adds one node for the line, labelled "3" when its type is in preList. Lines of an EBOM type,
	 * or of line type EDAComp or J6_ZX, also record the parent line's revision, the node they were
	 * added under, and the isTw flag.
	 */
	@SuppressWarnings("unused")
	private void getBomPropertysToNode(TCComponentBOMLine bomLine,
			DefaultMutableTreeTableNode rootNode, String parentString, TCComponentBOMLine PLine) {
		try {
			NodeBean nb = new NodeBean();
			String type = bomLine.getStringProperty("bl_item_object_type");
			System.out.println(type);
			nb.setDbom(bomLine.getStringProperty("bl_item_object_string"));
			nb.setNum(bomLine.getStringProperty("bl_quantity"));
			nb.setEbom("");
			for(int i=0;i<props.length;i++) {
				nb.setValueAt(i+5, bomLine.getProperty(props[i]));
			}
			if (preList.contains(type)) {
				nb.setLabel("3");
			} else {
				nb.setLabel("");
			}

			nb.setRev(bomLine.getItemRevision());
			nb.setRefreshStatus("");
			nb.setParentString("");
			nb.setBom(bomLine);
			TCComponentItem item = bomLine.getItem();
			String type2 = item.getType();
			if (ebomList.contains(type2)||"EDAComp".equals(type)||"J6_ZX".equals(type)) {
				nb.setpRev(PLine.getItemRevision());
				nb.setRootNode(rootNode);
				nb.setIsTw(true);
			}
			DefaultMutableTreeTableNode childNode = new DefaultMutableTreeTableNode(
					nb);
			rootNode.add(childNode);
			// The node is attached before the occurrence data is gathered and the linked objects
			// are added beneath it.
			getPackMessage(nb,bomLine);
			Boolean jxZk = getRepresentationPropertysToNode(bomLine, childNode);
			// Children are visited only when some linked object is writable; suppressed
			// occurrences are skipped, and each child receives this line as its parent line.
			if (jxZk && bomLine.getChildren().length > 0) {
				AIFComponentContext[] children = bomLine.getChildren();
				for (int i = 0; i < children.length; i++) {
					TCComponentBOMLine subline = (TCComponentBOMLine) children[i]
							.getComponent();
					if (!subline.getLogicalProperty("bl_is_occ_suppressed")) {
						getBomPropertysToNode(subline, childNode,
								bomLine.getStringProperty("bl_item_item_id"),bomLine);
					}
				}
			}
		} catch (Exception e) {
			// An exception abandons only this line's subtree; the caller's loop goes on with the
			// next sibling.
			e.printStackTrace();
		}
	}
	/**
	 * Maps each child revision to a list of BomValBean entries holding sequence number, absolute
	 * transform and quantity, and stores the map on the node. For a packed child, the packed
	 * quantity (empty counts as 1) is reduced by each packed line's quantity, and the remainder
	 * becomes the quantity of the child's own entry. For example, a packed quantity of "5" with
	 * packed lines "2" and "" leaves 5-2-1 = 2.
	 */
	private void getPackMessage(NodeBean nb, TCComponentBOMLine bomLine){
		try{
			Map<TCComponentItemRevision, List<BomValBean>> bomValMap = new HashMap<>();
			AIFComponentContext children[] = bomLine.getChildren();
			for (int i = 0; i < children.length; i++){
				TCComponentBOMLine cLine = (TCComponentBOMLine) children[i].getComponent();
				System.out.println(cLine+" 是否打包："+cLine.isPacked());
				if(cLine.isPacked()){//判断是否打包
					String bl_quantity2=cLine.getStringProperty("bl_quantity");//打包的数量
					if(bl_quantity2.isEmpty()){
						bl_quantity2="1";
					}
					BigDecimal bm2 =new BigDecimal(bl_quantity2);
					//获取打包的子项
					TCComponentBOMLine[] packedLines = cLine.getPackedLines();
					for (TCComponentBOMLine ccLine : packedLines) {
						//获取部件版本
						TCComponentItemRevision cRev=ccLine.getItemRevision();
						//获取bl_sequence_no
						String bl_sequence_no=ccLine.getStringProperty("bl_sequence_no");
						//获取平移转换矩阵
						String bl_plmxml_abs_xform=ccLine.getStringProperty("bl_plmxml_abs_xform");
						//获取数量
						String bl_quantity=ccLine.getStringProperty("bl_quantity");
						if(bl_quantity.isEmpty()){
							bl_quantity="1";
						}
						BigDecimal bm =new BigDecimal(bl_quantity);
						bm2=bm2.subtract(bm);
						BomValBean bv =new BomValBean();
						bv.setBl_czbh(bl_sequence_no);
						bv.setBl_jdjz(bl_plmxml_abs_xform);
						bv.setBl_quantity(bl_quantity);
						if(bomValMap.containsKey(cRev)){
							List<BomValBean> list=bomValMap.get(cRev);
							list.add(bv);
						}else{
							List<BomValBean> list=new ArrayList<BomValBean>();
							list.add(bv);
							bomValMap.put(cRev, list);
						}
					}
					// The child is unpacked only while its own properties are read, then packed
					// again; an exception in between leaves it unpacked and the map unset.
					cLine.unpack();
					cLine.refresh();
					TCComponentItemRevision cRev=cLine.getItemRevision();
					String bl_sequence_no=cLine.getStringProperty("bl_sequence_no");
					String bl_plmxml_abs_xform=cLine.getStringProperty("bl_plmxml_abs_xform");
					BomValBean bv =new BomValBean();
					bv.setBl_czbh(bl_sequence_no);
					bv.setBl_jdjz(bl_plmxml_abs_xform);
					bv.setBl_quantity(bm2.toString());
					if(bomValMap.containsKey(cRev)){
						List<BomValBean> list=bomValMap.get(cRev);
						list.add(bv);
					}else{
						List<BomValBean> list=new ArrayList<BomValBean>();
						list.add(bv);
						bomValMap.put(cRev, list);
					}
					cLine.pack();
				}else{
					// Unpacked children keep their quantity text as read, even when empty, unlike
					// the packed branch.
					TCComponentItemRevision cRev=cLine.getItemRevision();
					//获取bl_sequence_no
					String bl_sequence_no=cLine.getStringProperty("bl_sequence_no");
					//获取平移转换矩阵
					String bl_plmxml_abs_xform=cLine.getStringProperty("bl_plmxml_abs_xform");
					//获取数量
					String bl_quantity=cLine.getStringProperty("bl_quantity");
					BomValBean bv =new BomValBean();
					bv.setBl_czbh(bl_sequence_no);
					bv.setBl_jdjz(bl_plmxml_abs_xform);
					bv.setBl_quantity(bl_quantity);
					if(bomValMap.containsKey(cRev)){
						List<BomValBean> list=bomValMap.get(cRev);
						list.add(bv);
					}else{
						List<BomValBean> list=new ArrayList<BomValBean>();
						list.add(bv);
						bomValMap.put(cRev, list);
					}
				}
			}
			// Set only after all children are processed; any exception leaves the node without
			// this map.
			nb.setBomValMap(bomValMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
