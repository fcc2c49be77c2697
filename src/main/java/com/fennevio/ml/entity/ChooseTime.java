/*
 * Extends BaseResult rather than BaseEntity. It holds a list of ChooseTimeHours, which is null
 * until set, plus two ints, yhqNum and isAllDay, both 0 until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class ChooseTime extends BaseResult{
	private static final long serialVersionUID = 1L;
	
	private List<ChooseTimeHours> hours;
	
	private int yhqNum;
	
	private int isAllDay;

	public List<ChooseTimeHours> getHours() {
		return hours;
	}

	public void setHours(List<ChooseTimeHours> hours) {
		this.hours = hours;
	}

	public int getYhqNum() {
		return yhqNum;
	}

	public void setYhqNum(int yhqNum) {
		this.yhqNum = yhqNum;
	}

	public int getIsAllDay() {
		return isAllDay;
	}

	public void setIsAllDay(int isAllDay) {
		this.isAllDay = isAllDay;
	}
	
	
}
