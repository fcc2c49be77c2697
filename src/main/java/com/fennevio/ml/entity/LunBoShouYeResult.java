/*
 * Carries a single LunBoShouYe record in jsondata, null until set.
 */
package com.fennevio.ml.entity;

public class LunBoShouYeResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private LunBoShouYe jsondata;

    public LunBoShouYe getJsondata() {
        return jsondata;
    }

    public void setJsondata(LunBoShouYe jsondata) {
        this.jsondata = jsondata;
    }
}
