/*
 * One bookable day. Only current and chooseTime have setters, so they are the parts of a day the
 * app changes locally, while the date and weekday text stay as received.
 */
package com.fennevio.ml.entity;

/**
 * 可预约的一天（GetTech_Work_DateStr）：日期、星期；current为当前选中的一天，
 * chooseTime为这一天已取回的小时（只在本地保存，含用户已选的小时）
 */
public class WeekData extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String wDate;//日期，如2017-06-20
	private String wWeek;//星期，如周二
	private boolean current;
	private ChooseTime chooseTime;

	public String getwDate() {
		return wDate;
	}

	public String getwWeek() {
		return wWeek;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public ChooseTime getChooseTime() {
		return chooseTime;
	}

	public void setChooseTime(ChooseTime chooseTime) {
		this.chooseTime = chooseTime;
	}
}
