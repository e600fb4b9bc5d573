package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * 按日提现 fee quote: type 101, type2 102 fast loan or 1 cycle loan.
 */
public class CashFeeData extends BaseReqData {
    public String price, first, divide;
    public int type, type2;

    public CashFeeData(String price, String first, String divide, int type, int type2) {
        this.price = price;
        this.first = first;
        this.divide = divide;
        this.type = type;
        this.type2 = type2;
    }
}
