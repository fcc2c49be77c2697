/*
 * Holds one coupon record: number, price, use state, end time, creation time and type. The field
 * names match the keys in the class comment sample, and the class has getters and setters only.
 * YouHuiQuanListResult wraps a list of these.
 */
package com.fennevio.ml.entity;

public class YouHuiQuan extends BaseEntity {
    /**
     * YhqNo : 5a67a8e0-c3a0-4a89-87e3-fa75c30b141d
     * Price : 12.00
     * IsUse : 2
     * EndTime : 2017-06-30
     * CreateTime : 2017/6/18 14:01:47
     * YhqType : 临时推荐送的
     */

    private String YhqNo;
    /**
     * An int, so only whole amounts fit here.
     */
    private int Price;
    /**
     * Only 1 (usable), 2 (not usable) and 3 (used) have meanings. The default 0 has none, so an
     * unset coupon matches no state.
     */
    private int IsUse;//是否有使用：1:可使用；2:不可以使用；3:已使用
    /**
     * EndTime and CreateTime are plain strings and are never parsed here. Any expiry check must
     * parse them elsewhere.
     */
    private String EndTime;
    private String CreateTime;
    private String YhqType;

    public String getYhqNo() {
        return YhqNo;
    }

    public void setYhqNo(String yhqNo) {
        YhqNo = yhqNo;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getIsUse() {
        return IsUse;
    }

    public void setIsUse(int isUse) {
        IsUse = isUse;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getYhqType() {
        return YhqType;
    }

    public void setYhqType(String yhqType) {
        YhqType = yhqType;
    }

}
