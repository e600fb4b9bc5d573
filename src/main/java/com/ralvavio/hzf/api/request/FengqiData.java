/*
 * Instalment contract request with twelve string fields and an int type, all set by one
 * constructor.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * 分期 contract request; number is the SMS request id, code the typed code.
 */
public class FengqiData extends BaseReqData {
    /**
     * Amounts and counts are sent as text, so no number formatting is applied here.
     */
    public String title, price, divide, first, monpay, fee, bz, mobile, number, code, cid, lixi;
    public int type;

    /**
     * The arguments follow the field order exactly: the strings first, in declaration order, then
     * type.
     */
    public FengqiData(String title, String price, String divide, String first, String monpay,
            String fee, String bz, String mobile, String number, String code, String cid,
            String lixi, int type) {
        this.title = title;
        this.price = price;
        this.divide = divide;
        this.first = first;
        this.monpay = monpay;
        this.fee = fee;
        this.bz = bz;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.cid = cid;
        this.lixi = lixi;
        this.type = type;
    }
}
