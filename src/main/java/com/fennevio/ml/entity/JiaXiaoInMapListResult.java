/*
 * Extends BaseResult with a jsondata list of JiaXiaoInMap entries, returned as stored and null
 * until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaXiaoInMapListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<JiaXiaoInMap> jsondata;

	public List<JiaXiaoInMap> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<JiaXiaoInMap> jsondata) {
		this.jsondata = jsondata;
	}
	
}
