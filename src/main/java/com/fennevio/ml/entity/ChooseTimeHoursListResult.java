/*
 * Extends BaseResult with a jsondata list of ChooseTimeHours entries; getJsondata returns that
 * same list, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class ChooseTimeHoursListResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	private List<ChooseTimeHours> jsondata;

	public List<ChooseTimeHours> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<ChooseTimeHours> jsondata) {
		this.jsondata = jsondata;
	}
	
	
}
