/*
 * Request carrying only a type, sent as text.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class CreditRequestData extends BaseReqData {
    public String type;

    public CreditRequestData(String type) {
        this.type = type;
    }
}
