/*
 * Bank record with ID, name and logo fields, exposed through getters only, so the class offers no
 * way to change them once filled.
 */
package com.fennevio.ml.entity;

/**
 * 银行
 */
public class Bank extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String BankID;
    private String BankName;
    private String BankLogo;

    public String getBankID() {
        return BankID;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankLogo() {
        return BankLogo;
    }
}
