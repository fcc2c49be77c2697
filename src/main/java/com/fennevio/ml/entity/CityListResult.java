/*
 * Extends BaseResult with a jsondata list of City entries, returned as stored and null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class CityListResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	private List<City> jsondata;

	public List<City> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<City> jsondata) {
		this.jsondata = jsondata;
	}
	
	
}
