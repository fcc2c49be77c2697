/*
 * Holds one record of mixed types: the ints ExamMoney and sex, the doubles KMoney and PayMoney,
 * the boolean IsPayExamMoney, and the strings Bm_SchoolID, YhqID, phone, tPhone, cardid and
 * xingming. Each accessor reads or writes one field, with no checks.
 */
package com.fennevio.ml.entity;

public class BaoMing extends BaseEntity{
	private int ExamMoney;
	
	private boolean IsPayExamMoney;
	
	private String Bm_SchoolID;
	
	/**
	 * KMoney and PayMoney are doubles, so a value such as 12.5 is kept; ExamMoney is an int and
	 * cannot hold it.
	 */
	private double KMoney;
	
	private double PayMoney;
	
	private String YhqID;
	
	private String phone;
	
	private String tPhone;
	
	private String cardid;
	
	private int sex;
	
	private String xingming;

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The accessors are gettPhone and settPhone, with a lowercase t after get and set, so callers
	 * must use exactly those names.
	 */
	public String gettPhone() {
		return tPhone;
	}

	public void settPhone(String tPhone) {
		this.tPhone = tPhone;
	}

	public String getYhqID() {
		return YhqID;
	}

	public void setYhqID(String yhqID) {
		YhqID = yhqID;
	}

	public double getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(double payMoney) {
		PayMoney = payMoney;
	}

	public double getKMoney() {
		return KMoney;
	}

	public void setKMoney(double kMoney) {
		KMoney = kMoney;
	}

	public String getBm_SchoolID() {
		return Bm_SchoolID;
	}

	public void setBm_SchoolID(String bm_SchoolID) {
		Bm_SchoolID = bm_SchoolID;
	}

	/**
	 * The field is IsPayExamMoney but the accessors are isPayExamMoney and setPayExamMoney, so
	 * field-based and accessor-based mappers see different names.
	 */
	public boolean isPayExamMoney() {
		return IsPayExamMoney;
	}

	public void setPayExamMoney(boolean payExamMoney) {
		IsPayExamMoney = payExamMoney;
	}

	public int getExamMoney() {
		return ExamMoney;
	}

	public void setExamMoney(int examMoney) {
		ExamMoney = examMoney;
	}
	
}
