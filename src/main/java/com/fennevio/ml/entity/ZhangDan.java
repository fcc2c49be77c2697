/*
 * Holds one bill entry: an amount, a record type code, a sign flag, a description, a creation
 * time, and week and month labels. Field names, capitals included, match the keys of the sample
 * record in the class comment. There are getters and setters only and nothing here computes any
 * value.
 */
package com.fennevio.ml.entity;

/**
 * 账单信息
 * {"ID":1,"UserID":10,"PayMoney":500,"RecordFlag":1,"TxFlag":"+","TxStr":"充值5000.00元","CreateTime":"2017/5/11 17:15:37","Week":"本周","Month":"2017年5月"}
 */

public class ZhangDan extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Month and Week come as ready-made label strings; nothing here derives them from CreateTime.
     */
    private String Month;
    /**
     * A double, so running totals can pick up binary rounding errors.
     */
    private double PayMoney;
    /**
     * Only codes 1 to 8 are listed. The default 0 and any other value have no meaning here.
     */
    private int RecordFlag;//1 学车支付（微信、ZHYE）、2 报名费用（微信、ZHYE）；3 余额退款(ZHYE)；4 余额退款（微信支付）；5学车退款（微信支付）；6学车退款（ZHYE）；7充值（微信）；8竞赛报名
    private String Week;
    private String CreateTime;
    /**
     * The direction of the amount is kept as a string, while PayMoney carries the magnitude.
     */
    private String TxFlag;
    private String TxStr;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public int getRecordFlag() {
        return RecordFlag;
    }

    public void setRecordFlag(int recordFlag) {
        RecordFlag = recordFlag;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTxFlag() {
        return TxFlag;
    }

    public void setTxFlag(String txFlag) {
        TxFlag = txFlag;
    }

    public String getTxStr() {
        return TxStr;
    }

    public void setTxStr(String txStr) {
        TxStr = txStr;
    }
}
