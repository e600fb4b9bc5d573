/*
 * Request with mobile, password, code and number; each constructor fills only some of them.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * Login, or with code and number a password reset.
 */
public class LoginData extends BaseReqData {
    public String mobile, password, code, number;

    /**
     * Leaves code and number null.
     */
    public LoginData(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    /**
     * The order code, mobile, number, password differs from the field order, so the strings are
     * easy to swap by mistake.
     */
    public LoginData(String code, String mobile, String number, String password) {
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
    }
}
