/*
 * Extends BaseResult with a jsondata list of HangYeDongTai entries; getJsondata returns that same
 * list, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class HangYeDongTaiListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<HangYeDongTai> jsondata;

	public List<HangYeDongTai> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<HangYeDongTai> jsondata) {
		this.jsondata = jsondata;
	}
	
}
