/*
 * Carries a list of coupons in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class YouHuiQuanListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<YouHuiQuan> jsondata;

    public List<YouHuiQuan> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<YouHuiQuan> jsondata) {
        this.jsondata = jsondata;
    }

}
