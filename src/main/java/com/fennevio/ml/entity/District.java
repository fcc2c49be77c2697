/*
 * District of the current city, holding only an ID and a name, both read through getters.
 */
package com.fennevio.ml.entity;

/**
 * 当前城市的区域
 */
public class District extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String DistrictID;
	private String DistrictName;

	public String getDistrictID() {
		return DistrictID;
	}

	public String getDistrictName() {
		return DistrictName;
	}
}
