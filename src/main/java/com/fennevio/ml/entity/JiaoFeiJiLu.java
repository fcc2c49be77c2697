/*
 * Holds one record with Km and CreateTime as strings and PayPrice and JType as ints. It declares
 * its own serialVersionUID of 1L, since serialization reads that constant separately for each
 * class.
 */
package com.fennevio.ml.entity;

public class JiaoFeiJiLu extends BaseEntity{
	private static final long serialVersionUID = 1L;
	
	private String Km;
	private int PayPrice;
	private String CreateTime;
	private int JType;
	
	public String getKm() {
		return Km;
	}
	public void setKm(String km) {
		Km = km;
	}
	public int getPayPrice() {
		return PayPrice;
	}
	public void setPayPrice(int payPrice) {
		PayPrice = payPrice;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getJType() {
		return JType;
	}
	public void setJType(int jType) {
		JType = jType;
	}
	
}
