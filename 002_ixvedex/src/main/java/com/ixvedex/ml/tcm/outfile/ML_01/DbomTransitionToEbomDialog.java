/*
 * Shows a Swing frame with a tree table of DBOM nodes and their candidate EBOM items, lets the
 * user tick one candidate per DBOM node in the label column, and then rebuilds the Teamcenter EBOM
 * structure from those ticks. Before a tick is toggled, a click in the label column must pass
 * checks on released status, WRITE privilege and nodes already ticked above or below; autoCheck
 * then carries the new tick down to sub-nodes. The OK button starts a background thread that
 * resets the shared collections and runs adaptiveVariants to fill bomStructMap, topLineItem,
 * builder, msg2 and items. It asks for confirmation when builder holds warnings, then calls
 * reBuildBOM, which walks bomStructMap through recreateBom. adaptiveVariants must run before
 * reBuildBOM, because reBuildBOM reads only the state it leaves behind.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

import com.ixvedex.ml.tcm.outfile.bean.NodeBean;
import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.common.Activator;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * The frame is its own listener for all three buttons and for mouse clicks on the table.
 */
public class DbomTransitionToEbomDialog extends JFrame implements ActionListener,MouseListener{
	
	private static final long serialVersionUID = 1L;
	
	private TCSession session;
	
	private InterfaceAIFComponent comp;
	//不能编辑的行号
	private List<Integer> isNotEditableRow = new ArrayList();

	/**
	 * Root of the tree shown in the table; the OK handler starts its conversion from the first
	 * child of this root.
	 */
	private DefaultMutableTreeTableNode node;
	
	//TableTree头部展示信息
	private String [] header = new String[]{"DBOM对象","EBOM对象","选中","EBOMID","物料描述","数量","发布状态","对应父节点"};
	
	//标题
	private JPanel titlePanel;
	
	//标题内容
	private JLabel titleLabel;
	
	//表格
	private JTreeTable table; 
	
	private JTreeTableModel model;
	
	//按钮
	private JPanel rootPanel;
	
	private JButton okButton;
	
	private JButton celButton;
	
	private JButton refreshButton;

	/**
	 * Items whose type is in this list are skipped when adaptiveVariants collects ticked children,
	 * so they never reach bomStructMap.
	 */
	private ArrayList<String> preList;
	
	/**
	 * Collects one warning line for each DBOM node with several ticked items or with none; if it
	 * is not empty, the OK handler asks before converting.
	 */
	private StringBuilder builder=new StringBuilder("");
    
	/**
	 * Set to false by adaptiveVariants when a DBOM level it visits has no ticked EBOM candidate;
	 * the OK handler then stops before rebuilding.
	 */
	private Boolean topSelected=true;
	
	private TCAccessControlService acs;
	
	/**
	 * User, group and role, passed together to every WRITE privilege check in this class.
	 */
	private TCComponent[] user;
	
	/**
	 * Components without WRITE privilege whose DBOM node has sub-DBOM nodes, each followed by the
	 * separator 、; the OK handler strips the last separator before reporting.
	 */
	private StringBuilder msg2;
	
	/**
	 * Items that adaptiveVariants found without WRITE privilege; recreateBom leaves the existing
	 * structure under any of these items unchanged.
	 */
	private List<TCComponentItem> items = new ArrayList<TCComponentItem>();
	
	/**
	 * 创建界面
	 * @param comp
	 * @param session
	 * @param node
	 * @param preList
	 * @param progress
	 * @param header
	 */
	public DbomTransitionToEbomDialog(InterfaceAIFComponent comp,TCSession session,DefaultMutableTreeTableNode node,ArrayList<String> preList,ProcessBarDialog progress,String [] header){
		this.session = session;
		this.comp = comp;
		this.node = node;
		this.preList = preList;
		// The header passed in replaces the default column titles above before init builds the
		// model.
		this.header = header;
		this.acs = session.getTCAccessControlService();
		this.user = new TCComponent[]{this.session.getUser(),this.session.getGroup(),this.session.getRole()};
		msg2=new StringBuilder("");
		// init builds and shows the frame, so every field must be set before this call.
		init();
	}
	
	
	/**
	 * 初始化界面
	 */
	private void init(){
		
		setTitle("DBOM转EBOM");
		
		setPreferredSize(new Dimension(800,600));
	
		titlePanel = new JPanel();
		
		titleLabel = new JLabel("DBOM转EBOM");
		
		titleLabel.setFont(new Font("宋体", Font.BOLD, 18));
		
		titlePanel.add(titleLabel);
		
		JPanel panel = new JPanel();
		
		panel.add(titlePanel,BorderLayout.NORTH);
		
		// Table and model must exist before the mouse listener is attached on the next line.
		getJTreeTable();
		
		table.addMouseListener(this);
		
		rootPanel = new JPanel(new FlowLayout());
		
		okButton = new JButton("确认");
		
		celButton = new JButton("取消");
		refreshButton = new JButton("刷新");
		
		rootPanel.add(okButton);
		
		rootPanel.add(celButton);
		
		rootPanel.add(refreshButton);
		
		createActionEvent();
		
		setLayout(new BorderLayout());
		
		add(panel,BorderLayout.NORTH);
		
		add( new JScrollPane(table),BorderLayout.CENTER);
		
		add(rootPanel,BorderLayout.SOUTH);
		
		pack();
		
		setLocationRelativeTo(null);
		
		setVisible(true);
		
	}
	
	private void createActionEvent(){
		okButton.addActionListener(this);
		celButton.addActionListener(this);
		refreshButton.addActionListener(this);
	}
	
	/**
	 * 获取JtreeTable
	 */
	private void getJTreeTable(){
		// Model and table are built only once; later calls keep the existing table.
		if (table == null) {
						
			model = new JTreeTableModel(node, header);
			
			// The same list instance goes to both model and table, so rows added to it affect
			// both.
			model.setIsNotEditableRow(isNotEditableRow);
			
			table = new JTreeTable(model);
			
			table.setIsNotEditableRow(isNotEditableRow);
			
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
			table.setRowHeight(30);
			
			table.expandAll();//展开树
			
			table.getColumnModel().getColumn(NodeBean.DBOM).setPreferredWidth(188);
			table.getColumnModel().getColumn(NodeBean.EBOM).setPreferredWidth(150);
			table.getColumnModel().getColumn(NodeBean.LABEL).setPreferredWidth(55);
			table.setHighlighters(HighlighterFactory.createSimpleStriping());
			table.setAutoResizeMode(JTreeTable.AUTO_RESIZE_OFF);
		}
	}
	/**
	 * 双击跳转至item，单击勾选列切换勾选状态
	 */
	@Override
	public void mouseClicked(MouseEvent e) {// 鼠标点击就触发这个事件  
        // A double click opens the item in the navigator; any other click count, single or three
        // and more, goes to the tick handling below.
        if (e.getClickCount()==2) {  
            TreePath treePath = table.getPathForLocation(e.getX(), e.getY());  
            if(treePath!=null){  
            	DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode)treePath.getLastPathComponent();
				NodeBean nodeBean = (NodeBean) node.getUserObject();
				String itemId = nodeBean.getDbom();
				if (itemId != null && !itemId.isEmpty()) {
						
					try {
						TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent("Item");
						// The item id is the DBOM text before the first '-', so for A100-B only
						// A100 is searched, and the first match is opened. An empty search result
						// makes the [0] index throw, and the catch below only prints it.
						TCComponentItem item = itemType.findItems(itemId.split("-")[0])[0];
						Activator.getDefault().openPerspective(
								"com.teamcenter.rac.ui.perspectives.navigatorPerspective");
						Activator.getDefault().openComponents(
								"com.teamcenter.rac.ui.perspectives.navigatorPerspective",
								new InterfaceAIFComponent[] { item });
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
            }  
        }else if (e.getClickCount()>0){  
			// The column comes from the click's x position through the header, so only clicks in
			// the label column toggle a tick; clicks in other columns return at once.
			int selectColumn = table.getTableHeader().columnAtPoint(e.getPoint());//获取当前列  
			if(selectColumn!=NodeBean.LABEL) return;
            TreePath treePath = table.getPathForLocation(e.getX(), e.getY());  
            
            if(treePath!=null){
            	DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) treePath.getLastPathComponent();
				//对这一行数据进行处理  
				NodeBean nodeBean = (NodeBean) node.getUserObject();
				try {
					DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) node.getParent(); 
					
					String status = nodeBean.getRefreshStatus(); 
					// A status other than 属性发布, 流程中 or empty counts as released. Such a row may
					// not be ticked while any node below the clicked row or its siblings is
					// already ticked.
					if(!status.equals("属性发布") && !status.equals("流程中") && !status.isEmpty() ){//发布的无法再次选中;
						// With false, the direct children of parentNode (the clicked row and its
						// siblings) are not tested themselves; only the nodes below them are.
						if(this.getChildRefresh(parentNode,false)){
							MessageBox.post("下层已勾选，上层不允许勾选已发布或没权限对象！", "错误", MessageBox.ERROR);
							return;
						}
					}
					
					// The same check below applies when the user lacks WRITE privilege on the
					// row's component.
					if(!this.acs.checkAccessorsPrivilege(user,nodeBean.getTcComponent(), "WRITE")){
						if(this.getChildRefresh(parentNode,false)){
							MessageBox.post("下层已勾选，上层不允许勾选已发布或没权限对象！", "错误", MessageBox.ERROR);
							return;
						}
						
					}
					
					// Ticking is also refused when an ancestor level already holds a ticked node
					// that is released or not writable.
					if(this.getTopRefresh(node)){
						MessageBox.post("上层已勾选发布或无权限的对象，下层不允许勾选！", "错误", MessageBox.ERROR);
						return;
					}
					
					// Label "0" means unticked and "1" means ticked; any other value leaves the
					// row unchanged, but the Tab key below is still sent.
					if(nodeBean.getLabel().equals("0")){
						if (parentNode != null) {//同一层级只允许选中一个
							for(int i=0;i<parentNode.getChildCount();i++){
								DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode) parentNode.getChildAt(i);
								NodeBean childBean = (NodeBean) childNode.getUserObject();
								// Only one EBOM candidate per DBOM node may be ticked: a tick is
								// refused when both the clicked row and an already ticked sibling
								// carry an EBOM value.
								if(childBean.getLabel().equals("1") && !childBean.getEbom().isEmpty() && !nodeBean.getEbom().isEmpty()){
									MessageBox.post("同一层级只允许选中一个！", "错误", MessageBox.ERROR);
									return;
								}
							}
							
						}
						
						nodeBean.setLabel("1");
						// Carries the new tick state into the sub-DBOM nodes under the parent.
						if(parentNode != null) this.autoCheck(parentNode, "1");
					} else if(nodeBean.getLabel().equals("1")){
						nodeBean.setLabel("0");
						if(parentNode != null) this.autoCheck(parentNode, "0");	
					}
					
					// A synthetic Tab press and release goes to the focused component, so focus
					// leaves the clicked cell.
					Robot robot = new Robot();
		            robot.keyPress(KeyEvent.VK_TAB);  
		            robot.keyRelease(KeyEvent.VK_TAB); 
				} catch (Exception e2) {
					e2.printStackTrace();
					MessageBox.post("错误："+e2,"错误",MessageBox.ERROR);
				}
            }
            
		}  
	}
	
	/**
	 * 判断上层勾选发布或无权限的对象
	 * @param node
	 * @return
	 * @throws Exception
	 */
	private boolean getTopRefresh(DefaultMutableTreeTableNode node) throws Exception{
		// Looks at the children of the grandparent, that is the parent and its siblings. A ticked
		// one that is released or not writable gives true. Each unticked one repeats the test one
		// level higher through the recursive call. Example: for a row at depth 3, nodes at depth 2
		// are checked, then nodes at depth 1; at the root the grandparent is null and the walk
		// ends with false.
		boolean result = false;
		
		DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) node.getParent();
		if(parentNode != null){
			DefaultMutableTreeTableNode top = (DefaultMutableTreeTableNode) parentNode.getParent();
			if(top != null){
				for(int i=0;i<top.getChildCount();i++){
					DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode) top.getChildAt(i);
					NodeBean childBean = (NodeBean) childNode.getUserObject();
					if(childBean.getLabel().equals("1")) {//如果顶层是已经选择了的话
						TCComponent tcComponent = childBean.getTcComponent();
						String status = childBean.getRefreshStatus();
						if(!status.equals("属性发布") && !status.equals("流程中") && !status.isEmpty()){//发布的无法再次选中;
							System.out.println("发布："+tcComponent);
							result=true;
							break;
						}
						if(!this.acs.checkAccessorsPrivilege(user,tcComponent, "WRITE")){//无权限
							System.out.println("无权："+tcComponent);
							result=true;
							break;
						}
					}else{//如果顶层未选择，则继续往上递归
						if(getTopRefresh(childNode)){
							result=true;
							break;
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断当前勾选的下层是否有已经勾选的对象
	 * @param parentNode
	 * @param checkChildren 是否检查当前层的子节点
	 * @return
	 * @throws Exception
	 */
	private boolean getChildRefresh(DefaultMutableTreeTableNode parentNode,boolean checkChildren) throws Exception{
		// A ticked child of the node passed with false is ignored, but a ticked grandchild returns
		// true. Every deeper level is tested, because the recursion passes true, and the loop
		// stops at the first hit.
		if(parentNode == null) return false;
		
		boolean result = false;
		
		int count = parentNode.getChildCount();
		
		for(int i=0;!result && i<count;i++){
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) parentNode.getChildAt(i);
			if(checkChildren){
				
				NodeBean bean = (NodeBean) node.getUserObject();
				if(bean.getLabel().equals("1")){
					return true;
				}
			}
			result = getChildRefresh(node,true);
		}
		
		return result;
		
	}
	
	/**
	 * checkbox互动优化
	 * @param parentNode
	 * @param val
	 */
	private void autoCheck(DefaultMutableTreeTableNode parentNode,String val){
		// For each child with a DBOM value, the EBOM candidates under it are counted. With exactly
		// one candidate, its label is set to val. With several, only the first is changed, and
		// only when val is "0". Sub-DBOM nodes recurse. Example: ticking under A with sub-DBOM B
		// (candidate B1) ticks B1. With sub-DBOM C (candidates C1 and C2), ticking leaves both,
		// and unticking clears only C1.
		for(int i=0;i<parentNode.getChildCount();i++){
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) parentNode.getChildAt(i);
			NodeBean bean = (NodeBean) node.getUserObject();
			// Rows without a DBOM value are candidates themselves and are skipped.
			if(bean.getDbom().isEmpty()) continue;
			boolean change = true;
			NodeBean eBean = null;
			for(int j=0;j<node.getChildCount();j++){
				DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode) node.getChildAt(j);
				NodeBean childBean = (NodeBean) childNode.getUserObject();
				if(!childBean.getEbom().isEmpty()){
					if(eBean==null) eBean = childBean;
					else change = false;
				}else if (!childBean.getDbom().isEmpty()){
					this.autoCheck(childNode, val);
				}
			}
			System.out.println("autoCheck："+bean.getDbom()+"=="+change+"=="+eBean+">>"+val);
			if(eBean!=null && (change || val.equals("0"))) eBean.setLabel(val);
		}
	}
	
	/**
	 * Only clicks are handled; the other mouse callbacks are empty.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

    
    
	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		
		if(source.equals(okButton)){
			okButton.setEnabled(false);
			// The conversion runs on its own thread with the OK button disabled; the finally block
			// below enables it again on every exit, returns included.
			new Thread() {

				@Override
				public void run() {
					try {
							
							// State from a previous run is reset here, because adaptiveVariants
							// and recreateBom only add to it.
							topLineItem = null;
							builder.setLength(0);
							topSelected=true;
							TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent("Item");
							bomStructMap.clear();
							msg2.setLength(0);
							items.clear();
							// Conversion starts from the first child of the root; only its ticked
							// children are checked here, before anything is built.
							DefaultMutableTreeTableNode top = (DefaultMutableTreeTableNode) node.getChildAt(0);
							int size = top.getChildCount();
							for(int i=0;i<size;i++){
								DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode) top.getChildAt(i);
								NodeBean childBean = (NodeBean) childNode.getUserObject();
								if(childBean.getLabel().equals("1")){
									TCComponent comp = childBean.getTcComponent();
									comp.refresh();
									TCComponent[] bom = comp.getRelatedComponents("structure_revisions");
									System.out.println("top："+comp+"=="+Arrays.toString(bom));
									// Besides the ticked revision itself, only the first component
									// related as structure_revisions is checked for WRITE. A
									// failure on any ticked child closes the frame without
									// converting.
									if(!acs.checkAccessorsPrivilege(user,comp, "WRITE")||
											(bom.length>0&&!acs.checkAccessorsPrivilege(user,bom[0], "WRITE"))){
										MessageBox.post(comp+" 无编辑权限，已跳过BOM转换！","成功",MessageBox.INFORMATION);
										dispose();
										return;
									}
								}
							}
							
							// Fills bomStructMap, topLineItem, builder, msg2, items and
							// topSelected from the ticks.
							adaptiveVariants(top,itemType,true);
							if (!builder.toString().equals("")) {
								JTextArea jTextArea = new JTextArea(builder.toString());
								jTextArea.setEditable(false);
								JScrollPane jScrollPane = new JScrollPane(jTextArea);
								jScrollPane.setBorder(BorderFactory.createTitledBorder("存在以下情况，是否继续创建"));
								jScrollPane.setPreferredSize(new Dimension(300, 100));
								int option = JOptionPane.showOptionDialog(null, jScrollPane, "", JOptionPane.YES_NO_OPTION,
										JOptionPane.INFORMATION_MESSAGE, null, null, JOptionPane.OK_OPTION);
								// OK_OPTION has the same value as YES_OPTION, so only Yes
								// continues; No or closing the dialog calls MethodUtil.closeByPass
								// and stops.
								if (option != JOptionPane.OK_OPTION) {
									MethodUtil.closeByPass(session);
									return;
								}
							}

							// When topSelected is false, adaptiveVariants has already posted its
							// message.
							if(!topSelected) return;
								
							ProcessBarDialog progress = new ProcessBarDialog("正在进行BOM转换...");
							progress.open();
							try {
								reBuildBOM();
							} finally {
								progress.close();
							}
							StringBuilder m=new StringBuilder("对象：\n");
							if(msg2.length()>0) {
								// deleteCharAt drops the 、 after the last entry, so A、B、 is
								// reported as A、B.
								m.append(msg2.deleteCharAt(msg2.length()-1)).append(" 无编辑权限，已跳过BOM转换！");
								MessageBox.post(m.toString(),"成功",MessageBox.INFORMATION);
							}
							else MessageBox.post("转换成功！","成功",MessageBox.INFORMATION);
							dispose();
							
						
					} catch (Exception e) {
						e.printStackTrace();
						MessageBox.post("错误："+e.getMessage(),"错误",MessageBox.ERROR);
					} finally {
						okButton.setEnabled(true);
					}

				}

			}.start();
		}else if(source.equals(refreshButton)){
			  dispose();
			  try {
				  	// Refresh closes this frame and runs DbomTransitionToEbomCommand again with
				  	// the same component and session.
				  	DbomTransitionToEbomCommand command = new DbomTransitionToEbomCommand(comp, session);
					command.executeModal(); 
			  } catch (Exception e2) {
				  e2.printStackTrace();
			  }
		}else{
			
			// Any other source, the cancel button, only closes the frame.
			this.dispose();
		}
		
	}
	
	/**
	 * Maps an item to the latest child revisions to place under it, each with the list of
	 * occurrence values (sequence number, absolute transform, quantity) to create; recreateBom
	 * follows it from topLineItem downward.
	 */
	Map<TCComponentItem,Map<TCComponentItemRevision,List<BomValBean>>> bomStructMap = new HashMap<TCComponentItem, Map<TCComponentItemRevision,List<BomValBean>>>();
	TCComponentBOMLine resultTopline = null;
	/**
	 * The first topItem that adaptiveVariants records; reBuildBOM uses it as the top line of the
	 * rebuilt structure.
	 */
	TCComponentItem topLineItem = null;
	
    /**
     * Works on one DBOM level. The ticked candidate that has an EBOM value gives topItem. For each
     * non-Tw child DBOM node, the ticked candidates below it enter childMap under their latest
     * revision, along with the occurrence data to copy. Writable children whose status is 属性发布,
     * 流程中 or empty recurse into the next level, which stores its own entry in bomStructMap.
     */
    private void adaptiveVariants(DefaultMutableTreeTableNode tableNode,TCComponentItemType itemType,boolean ifCreate) throws Exception {
    	TCComponentItem topItem = null;
    	NodeBean pBean = (NodeBean) tableNode.getUserObject();
    	Map<TCComponentItemRevision,List<BomValBean>> bomValMap = pBean.getBomValMap();
		System.out.println("bomValMap:"+bomValMap.toString());
    	TCComponentItemRevision parentRev = pBean.getRev();
    	Map<TCComponentItemRevision,List<BomValBean>> childMap = new HashMap<TCComponentItemRevision,List<BomValBean>>();
    	//是否勾选了顶层物料
    	boolean topFlag = false;
	for (int i=0;i<tableNode.getChildCount();i++) {
	    DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode)tableNode.getChildAt(i);
	    NodeBean childBean = (NodeBean)childNode.getUserObject();
	    if (childBean.getLabel().equals("1") && !childBean.getEbom().isEmpty()) {
			    topFlag = true;
			    
			    TCComponentItemRevision comp = (TCComponentItemRevision)childBean.getTcComponent();
			    
				System.out.println("childBean:"+comp);
			    
			    topItem = comp.getItem(); 

		    // This loop over all children runs once for each ticked candidate; with several
		    // ticked, topItem ends as the last one.
		    for(int j=0;j<tableNode.getChildCount();j++){
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) tableNode.getChildAt(j);
			NodeBean topBean = (NodeBean) node.getUserObject();
			if(!topBean.getIsTw()){
				System.out.println("topBean=="+topBean.getDbom()+"==>"+topBean.getTcComponent());
		    	TCComponentBOMLine  dbom = topBean.getBom();
				System.out.println("dbom:"+dbom+"==>"+dbom.isPacked());
		    	BomValBean pValBean = new BomValBean();
		    	// Sequence number, absolute transform and quantity of the DBOM line form the
		    	// default occurrence values; an empty quantity becomes 1.
		    	pValBean.setBl_czbh(dbom.getStringProperty("bl_sequence_no"));
		    	pValBean.setBl_jdjz(dbom.getStringProperty("bl_plmxml_abs_xform"));
				pValBean.setBl_quantity(dbom.getProperty("bl_quantity"));		    	
		    	if(pValBean.getBl_quantity().isEmpty()) pValBean.setBl_quantity("1");
		    	   
			    int index = 0;
			    for (int k=0;k<node.getChildCount();k++) {
				DefaultMutableTreeTableNode childTableNode = (DefaultMutableTreeTableNode)node.getChildAt(k);
				NodeBean childNodeBean = (NodeBean)childTableNode.getUserObject();
				if(childNodeBean.getLabel().equals("1")){
					// 同一DBOM下勾选了多个物料，记录提示信息
					if (index > 0) {
					    // index counts every ticked candidate, including ones that preList skips
					    // next. Two ticks below one node therefore add a warning that names the
					    // DBOM of the current level (pBean), not of that node.
					    this.builder.append(pBean.getDbom()).append("勾选了多个物料;\n");
					    
					}
					index++;
					
					TCComponentItemRevision nodeComp = (TCComponentItemRevision)childNodeBean.getTcComponent();
					TCComponentItem item = nodeComp.getItem();
					System.out.println("childNodeBean:"+nodeComp);
					// Skipped types get no childMap entry, no privilege check and no recursion.
					if (this.preList.contains(item.getType())) {
						    continue;
					}
					
					String num = childNodeBean.getNum();
					if(num==null||num.isEmpty()||num.equals("0")) num="1";
								
					TCComponentItemRevision latestItemRevision = item.getLatestItemRevision();

					TCComponentItemRevision pRev = childNodeBean.getpRev();
					System.out.println("pRev："+pRev);
					// For a packed DBOM line, the stored occurrence list of pRev is reused, so one
					// line per packed occurrence is recreated; otherwise a single occurrence built
					// from pValBean is used. The key is the latest revision, so a later child
					// choosing the same item overwrites the entry.
					if(dbom.isPacked() && bomValMap.containsKey(pRev)){
						List<BomValBean> list = bomValMap.get(pRev);
						childMap.put(latestItemRevision, list);
					}else{
						List<BomValBean> list = new ArrayList<>();
						list.add(pValBean);
						childMap.put(latestItemRevision, list);	
					}
					
					// 权限检查
					TCComponent tcComponent = childNodeBean.getTcComponent();
					Boolean jxzjBoolean = true;
					// Without a parent revision, the candidate counts as writable.
					if (parentRev != null) {
					    jxzjBoolean = acs.checkAccessorsPrivilege(user, tcComponent, "WRITE");
					    if(!jxzjBoolean){
						boolean has=false;
						for (int l = 0; l < node.getChildCount(); l++) {
						    DefaultMutableTreeTableNode cn =(DefaultMutableTreeTableNode) node.getChildAt(l);
						    NodeBean cnb = (NodeBean) cn.getUserObject();
						    if(!cnb.getDbom().isEmpty()) {
							has=true;
							break;
						    }
						}
						// A component that is not writable is reported in msg2 only when its DBOM
						// node has sub-DBOM nodes. Its item always goes into items, so recreateBom
						// keeps that item's existing structure.
						if(has) msg2.append(tcComponent).append("、");
						if(tcComponent instanceof TCComponentItemRevision){
							items.add(((TCComponentItemRevision) tcComponent).getItem());
						}else if(tcComponent instanceof TCComponentItem){
							items.add((TCComponentItem) tcComponent);
						}
					    }
					}
					// Only the first topItem seen is kept; on the first call this is the item
					// ticked under the starting node.
					if (topLineItem == null)
					    topLineItem = topItem;
					System.out.println(tcComponent + "权限检查" + jxzjBoolean);
					if(jxzjBoolean){
						String status = childNodeBean.getRefreshStatus();
						
						// Only writable candidates whose status is 属性发布, 流程中 or empty are
						// expanded; the recursive call gets the parent of childTableNode, which is
						// the child DBOM node.
						if(status.equals("属性发布")|| status.equals("流程中") || status.equals("") ){
							adaptiveVariants((DefaultMutableTreeTableNode) childTableNode.getParent(),itemType,true);
						}
					}	    
				}
			    }
			    // A DBOM node with no ticked candidate adds a warning; nodes with an empty DBOM
			    // value add none.
			    if (!topBean.getDbom().equals("") && index == 0) {
				this.builder.append(topBean.getDbom()).append("没有勾选物料;\n");
			    }
			}else
			{
				System.out.println("=================");
				// For Tw nodes, the occurrence values come from the root node's map, keyed by the
				// node's revision; without an entry nothing is added.
				DefaultMutableTreeTableNode rootNode = topBean.getRootNode();
				NodeBean rootBean = (NodeBean) rootNode.getUserObject();
				Map<TCComponentItemRevision, List<BomValBean>> rootValMap = rootBean.getBomValMap();
				System.out.println(topBean.getRev());
				if(rootValMap.containsKey(topBean.getRev())){
					List<BomValBean> list = rootValMap.get(topBean.getRev());
					childMap.put(topBean.getRev(), list);
					System.out.println("list=="+list.toString());
				}
				System.out.println(rootValMap.toString());
				            if (topLineItem == null)
                        	topLineItem = topItem;
			}
		    }
	    }
	}
	
	// This runs on every recursion level, so any visited level without a ticked candidate blocks
	// the whole conversion.
	if(!topFlag){
		this.topSelected=false;
		MessageBox.post("未选择顶层物料，无法创建","提示",MessageBox.INFORMATION);
	}
	if(topItem != null){
		// Entries are stored per item, so a later level with the same item replaces the earlier
		// entry.
		this.bomStructMap.put(topItem,childMap);
	}
    }

    /**
     * 由map重新生成BOM结构
     * 
     * @throws Exception
     */
    private void reBuildBOM() throws Exception {    	
    	System.out.println("reBuildBOM==>"+bomStructMap.toString());
    	// Nothing is rebuilt when no ticked candidate was recorded.
    	if(topLineItem != null){
    		Map<TCComponentItemRevision, List<BomValBean>> revisionMap = bomStructMap.get(topLineItem);
	    	TCComponentBOMWindow bomWindow = null;
			try {
				TCComponentBOMWindowType bomWindowType = (TCComponentBOMWindowType) session.getTypeComponent("BOMWindow");
				bomWindow = bomWindowType.create(null);
				// The window's top line is the latest revision of topLineItem, and the window
				// stays locked while recreateBom edits it.
				TCComponentBOMLine topline = bomWindow.setWindowTopLine(topLineItem, topLineItem.getLatestItemRevision(), null, null);
				bomWindow.lock();
				recreateBom(topLineItem,revisionMap, topline);
			}catch (Exception e)
			    {
				e.printStackTrace();
				// On failure the window is unlocked before the exception is passed on.
				if (bomWindow != null) bomWindow.unlock();
				throw e;
			    }
			
			try {
				// The window is unlocked after saving, even when save throws.
				bomWindow.save();
			} finally {
				bomWindow.unlock();
			}
			bomWindow.refresh();
    	}
    }

    /**
     * Replaces the lines a previous conversion created under topline with the lines in
     * revisionMap. It recurses into each added line whose item has its own entry in bomStructMap,
     * then renumbers the lines it kept so they follow the new ones.
     */
    private void recreateBom(TCComponentItem topItem,Map<TCComponentItemRevision, List<BomValBean>> revisionMap, TCComponentBOMLine topline) throws Exception {
    	try {
    		topline.refresh();
    		topline.lock();
    		System.out.println("items==>"+items.toString());
    		List<TCComponentBOMLine> bomLines = new ArrayList<TCComponentBOMLine>();
    		if(topline.hasChildren()){
    			System.out.println(topItem);
    			// An item without WRITE privilege that already has children keeps its structure:
    			// its line is unlocked and left unchanged.
    			if(items.contains(topItem)){
    				topline.unlock();
    				return;
    			}
    			for(AIFComponentContext children : topline.getChildren()){
    				TCComponentBOMLine bLine = (TCComponentBOMLine) children.getComponent();
    				// Packed lines are unpacked so each occurrence is examined singly; the refresh
    				// reloads the children before the second pass.
    				if (bLine.isPacked()) {
    					bLine.unpack();
    				}
    			}
    			topline.refresh();
    			for(AIFComponentContext children : topline.getChildren()){
    				TCComponentBOMLine bLine = (TCComponentBOMLine) children.getComponent();
    				System.out.println("addorcut===>"+bLine);
    				// Lines marked DBOM转换 came from an earlier conversion and are cut; all other
    				// lines are kept for renumbering.
    				if(bLine.getStringProperty("J6_BOM_DTE").equals("DBOM转换")){//之前DBOM转换生成的行直接剪切
    					System.out.println("cut");
    					bLine.cut();
    				}else{
    					System.out.println("add");
    					bomLines.add(bLine);
    				}
    			}
    		}
    		
    		String maxSeq = "";
    		System.out.println("topline===>"+topline);
    		// The top line is switched to a precise structure before the chosen revisions are
    		// added.
    		topline.setPrecision(true);
    		for(TCComponentItemRevision rev : revisionMap.keySet()){
    			List<BomValBean> list = revisionMap.get(rev);
    			System.out.println("list===>"+list.toString());
    			for(BomValBean bean : list){
    				TCComponentItem item = rev.getItem();
    				TCComponentBOMLine add = topline.add(item, rev, null, false, "");
    				add.lock();
    				add.setStringProperty("bl_quantity", bean.getBl_quantity());
    				add.setStringProperty("bl_plmxml_abs_xform", bean.getBl_jdjz());
    				add.setStringProperty("bl_sequence_no", bean.getBl_czbh());
    				System.out.println("add===>"+add+">>>"+bean.getBl_quantity());
    				// Sequence numbers are compared by length first, then by text, which orders
    				// digit strings without leading zeros by value: comparing 90 with 100 keeps
    				// 100.
    				if(maxSeq.length()<bean.getBl_czbh().length() || maxSeq.length()==bean.getBl_czbh().length() && maxSeq.compareTo(bean.getBl_czbh())<0) 
						maxSeq=bean.getBl_czbh();
					// The mark lets the next run find and cut this line.
					add.setStringProperty("J6_BOM_DTE", "DBOM转换");
    				add.save();
    				add.unlock();
    				// Recursion adds the sub-structure collected for this item under the new line.
    				if(this.bomStructMap.containsKey(item)){
    					Map<TCComponentItemRevision, List<BomValBean>> childRevisionMap = bomStructMap.get(item);
    					recreateBom(item,childRevisionMap,add);
    				}
    			}
    		}
    		if(!maxSeq.equals("")){
				// Kept lines are numbered after the highest new sequence number, in steps of 10:
				// with 30 as the highest, two kept lines get 40 and 50. A non-numeric value makes
				// parseInt throw, and the catch below unlocks the top line.
				int seq = Integer.parseInt(maxSeq);
				for(TCComponentBOMLine bomLine: bomLines){
					bomLine.lock();
					seq=seq+10;
					bomLine.setStringProperty("bl_sequence_no", String.valueOf(seq));
					bomLine.save();
					bomLine.unlock();
				}
			}
    		
    		topline.save();
    		topline.unlock();
    		topline.refresh();
    	} catch (Exception e) {
    		// On any failure the top line is unlocked and the exception rethrown, so reBuildBOM
    		// can unlock its window.
    		e.printStackTrace();
    		topline.unlock();
    		throw e;
		}
    }
    
}
