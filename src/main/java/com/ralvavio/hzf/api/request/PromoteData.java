/*
 * Request holding an int type and a mobile.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class PromoteData extends BaseReqData {
    public int type;
    public String mobile;

    /**
     * The type comes before the mobile.
     */
    public PromoteData(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
