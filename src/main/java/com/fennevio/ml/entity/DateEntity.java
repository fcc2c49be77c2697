package com.fennevio.ml.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accessors getList and setList expose the list field.
 */
public class DateEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<Map<String, String>> list;

	public DateEntity(){
		// Starts with an empty list so getList never returns null until setList is given null.
		list = new ArrayList<Map<String,String>>();
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
