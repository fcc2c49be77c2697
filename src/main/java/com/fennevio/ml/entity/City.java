/*
 * City with a settable ID and name; getSortLetters derives the single index letter that
 * PinyinComparator orders cities by.
 */
package com.fennevio.ml.entity;

import com.fennevio.ml.util.PinyinUtils;

/**
 * 城市：选择城市页的定位城市、已开通城市和全部城市
 */
public class City extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String CityID;
	private String CityName;

	public String getCityID() {
		return CityID;
	}

	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	/** 城市名拼音的首字母（大写），不是字母时为"#" */
	public String getSortLetters() {
		// Takes the initials and upper-cases them, e.g. "北京" → "bj" → "BJ", and the regex then
		// keeps "B". Initials that start with a digit or another non-letter give "#".
		String letter = PinyinUtils.chineseToPinYinS(CityName).toUpperCase();
		return letter.matches("[A-Z].*") ? letter.substring(0, 1) : "#";
	}
}
