/*
 * Carries a list of cancellation-fee rules in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class OrderCancelKouFeiListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<OrderCancelKouFei> jsondata;

    public List<OrderCancelKouFei> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<OrderCancelKouFei> jsondata) {
        this.jsondata = jsondata;
    }
}
