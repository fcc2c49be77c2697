/*
 * Carries a single coach record in jsondata; it is null until set.
 */
package com.fennevio.ml.entity;

public class JiaoLianResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private JiaoLian jsondata;

    public JiaoLian getJsondata() {
        return jsondata;
    }

    public void setJsondata(JiaoLian jsondata) {
        this.jsondata = jsondata;
    }
}
