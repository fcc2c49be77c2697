/*
 * Extends BaseResult with a single ChooseTime held in jsondata, null until set.
 */
package com.fennevio.ml.entity;

public class ChooseTimeResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private ChooseTime jsondata;

	public ChooseTime getJsondata() {
		return jsondata;
	}

	public void setJsondata(ChooseTime jsondata) {
		this.jsondata = jsondata;
	}
	
	
}
