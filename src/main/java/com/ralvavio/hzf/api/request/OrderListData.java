/*
 * Paged request: a mobile, a page, a size and a tab type.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * type: 0, 1 or 2 for the three order tabs.
 */
public class OrderListData extends BaseReqData {
    public String mobile;
    public int page, size, type;

    /**
     * The three ints follow in the order page, size, type.
     */
    public OrderListData(String mobile, int page, int size, int type) {
        this.mobile = mobile;
        this.page = page;
        this.size = size;
        this.type = type;
    }
}
