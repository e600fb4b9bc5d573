package com.ralvavio.hzf.api.response;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * Bank card save request (sent, though it lives here); bank is the code.
 */
public class BackIconUpdataData extends BaseReqData {
    public String mobile, bank, bankno, url;

    public BackIconUpdataData(String mobile, String bank, String bankno, String url) {
        this.mobile = mobile;
        this.bank = bank;
        this.bankno = bankno;
        this.url = url;
    }
}
