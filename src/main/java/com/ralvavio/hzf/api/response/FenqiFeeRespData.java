package com.ralvavio.hzf.api.response;

import com.ralvavio.hzf.api.services.BaseRespData;

/**
 * Fee quote; the amount paid out is price - fwf.
 */
public class FenqiFeeRespData extends BaseRespData {
    public FenqiFee data;

    public static class FenqiFee {
        public int price, fwf;
        public double fee;
        public String divide, first, monpay, backdate;
    }
}
