/*
 * Request pairing a mobile with an image URL.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class FaceIconData extends BaseReqData {
    public String mobile, url;

    public FaceIconData(String mobile, String url) {
        this.mobile = mobile;
        this.url = url;
    }
}
