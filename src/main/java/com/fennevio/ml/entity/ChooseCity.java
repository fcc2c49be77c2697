/*
 * Holds two City lists, AllCity and OpenCity, each returned as stored and null until set; nothing
 * here ties one list to the other.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class ChooseCity extends BaseEntity{
	private List<City> AllCity;
	
	private List<City> OpenCity;

	public List<City> getAllCity() {
		return AllCity;
	}

	public void setAllCity(List<City> allCity) {
		AllCity = allCity;
	}

	public List<City> getOpenCity() {
		return OpenCity;
	}

	public void setOpenCity(List<City> openCity) {
		OpenCity = openCity;
	}
	
	
}
