/*
 * Holds one order listing: the member's name, phone and avatar, the order time and memo, the order
 * ID, and the booked date and time as display strings. It is plain fields with getters and setters
 * and no logic. OrderSearchListResult wraps a list of these.
 */
package com.fennevio.ml.entity;

public class OrderSearch extends BaseResult {
    private static final long serialVersionUID = 1L;

    private String MemberName;//用户姓名
    private String MemberPhone;//用户手机
    private String MemberHeadImg;//用户头像
    private String OrderTime;//下单时间
    private String DateMemo;//下单备注
    /**
     * A String ID, so compare it with equals.
     */
    private String ID;//下单ID
    /**
     * The booked date and time are held in two separate strings. Both are needed to identify a
     * slot, and nothing here joins or validates them.
     */
    private String ServiceTimeStr;//预约时间
    private String ServiceDateStr;//预约日期

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getServiceTimeStr() {
        return ServiceTimeStr;
    }

    public void setServiceTimeStr(String serviceTimeStr) {
        ServiceTimeStr = serviceTimeStr;
    }

    public String getMemberHeadImg() {
        return MemberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        MemberHeadImg = memberHeadImg;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        MemberPhone = memberPhone;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getDateMemo() {
        return DateMemo;
    }

    public void setDateMemo(String dateMemo) {
        DateMemo = dateMemo;
    }

    public String getServiceDateStr() {
        return ServiceDateStr;
    }

    public void setServiceDateStr(String serviceDateStr) {
        ServiceDateStr = serviceDateStr;
    }

}
