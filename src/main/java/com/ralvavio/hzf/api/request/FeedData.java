/*
 * Request holding feedback content and a mobile.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class FeedData extends BaseReqData {
    public String content, mobile;

    /**
     * The content comes first and the mobile second, the reverse of most requests here.
     */
    public FeedData(String content, String mobile) {
        this.content = content;
        this.mobile = mobile;
    }
}
