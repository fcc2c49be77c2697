/*
 * Carries a list of order listings in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class OrderSearchListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<OrderSearch> jsondata;

    public List<OrderSearch> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<OrderSearch> jsondata) {
        this.jsondata = jsondata;
    }
}
