/*
 * Holds one order: number, payment type, paid amount, subject, status, creation time, member name,
 * a list of per-session coach details and a waiting time in hours. It also has a client-set flag
 * for date display. It extends BaseResult, so it also carries whatever BaseResult declares.
 * OrderListResult wraps a list of these.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class Order extends BaseResult {
    private static final long serialVersionUID = 1L;

    private String OrderNO;//订单编号
    private int PayType;//支付方式
    /**
     * A double, so summing many prices can give binary rounding errors such as 0.1 + 0.2 not
     * equalling 0.3 exactly.
     */
    private double PayPrice;//支付价格
    /**
     * A string, whereas KeMu keeps its subject number as an int. Matching the two needs a parse or
     * a conversion.
     */
    private String Km;//科目号
    private String Status;//状态
    private String CreateTime;//支付时间
    private String MemberName;
    /**
     * Null until setOrderDetail is called; each element is one booked session with its coach.
     */
    private List<OrderJiaoLian> OrderDetail;
    /**
     * Defaults to false. Its getter and setter are isYTimeStrShow and setYTimeStrShow.
     */
    private boolean isYTimeStrShow;//所在的今天是否显示年月日；自己定义字段
    /**
     * Primitive int, so an unset wait reads as 0 hours.
     */
    private int Hours; //预约等待时间

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public double getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(double payPrice) {
        PayPrice = payPrice;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getKm() {
        return Km;
    }

    public void setKm(String km) {
        Km = km;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<OrderJiaoLian> getOrderDetail() {
        return OrderDetail;
    }

    public void setOrderDetail(List<OrderJiaoLian> orderDetail) {
        OrderDetail = orderDetail;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public boolean isYTimeStrShow() {
        return isYTimeStrShow;
    }

    public void setYTimeStrShow(boolean YTimeStrShow) {
        isYTimeStrShow = YTimeStrShow;
    }

    public int getHours() {
        return Hours;
    }

    public void setHours(int hours) {
        Hours = hours;
    }
}
