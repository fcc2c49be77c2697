/*
 * Carries a list of orders in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class OrderListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<Order> jsondata;

    public List<Order> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<Order> jsondata) {
        this.jsondata = jsondata;
    }
}
