/*
 * Extends BaseResult with a jsondata list of CarPic entries, returned as stored and null until
 * set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class CarPicListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<CarPic> jsondata;

	public List<CarPic> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<CarPic> jsondata) {
		this.jsondata = jsondata;
	}
	
}
