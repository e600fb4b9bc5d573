package com.ralvavio.hzf.api.response;

/**
 * status: 0 to sign, -96 in review, 99 repaying, 1 closed, -99 refused.
 */
public class Order {
    public String id, title, price, first, monpay, divide, addtime, status_desc;
    public int status;
}
