/*
 * Request reporting a device: mobile, a token, model, OS and app version, all as strings.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class DeviceData extends BaseReqData {
    /**
     * The constructor takes these fields in the same order they are declared here.
     */
    public String mobile, zwtoken, model, os, app_version;

    public DeviceData(String mobile, String zwtoken, String model, String os, String app_version) {
        this.mobile = mobile;
        this.zwtoken = zwtoken;
        this.model = model;
        this.os = os;
        this.app_version = app_version;
    }
}
