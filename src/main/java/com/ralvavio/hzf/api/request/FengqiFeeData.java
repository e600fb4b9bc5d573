/*
 * Fee quote request holding price, first and divide as strings plus an int type.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * Monthly instalment fee quote (type 1).
 */
public class FengqiFeeData extends BaseReqData {
    public String price, first, divide;
    public int type;

    /**
     * The three strings are in the order price, first, divide, which matches the field order.
     */
    public FengqiFeeData(String price, String first, String divide, int type) {
        this.price = price;
        this.first = first;
        this.divide = divide;
        this.type = type;
    }
}
