/*
 * Request body holding a mobile and a type string, both stored exactly as given.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class AnalysisData extends BaseReqData {
    public String mobile, type;

    public AnalysisData(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
