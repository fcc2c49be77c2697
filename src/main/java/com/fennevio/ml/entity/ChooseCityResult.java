/*
 * Extends BaseResult with one ChooseCity held in jsondata, null until set.
 */
package com.fennevio.ml.entity;

public class ChooseCityResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private ChooseCity jsondata;

	public ChooseCity getJsondata() {
		return jsondata;
	}

	public void setJsondata(ChooseCity jsondata) {
		this.jsondata = jsondata;
	}
	
	
}
