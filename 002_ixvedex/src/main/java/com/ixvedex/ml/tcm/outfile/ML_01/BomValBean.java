/*
 * Holds three string values of one BOM line in a plain getter/setter bean with a readable
 * toString.
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

public class BomValBean {
	private String bl_czbh;//操作编号
	private String bl_quantity;//整项目数量
	private String bl_jdjz;
	
	public String getBl_quantity() {
		return bl_quantity;
	}
	public void setBl_quantity(String bl_quantity) {
		this.bl_quantity = bl_quantity;
	}
	public String getBl_czbh() {
		return bl_czbh;
	}
	public void setBl_czbh(String bl_czbh) {
		this.bl_czbh = bl_czbh;
	}
	public String getBl_jdjz() {
		return bl_jdjz;
	}
	public void setBl_jdjz(String bl_jdjz) {
		this.bl_jdjz = bl_jdjz;
	}
	@Override
	public String toString() {
		// Prints bl_jdjz before bl_quantity, not in field order, and an unset field shows as the
		// text null.
		return "BomValBean [bl_czbh=" + bl_czbh + ", bl_jdjz=" + bl_jdjz + ", bl_quantity=" + bl_quantity + "]";
	}
}
