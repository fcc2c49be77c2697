/*
 * Common reply header with a status code and a message, read through getters; getSuccess reduces
 * the code to yes or no.
 */
package com.fennevio.ml.entity;

/**
 * 接口返回的公共部分：code（1成功，0失败，-1登录失效）和msg
 */
public class BaseResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True only for a code of exactly 1; a null code, 0 or -1 all count as failure.
     */
    public boolean getSuccess() {
        return code != null && code == 1;
    }
}
