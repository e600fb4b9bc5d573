package com.ralvavio.hzf.api.response;

import java.util.List;

/**
 * status as in Order; status_color is orange, red, green, black or blue.
 */
public class OrderDetail {
    public String title, addtime, bz, check, status_desc, status_color;
    public String price, first, monpay, divide;
    public long next_paytime;
    public int status;
    public List<PayBack> repayment;

    public static class PayBack {
        public String money, remark, addtime, fee;
    }
}
