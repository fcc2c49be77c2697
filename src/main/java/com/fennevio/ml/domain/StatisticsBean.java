/*
 * Holds one mock-exam record with getter and setter pairs. Score, time used and date are all
 * Strings, so any parsing or formatting falls to the caller.
 */
package com.fennevio.ml.domain;

/**
 * 一次模拟考试的记录：分数、用时、日期
 */
public class StatisticsBean {
    private String fraction;
    private String time;
    private String date;

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
