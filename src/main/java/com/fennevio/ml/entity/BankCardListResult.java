/*
 * Extends BaseResult with a jsondata list of BankCard entries; the getter returns that stored
 * list, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class BankCardListResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private List<BankCard> jsondata;

	public List<BankCard> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<BankCard> jsondata) {
		this.jsondata = jsondata;
	}
	
}
