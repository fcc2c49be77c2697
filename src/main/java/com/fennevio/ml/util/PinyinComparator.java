/*
 * Orders cities by City.getSortLetters alone, so "#" sorts before A–Z and cities with the same
 * letter compare equal.
 */
package com.fennevio.ml.util;

import com.fennevio.ml.entity.City;

import java.util.Comparator;

/**
 * 按拼音首字母排序城市
 */
public class PinyinComparator implements Comparator<City> {

	@Override
	public int compare(City o1, City o2) {
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
