/*
 * Carries a list of JiaoLianPingJia records in jsondata, which stays null until setJsondata is
 * called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaoLianPingJiaListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<JiaoLianPingJia> jsondata;

    public List<JiaoLianPingJia> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<JiaoLianPingJia> jsondata) {
        this.jsondata = jsondata;
    }
}
