/*
 * Extends BaseResult with a jsondata list of Bank entries; getJsondata returns that stored list
 * itself.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class BankListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<Bank> jsondata;

	public List<Bank> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<Bank> jsondata) {
		this.jsondata = jsondata;
	}
	
}
