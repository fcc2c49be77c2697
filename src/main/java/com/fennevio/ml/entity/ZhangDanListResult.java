/*
 * Result wrapper that adds a list of ZhangDan entries, read and written as jsondata, to the
 * BaseResult fields.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class ZhangDanListResult extends BaseResult{

	
	private static final long serialVersionUID = 1L;
	
	private List<ZhangDan> jsondata;

	public List<ZhangDan> getJsondata() {
		return jsondata;
	}

	public void setJsondata(List<ZhangDan> jsondata) {
		this.jsondata = jsondata;
	}
			
}
