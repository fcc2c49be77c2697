/*
 * Holds one driving coach's profile as plain fields with getters and setters and no logic of its
 * own: contact details, school and address, car, rating, unit price, location and a list of car
 * pictures. JiaoLianResult wraps a single record and JiaoLianListResult wraps a list of them.
 * Several values that look numeric, such as age, teaching age and the coordinates, are kept as
 * strings. Callers must parse those before comparing or computing with them.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaoLian extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * The ID is a String, so two coaches must be compared with equals rather than ==.
     */
    private String ID;//教练ID
    private String kNumber;//科目节点
    private String Phone;//手机号码
    private String SchoolName;//驾校
    private String Address;//驾校地址
    /**
     * Age and TechAge are strings, so sorting them directly orders "10" before "9".
     */
    private String Age;//年龄
    private String TechAge;//教龄
    private String TechNO;//工号
    private String UserName;//名字
    private String CarNO;//车牌号
    private String CarType;//车型
    private String HeadImg;//头像
    /**
     * Primitive int, so an unset count reads as 0 rather than null.
     */
    private int OnKm;//在教多少人
    /**
     * Defaults to 0.0 when never set, which looks the same as a coach at zero distance; no unit is
     * fixed by this class.
     */
    private double JuLi;//离我的距离
    /**
     * Defaults to 0 when unset, the same value a coach with no stars would show.
     */
    private int Star;//星级
    private String CityName;//城市
    /**
     * Jd and Wd are strings, so a distance calculation must parse both first.
     */
    private String Jd;//经度
    private String Wd;//纬度
    /**
     * An int, so only whole amounts fit; a fractional price cannot be held.
     */
    private int SinglePrice;//单价
    /**
     * Null until setCarPics is called. The getter hands back the same list object, so a caller's
     * edits change this coach's pictures.
     */
    private List<CarPic> CarPics;
    /**
     * Only 1 and 2 are given meanings; the default 0 has none.
     */
    private int Sex;//1:男；2:女；

    /**
     * Static accessor that always returns the constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getkNumber() {
        return kNumber;
    }

    public void setkNumber(String kNumber) {
        this.kNumber = kNumber;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getTechAge() {
        return TechAge;
    }

    public void setTechAge(String techAge) {
        TechAge = techAge;
    }

    public String getTechNO() {
        return TechNO;
    }

    public void setTechNO(String techNO) {
        TechNO = techNO;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCarNO() {
        return CarNO;
    }

    public void setCarNO(String carNO) {
        CarNO = carNO;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public int getOnKm() {
        return OnKm;
    }

    public void setOnKm(int onKm) {
        OnKm = onKm;
    }

    public double getJuLi() {
        return JuLi;
    }

    public void setJuLi(double juLi) {
        JuLi = juLi;
    }

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getJd() {
        return Jd;
    }

    public void setJd(String jd) {
        Jd = jd;
    }

    public String getWd() {
        return Wd;
    }

    public void setWd(String wd) {
        Wd = wd;
    }

    public int getSinglePrice() {
        return SinglePrice;
    }

    public void setSinglePrice(int singlePrice) {
        SinglePrice = singlePrice;
    }

    public List<CarPic> getCarPics() {
        return CarPics;
    }

    public void setCarPics(List<CarPic> carPics) {
        CarPics = carPics;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

}
