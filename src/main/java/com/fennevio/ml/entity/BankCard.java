/*
 * Holds one record with the strings CardID, CardStr and BankLogo, plus an isSelected flag that
 * starts false.
 */
package com.fennevio.ml.entity;

public class BankCard extends BaseEntity{
	private String CardID;
	private String CardStr;
	private String BankLogo;
	
	private boolean isSelected;

	public String getCardID() {
		return this.CardID;
	}

	public void setCardID(String CardID) {
		this.CardID = CardID;
	}

	public String getCardStr() {
		return this.CardStr;
	}

	public void setCardStr(String CardStr) {
		this.CardStr = CardStr;
	}

	public String getBankLogo() {
		return BankLogo;
	}

	public void setBankLogo(String bankLogo) {
		BankLogo = bankLogo;
	}

	/**
	 * The boolean accessors are isSelected and setSelected, following the bean naming for boolean
	 * properties.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
