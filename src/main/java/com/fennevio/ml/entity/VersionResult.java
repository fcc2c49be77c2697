/*
 * Carries a single Version record in jsondata, null until set.
 */
package com.fennevio.ml.entity;

public class VersionResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private Version jsondata;

    public Version getJsondata() {
        return jsondata;
    }

    public void setJsondata(Version jsondata) {
        this.jsondata = jsondata;
    }

}
