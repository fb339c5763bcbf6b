/*
 * Creates an item of a given type and fills its item, revision and revision master form from the
 * selected revision, following copy rules held in a preference chosen by kind. The handlers build
 * it and queue it, and the session then calls executeOperation. The new item is created first,
 * then every rule is applied, and finally the item is added to the user's Newstuff folder.
 */
package com.ixvedex.jd.derive;

import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

public class deriveOpertion extends AbstractAIFOperation{
	private TCSession session;
	private TCComponentItemRevision rev;
	//1：中间件属性复制，其他：MBOM产品属性复制
	private int kind;
	/**
	 * Name of the item type to create, looked up with getTypeComponent.
	 */
	private String createType;
	public deriveOpertion(TCSession session,TCComponentItemRevision rev,int kind,String createType) {
		this.session = session;
		this.rev = rev;
		this.kind = kind;
		this.createType = createType;
	}
	@Override
	public void executeOperation() throws Exception {
		System.out.println("根据属性值创建对象");
		//获取对象类型，创建对象
		TCComponentItemType tcCT = (TCComponentItemType)session.getTypeComponent(createType);
		//创建item,return 新创建item
		String id = tcCT.getNewID();
		String revid = tcCT.getNewRev(null);
		// The ID and revision ID come from the type's own generators, and the name and description
		// are left empty.
		TCComponentItem newitem = tcCT.create(id, revid, createType, "", "", null);
		System.out.println("创建成功，开始同步属性");
		TCComponentItem olditem = rev.getItem();
		TCComponentItemRevision newrev = newitem.getLatestItemRevision();
		//修订版主表单
		TCComponent[] oldprop = rev.getReferenceListProperty("IMAN_master_form_rev");
		// Only the first form in IMAN_master_form_rev is used, both here and on the new revision.
		TCComponentForm oldform = (TCComponentForm)oldprop[0];
		TCComponent[] newprop = newrev.getReferenceListProperty("IMAN_master_form_rev");
		TCComponentForm newform = (TCComponentForm)newprop[0];
		System.out.println("获取首选项配置，开始赋值");
		String[] getValue=null;
		// Kind 1 picks the middle-part rules and any other value picks the MBOM product rules.
		if(this.kind==1) {
			getValue = session.getPreferenceService().getStringValues("JD_J6_ZX_Copy_Properties");
		}else {
			getValue = session.getPreferenceService().getStringValues("JD_J6_MPRODUCT_Copy_Properties");
		}
		if(getValue==null) {
			MessageBox.post("首选项设置有误，清仔细检查", "提示", MessageBox.INFORMATION);
			// With an empty array the loop below does nothing, so the item is still created and
			// filed but receives no copied values.
			getValue = new String[0];
		}

		for(int i =0; i<getValue.length;i++ ) {
			// An entry holds mappings separated by ";", each written as
			// source.property=target.property. For "item.a=revmaster.b", property a of the old
			// item is written to property b of the new revision's master form.
			String[] getValueNums = getValue[i].split(";");
			System.out.println("获取首选项的值，根据分号分割");
			for(String getvalString:getValueNums) {
				System.out.println(getvalString);
			}
			// split drops trailing empty strings, so this is false only when the entry is made of
			// semicolons alone, such as ";;".
			if(getValueNums.length>0) {
				for(int j=0;j<getValueNums.length;j++ ) {
					System.out.println("根据等号分割");
					String[] getVal =getValueNums[j].split("=");
					System.out.println("左边部分分割");
					String[] getValues =getVal[0].split("\\.");
					System.out.println("右边部分分割");
					String[] setValues =getVal[1].split("\\.");
					// If the source prefix is not item, rev or revmaster, the empty string is
					// written. An unknown target prefix writes nothing.
					Object val = "";
					System.out.println("转移"+getValues[0]+"上的属性"+getValues[1]+"去"+setValues[0]+"的"+setValues[1]+"上");
					if(getValues[0].equals("item")) {
						val=MethodUtil.getTCPropertyValue(olditem, getValues[1]);
					}else if(getValues[0].equals("rev")){
						val=MethodUtil.getTCPropertyValue(rev, getValues[1]);
					}else if(getValues[0].equals("revmaster")){
						val=MethodUtil.getTCPropertyValue(oldform, getValues[1]);
					}

					System.out.println("val:"+val);
					if(setValues[0].equals("item")) {
						MethodUtil.setTCPropertyValue(newitem, setValues[1], val);
					}else if(setValues[0].equals("rev")){
						MethodUtil.setTCPropertyValue(newrev, setValues[1], val);
					}else if(setValues[0].equals("revmaster")){
						MethodUtil.setTCPropertyValue(newform, setValues[1], val);
					}
				}
			}else {
				MessageBox.post("首选项设置有误，清仔细检查", "提示", MessageBox.INFORMATION);
			}			
		}

		System.out.println("开始挂载");
		//获取用户设置给出对象存放地址
		TCComponentFolder newstuff = session.getUser().getNewStuffFolder();
		newstuff.add("contents", newitem);
		MessageBox.post("创建成功,新对象在newstuff文件夹下", "提示", MessageBox.INFORMATION);
		System.out.println("执行结束");
	}

}
