/*
 * Holds one record made only of strings, including the fields named for money, price and time,
 * plus a list of string-to-object maps. It implements Serializable directly instead of extending
 * BaseEntity, so it lacks the Gson helpers found there. Each accessor reads or writes one field,
 * and every field stays null until set.
 */
package com.fennevio.ml.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DingDanEntity implements Serializable{
	/**
	 * This list is not initialized, unlike the list in DateEntity, so getList returns null until
	 * setList is called.
	 */
	private List<Map<String, Object>> list;

	private static final long serialVersionUID = 1L;
	
	private String OrderNO;
	
	private String MemberID;
	
	private String km;
	
	private String Status;
	
	private String PayType;
	
	/**
	 * PayMoney, PayPrice and KMoney are strings, so any arithmetic first needs a parse such as
	 * Double.parseDouble("12.5"); a null or non-numeric value then throws.
	 */
	private String PayMoney;
	
	private String  PayPrice;
	
	private String  TechID;
	
	private String json;
	
	private String  YhqNo;
	
	private String AppPass;
	
	private String KMoney;
	

	private String Time;
	
	
	public String getYhqNo() {
		return YhqNo;
	}

	public void setYhqNo(String yhqNo) {
		YhqNo = yhqNo;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getPayPrice() {
		return PayPrice;
	}

	public void setPayPrice(String payPrice) {
		PayPrice = payPrice;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getTime() {
		return Time;
	}

	public String getMemberID() {
		return MemberID;
	}


	public String getKMoney() {
		return KMoney;
	}

	public void setKMoney(String kMoney) {
		KMoney = kMoney;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	

	public String getAppPass() {
		return AppPass;
	}

	public void setAppPass(String appPass) {
		AppPass = appPass;
	}

	public void setTime(String time) {
		Time = time;
	}
	
	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	

	public String getTechID() {
		return TechID;
	}

	public void setTechID(String techID) {
		TechID = techID;
	}
	

	public String getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}

	/**
	 * An explicit no-argument constructor that sets nothing, so the class can still be created
	 * with no arguments.
	 */
	public DingDanEntity() {
	}
	

	public List<Map<String, Object>> getList() {
		return list;
	}

	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
