package com.fennevio.ml.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accessors are named getMap and setMap, yet they expose the list field.
 */
public class DateEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<Map<String, String>> list;

	public DateEntity(){
		// Starts with an empty list so getMap never returns null until setMap is given null.
		list = new ArrayList<Map<String,String>>();
	}

	public List<Map<String, String>> getMap() {
		return list;
	}

	public void setMap(List<Map<String, String>> list) {
		this.list = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
