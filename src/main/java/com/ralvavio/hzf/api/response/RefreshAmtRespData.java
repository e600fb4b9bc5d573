/*
 * Holds four int values that can only be read through getters.
 */
package com.ralvavio.hzf.api.response;

public class RefreshAmtRespData {
    /**
     * There is no constructor or setter, so in this code the values stay 0 unless a reflective
     * JSON mapper fills the private fields.
     */
    private int fqlimit, qblimit, amount, canfenqi;

    public int getFqlimit() {
        return fqlimit;
    }

    public int getQblimit() {
        return qblimit;
    }

    public int getAmount() {
        return amount;
    }

    public int getCanfenqi() {
        return canfenqi;
    }
}
