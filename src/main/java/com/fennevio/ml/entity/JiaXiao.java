/*
 * Holds one record with the strings PicName, CarTypeNames, JuLi, Address, OrderHourNum, PlaceName
 * and ID, plus the int TechNum. Each accessor reads or writes one field, with no checks.
 */
package com.fennevio.ml.entity;

public class JiaXiao extends BaseEntity{
	private String PicName;
	
	private String CarTypeNames;
	
	private String JuLi;
	
	/**
	 * TechNum is the only int here and is 0 until set; the other fields are strings and are null
	 * until set.
	 */
	private int TechNum;
	
	private String Address;
	
	private String OrderHourNum;
	
	private String PlaceName;
	
	private String ID;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter is named iD, so it does not shadow the field ID and the plain assignment
	 * reaches the field.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public void setPlaceName(String placeName) {
		PlaceName = placeName;
	}

	public String getOrderHourNum() {
		return OrderHourNum;
	}

	public void setOrderHourNum(String orderHourNum) {
		OrderHourNum = orderHourNum;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getTechNum() {
		return TechNum;
	}

	public void setTechNum(int techNum) {
		TechNum = techNum;
	}

	public String getJuLi() {
		return JuLi;
	}

	public void setJuLi(String juLi) {
		JuLi = juLi;
	}

	public String getCarTypeNames() {
		return CarTypeNames;
	}

	public void setCarTypeNames(String carTypeNames) {
		CarTypeNames = carTypeNames;
	}

	public String getPicName() {
		return PicName;
	}

	public void setPicName(String picName) {
		PicName = picName;
	}
	
}
