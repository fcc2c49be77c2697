/*
 * Holds one record. Its strings are SchoolName, ID, HeadImg, PicHead, Address and Memo. Its ints
 * are BmPrice, ExamPrice, MeNum, LeaveMeNum, PlaceArea, CarNum, TechNum and IsContainsKsPrice. It
 * extends BaseEntity and adds no logic; each accessor reads or writes one field.
 */
package com.fennevio.ml.entity;

public class JiaXiaoInBaoMing extends BaseEntity{
	private String SchoolName;
	
	private String ID;
	
	/**
	 * The prices are ints, so Gson given 12.5 for BmPrice fails with JsonSyntaxException rather
	 * than rounding. Through BaseEntity.parseToT, the whole object then comes back null.
	 */
	private int BmPrice;
	
	private String HeadImg;
	
	private String PicHead;
	
	private int ExamPrice;
	
	/**
	 * MeNum and LeaveMeNum are separate ints, and nothing here keeps LeaveMeNum at or below MeNum.
	 */
	private int MeNum;
	
	private int LeaveMeNum;
	
	private int PlaceArea;
	
	private int CarNum;
	
	private int TechNum;
	
	private String Address;
	
	private String Memo;
	
	/**
	 * An int rather than a boolean, and nothing here limits it to 0 or 1.
	 */
	private int IsContainsKsPrice;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public int getBmPrice() {
		return BmPrice;
	}

	public void setBmPrice(int bmPrice) {
		BmPrice = bmPrice;
	}

	public String getPicHead() {
		return PicHead;
	}

	public void setPicHead(String picHead) {
		PicHead = picHead;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public int getExamPrice() {
		return ExamPrice;
	}

	public void setExamPrice(int examPrice) {
		ExamPrice = examPrice;
	}

	public int getMeNum() {
		return MeNum;
	}

	public void setMeNum(int meNum) {
		MeNum = meNum;
	}

	public int getLeaveMeNum() {
		return LeaveMeNum;
	}

	public void setLeaveMeNum(int leaveMeNum) {
		LeaveMeNum = leaveMeNum;
	}

	public int getPlaceArea() {
		return PlaceArea;
	}

	public void setPlaceArea(int placeArea) {
		PlaceArea = placeArea;
	}

	public int getCarNum() {
		return CarNum;
	}

	public void setCarNum(int carNum) {
		CarNum = carNum;
	}

	public int getTechNum() {
		return TechNum;
	}

	public void setTechNum(int techNum) {
		TechNum = techNum;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public int getIsContainsKsPrice() {
		return IsContainsKsPrice;
	}

	public void setIsContainsKsPrice(int isContainsKsPrice) {
		IsContainsKsPrice = isContainsKsPrice;
	}
	
	
	
}
