/*
 * Request holding a page number and a mobile.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class ProgressData extends BaseReqData {
    public int page;
    public String mobile;

    /**
     * The page comes before the mobile.
     */
    public ProgressData(int page, String mobile) {
        this.page = page;
        this.mobile = mobile;
    }
}
