/*
 * Carries a list of WeekData records in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class WeekDataListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<WeekData> jsondata;

    public List<WeekData> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<WeekData> jsondata) {
        this.jsondata = jsondata;
    }
}
