/*
 * Latest-version info: version text, forced-update flag, release notes, download address and file
 * size, all read-only.
 */
package com.fennevio.ml.entity;

/**
 * 最新版本信息
 */
public class Version extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String Ver;
    /**
     * Kept as a String, so callers compare it with "1" rather than test a boolean.
     */
    private String IsQiangZhi;//1：强制更新
    private String NewInfo;
    private String Url;
    /**
     * An int that reads as 0 when it was never set.
     */
    private int FileSize;

    public String getVer() {
        return Ver;
    }

    public String getIsQiangZhi() {
        return IsQiangZhi;
    }

    public String getNewInfo() {
        return NewInfo;
    }

    public String getUrl() {
        return Url;
    }

    public int getFileSize() {
        return FileSize;
    }
}
