/*
 * Extends BaseResult with a jsondata list of JiaXiao entries, returned as stored and null until
 * set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaXiaoListResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private List<JiaXiao> jsondata;

	public List<JiaXiao> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<JiaXiao> jsondata) {
		this.jsondata = jsondata;
	}
	
}
