/*
 * Holds one account record: ID, phone, ZHYE, sex, AppPass, user name and real name, status, role,
 * school, a service phone and real-name verification state. It has only getters and setters.
 * UserResult wraps a single User. Each coded state is stored twice, once as a number and once as a
 * string, and the two are set independently, so keeping them consistent is the caller's job.
 */
package com.fennevio.ml.entity;

public class User extends BaseEntity {

    private String ID;
    private String Phone;
    /**
     * A string, so any numeric use needs parsing first.
     */
    private String ZHYE;
    /**
     * Primitive int, default 0; only JiaoLian documents codes 1 and 2 for sex.
     */
    private int Sex;
    private String AppPass;
    private String UserName;
    /**
     * Status (string) and StatusNO (int) are separate fields, each filled by its own setter.
     */
    private String Status;
    /**
     * Unlike the other fields, this name starts with a lowercase letter.
     */
    private String serviceTel;//驾校电话
    private String HeadImg;//头像
    /**
     * Primitive int, so an unset role reads as 0.
     */
    private int RoleNO;//用户角色
    private String UnionID;
    private String BmSchool;
    /**
     * Codes run 0 to 3. The int default 0 is the same as "not submitted", so an unset object looks
     * unverified.
     */
    private int IsCheckTrueName;//实名认证状态（0：未提交认证；1：待审核；2：审核失败；3：审核成功）
    /**
     * Text form of the state above, set separately; nothing derives it from IsCheckTrueName.
     */
    private String CheckTrueNameStr;//实名认证状态（0：未提交认证；1：待审核；2：审核失败；3：审核成功）
    private String TrueName;
    private int StatusNO;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getZHYE() {
        return ZHYE;
    }

    public void setZHYE(String ZHYE) {
        this.ZHYE = ZHYE;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getAppPass() {
        return AppPass;
    }

    public void setAppPass(String appPass) {
        AppPass = appPass;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public int getRoleNO() {
        return RoleNO;
    }

    public void setRoleNO(int roleNO) {
        RoleNO = roleNO;
    }

    public String getUnionID() {
        return UnionID;
    }

    public void setUnionID(String unionID) {
        UnionID = unionID;
    }

    public String getBmSchool() {
        return BmSchool;
    }

    public void setBmSchool(String bmSchool) {
        BmSchool = bmSchool;
    }

    public int getIsCheckTrueName() {
        return IsCheckTrueName;
    }

    public void setIsCheckTrueName(int isCheckTrueName) {
        IsCheckTrueName = isCheckTrueName;
    }

    public String getCheckTrueNameStr() {
        return CheckTrueNameStr;
    }

    public void setCheckTrueNameStr(String checkTrueNameStr) {
        CheckTrueNameStr = checkTrueNameStr;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public int getStatusNO() {
        return StatusNO;
    }

    public void setStatusNO(int statusNO) {
        StatusNO = statusNO;
    }

}
