/*
 * Holds one booked session inside an order: date, time, price, a time display string, and the
 * coach's name, star rating and picture. Order.getOrderDetail returns a list of these. It extends
 * BaseResult rather than BaseEntity.
 */
package com.fennevio.ml.entity;

public class OrderJiaoLian extends BaseResult {
    private static final long serialVersionUID = 1L;

    private String YDate;
    private String YTime;
    /**
     * A string, unlike Order.PayPrice, which is a double. Adding session prices needs parsing
     * first.
     */
    private String YPrice;
    /**
     * A separate display string, set independently of YDate and YTime.
     */
    private String YTimeStr;
    /**
     * Defaults to 0 when unset, like JiaoLian.Star.
     */
    private int TechStar;
    private String TechName;//教练名字
    private String TechPic;//头像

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

    public String getYPrice() {
        return YPrice;
    }

    public void setYPrice(String YPrice) {
        this.YPrice = YPrice;
    }

    public int getTechStar() {
        return TechStar;
    }

    public void setTechStar(int techStar) {
        TechStar = techStar;
    }

    public String getTechName() {
        return TechName;
    }

    public void setTechName(String techName) {
        TechName = techName;
    }

    public String getTechPic() {
        return TechPic;
    }

    public void setTechPic(String techPic) {
        TechPic = techPic;
    }

    public String getYTimeStr() {
        return YTimeStr;
    }

    public void setYTimeStr(String YTimeStr) {
        this.YTimeStr = YTimeStr;
    }
}
