/*
 * Carries a list of LunBoShouYe records in jsondata, null until set.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class LunBoListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<LunBoShouYe> jsondata;

    public List<LunBoShouYe> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<LunBoShouYe> jsondata) {
        this.jsondata = jsondata;
    }
}
