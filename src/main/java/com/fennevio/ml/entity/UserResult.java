/*
 * Carries a single User in jsondata, null until setJsondata is called.
 */
package com.fennevio.ml.entity;

public class UserResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private User jsondata;

    public User getJsondata() {
        return jsondata;
    }

    public void setJsondata(User jsondata) {
        this.jsondata = jsondata;
    }
}
