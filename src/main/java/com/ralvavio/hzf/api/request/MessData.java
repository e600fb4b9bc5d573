/*
 * Paged request: a mobile, a page and a page size.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class MessData extends BaseReqData {
    public String mobile;
    public int page, size;

    /**
     * The order is mobile, page, size.
     */
    public MessData(String mobile, int page, int size) {
        this.mobile = mobile;
        this.page = page;
        this.size = size;
    }
}
