/*
 * Request naming one item id with a mobile and an int type.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class SingleItemReqData extends BaseReqData {
    public String itemid, mobile;
    public int type;

    /**
     * The order is itemid, mobile, type.
     */
    public SingleItemReqData(String itemid, String mobile, int type) {
        this.itemid = itemid;
        this.mobile = mobile;
        this.type = type;
    }
}
