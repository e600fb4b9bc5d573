/*
 * Request carrying only a mobile on top of BaseReqData.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class AuthData extends BaseReqData {
    public String mobile;

    public AuthData(String mobile) {
        this.mobile = mobile;
    }
}
