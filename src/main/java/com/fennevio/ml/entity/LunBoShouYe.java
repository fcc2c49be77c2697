/*
 * Home-page carousel slide holding a title, an image address and a link address, each read through
 * its own getter only.
 */
package com.fennevio.ml.entity;

/**
 * 首页轮播图
 */
public class LunBoShouYe extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String Title;
    private String ImgUrl;
    private String LinkUrl;

    public String getTitle() {
        return Title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}
