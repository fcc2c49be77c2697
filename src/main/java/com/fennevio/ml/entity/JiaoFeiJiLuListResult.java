/*
 * Extends BaseResult with a jsondata list of JiaoFeiJiLu entries, returned as stored and null
 * until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaoFeiJiLuListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<JiaoFeiJiLu> jsondata;

	public List<JiaoFeiJiLu> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<JiaoFeiJiLu> jsondata) {
		this.jsondata = jsondata;
	}
	
}
