/*
 * Extends BaseResult with a single BankCard held in jsondata, null until set.
 */
package com.fennevio.ml.entity;

public class BankCardResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private BankCard jsondata;

	public BankCard getJsondata() {
		return jsondata;
	}

	public void setJsondata(BankCard jsondata) {
		this.jsondata = jsondata;
	}
	
}
