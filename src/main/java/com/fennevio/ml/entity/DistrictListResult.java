/*
 * Extends BaseResult with a jsondata list of District entries; the getter returns that stored list
 * itself, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class DistrictListResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private List<District> jsondata;

	public List<District> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<District> jsondata) {
		this.jsondata = jsondata;
	}
	
}
