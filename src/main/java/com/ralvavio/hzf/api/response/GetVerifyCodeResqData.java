package com.ralvavio.hzf.api.response;

import com.ralvavio.hzf.api.services.BaseRespData;

/**
 * data.number identifies the SMS sent; it goes back with the typed code.
 */
public class GetVerifyCodeResqData extends BaseRespData {
    public Data data;

    public static class Data {
        public String number;
    }
}
