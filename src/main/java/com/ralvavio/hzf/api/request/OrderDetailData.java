/*
 * Request naming an order id and a mobile.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class OrderDetailData extends BaseReqData {
    public String id, mobile;

    public OrderDetailData(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
