/*
 * Extends BaseResult with a jsondata list of JiaXiaoInBaoMing entries; getJsondata returns that
 * stored list, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaXiaoInBaoMingListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	private List<JiaXiaoInBaoMing> jsondata;

	public List<JiaXiaoInBaoMing> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<JiaXiaoInBaoMing> jsondata) {
		this.jsondata = jsondata;
	}

}
