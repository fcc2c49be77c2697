/*
 * Login record entity with no fields of its own, only a fixed serial version.
 */
package com.fennevio.ml.entity;

/**
 * 登录记录（登录页只声明了它的列表）
 */
public class YongHuDengLuEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
}
