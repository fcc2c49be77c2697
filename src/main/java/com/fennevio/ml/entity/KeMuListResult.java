/*
 * Carries a list of subject records in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class KeMuListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<KeMu> jsondata;

    public List<KeMu> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<KeMu> jsondata) {
        this.jsondata = jsondata;
    }
}
