/*
 * Extends BaseResult with a jsondata list of ChooseTime entries, returned as stored and null until
 * set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class ChooseTimeListResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private List<ChooseTime> jsondata;

	public List<ChooseTime> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<ChooseTime> jsondata) {
		this.jsondata = jsondata;
	}
	
	
}
