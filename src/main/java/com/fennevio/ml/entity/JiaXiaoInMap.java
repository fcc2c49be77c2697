/*
 * One training ground for the map, with ID, name, address and coordinates, all read through
 * getters only.
 */
package com.fennevio.ml.entity;

/**
 * 地图上的一个训练场：位置（Jd经度、Wd纬度）和名称
 */
public class JiaXiaoInMap extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String ID;
	private String PlaceName;
	private String Address;
	/**
	 * Stored as a double so it can serve as a map coordinate without parsing; a field never set
	 * reads as 0.0.
	 */
	private double Jd;//经度
	private double Wd;//纬度

	public String getID() {
		return ID;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public String getAddress() {
		return Address;
	}

	public double getJd() {
		return Jd;
	}

	public double getWd() {
		return Wd;
	}
}
