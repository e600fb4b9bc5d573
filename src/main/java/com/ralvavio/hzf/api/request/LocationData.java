/*
 * Request holding a mobile plus latitude and longitude as strings.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class LocationData extends BaseReqData {
    public String mobile, lat, lng;

    /**
     * The order is mobile, lat, lng.
     */
    public LocationData(String mobile, String lat, String lng) {
        this.mobile = mobile;
        this.lat = lat;
        this.lng = lng;
    }
}
