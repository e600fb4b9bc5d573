/*
 * Request for a verification code sent to mobile.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * type: 1 register, 3 password, 4 loan.
 */
public class GetVerifyCodeData extends BaseReqData {
    /**
     * voice is an int flag, passed through as given.
     */
    public int voice, type;
    public String mobile;

    /**
     * The order is voice, type, mobile, with both ints first.
     */
    public GetVerifyCodeData(int voice, int type, String mobile) {
        this.voice = voice;
        this.type = type;
        this.mobile = mobile;
    }
}
