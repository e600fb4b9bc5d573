/*
 * Request with eight fields of mixed types: strings, an int, a float and another int.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class WithdrawData1 extends BaseReqData {
    public String yongtu;
    /**
     * money is a whole int while fee is a float.
     */
    public int money;
    public float fee;
    public String mobile, number, code, divide;
    public int type2;

    /**
     * The arguments follow the field order: yongtu, money, fee, mobile, number, code, divide,
     * type2.
     */
    public WithdrawData1(String yongtu, int money, float fee, String mobile, String number,
            String code, String divide, int type2) {
        this.yongtu = yongtu;
        this.money = money;
        this.fee = fee;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.divide = divide;
        this.type2 = type2;
    }
}
