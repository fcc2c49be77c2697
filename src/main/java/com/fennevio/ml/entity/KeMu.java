/*
 * Describes one test subject: its number, label, capped price, payment state and renewal type. It
 * also has a client-side isSelected flag that is absent from the sample record in the class
 * comment. The other field names, capitals included, match that sample's keys.
 */
package com.fennevio.ml.entity;

/**
 * 科目（一、二、三、四）
 * <p>
 * {"KmNum":1,"KmStr":"科一","Price":220,"IsPay":1,"IsPayStr":"已支付"}
 */

public class KeMu extends BaseEntity {

    private int KmNum;//科目数
    private String KmStr;//科目字符串
    private int Price;//封顶价格
    /**
     * Only 0, 1 and 2 are given meanings. IsPayStr holds the matching text, but the two are set
     * separately and nothing here keeps them in step.
     */
    private int IsPay;//是否支付过；例如科二有3次训练，第一次为未支持，则有其余两次不能支付其他科目费用；0:未支付未约；1:已支付待约；2:已约待训
    private String IsPayStr;//是否支持字符串；0:未支付未约；1:已支付待约；2:已约待训
    /**
     * 1 means first purchase and 2 means renewal; the default 0 has no listed meaning.
     */
    private int JType;//是否续费; 1:首次购买，2:续费

    /**
     * The only field with an explicit initializer, so each new KeMu starts unselected.
     */
    private boolean isSelected = false;//地图中的科目是否选择过；自定义字段；科目被选择后就不能重复选择

    public int getKmNum() {
        return KmNum;
    }

    public void setKmNum(int kmNum) {
        KmNum = kmNum;
    }

    public String getKmStr() {
        return KmStr;
    }

    public void setKmStr(String kmStr) {
        KmStr = kmStr;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public int getJType() {
        return JType;
    }

    public void setJType(int JType) {
        this.JType = JType;
    }

    public String getIsPayStr() {
        return IsPayStr;
    }

    public void setIsPayStr(String isPayStr) {
        IsPayStr = isPayStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
