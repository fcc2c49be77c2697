/*
 * Holds one hour entry and extends BaseResult. It has the ints Hour and Status, the strings
 * HourStr and StatusStr, and an isXuanzhong flag that starts false.
 */
package com.fennevio.ml.entity;

public class ChooseTimeHours extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private int Status;
	
	private String HourStr;
	
	private String StatusStr;
	
	private int Hour;

	private boolean isXuanzhong;
	
	public String getHourStr() {
		return HourStr;
	}

	public void setHourStr(String hourStr) {
		HourStr = hourStr;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getStatusStr() {
		return StatusStr;
	}

	public void setStatusStr(String statusStr) {
		StatusStr = statusStr;
	}

	/**
	 * The accessors are isXuanzhong and setXuanzhong, so the bean property is xuanzhong, while the
	 * field keeps the "is" prefix.
	 */
	public boolean isXuanzhong() {
		return isXuanzhong;
	}

	public void setXuanzhong(boolean isXuanzhong) {
		this.isXuanzhong = isXuanzhong;
	}

	public int getHour() {
		return Hour;
	}

	public void setHour(int hour) {
		Hour = hour;
	}
	
}
