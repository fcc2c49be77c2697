/*
 * Holds only a slot's date, time text and integer time point, the three scheduling fields it
 * shares with YuYueShiJian.
 */
package com.fennevio.ml.entity;

public class YuYueShiJianShort extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String YDate;
    private String YTime;
    /**
     * Primitive int, so an unset point reads as 0.
     */
    private int YTimePoint;

    public String getYDate() {
        return YDate;
    }

    public void setYDate(String YDate) {
        this.YDate = YDate;
    }

    public String getYTime() {
        return YTime;
    }

    public void setYTime(String YTime) {
        this.YTime = YTime;
    }

    public int getYTimePoint() {
        return YTimePoint;
    }

    public void setYTimePoint(int YTimePoint) {
        this.YTimePoint = YTimePoint;
    }
}
