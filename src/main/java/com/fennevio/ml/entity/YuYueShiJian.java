/*
 * Holds one bookable slot tied to a coach: coach ID, name, star rating and image URL, the date and
 * time text, an integer time point, a subject number and a unit price. YuYueShiJianShort keeps
 * only the date, time and time point. Unlike the other records, these fields are named in lower
 * camel case.
 */
package com.fennevio.ml.entity;

public class YuYueShiJian extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String jiaoLianId;
    private String jiaolianName;
    private int star;
    private String imageUrl;
    private String YDate;
    private String YTime;
    /**
     * Kept alongside the YTime string; an unset value reads as 0.
     */
    private int YTimePoint;
    /**
     * An int, like KeMu.KmNum, whereas Order keeps its subject as a string.
     */
    private int kemu;
    /**
     * Whole amounts only, matching JiaoLian.SinglePrice, which is also an int.
     */
    private int singlePrice;


    /**
     * Static accessor that always returns the constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getJiaoLianId() {
        return jiaoLianId;
    }

    public void setJiaoLianId(String jiaoLianId) {
        this.jiaoLianId = jiaoLianId;
    }

    public String getJiaolianName() {
        return jiaolianName;
    }

    public void setJiaolianName(String jiaolianName) {
        this.jiaolianName = jiaolianName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }
}
