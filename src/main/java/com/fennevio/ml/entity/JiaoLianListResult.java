/*
 * Carries a list of coach records in jsondata, which stays null until setJsondata is called.
 */
package com.fennevio.ml.entity;

import java.util.List;

public class JiaoLianListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<JiaoLian> jsondata;

    public List<JiaoLian> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<JiaoLian> jsondata) {
        this.jsondata = jsondata;
    }
}
