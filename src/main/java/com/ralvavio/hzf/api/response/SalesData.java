/*
 * Request holding booking details and an array of image strings.
 */
package com.ralvavio.hzf.api.response;

import com.ralvavio.hzf.api.services.BaseReqData;

/**
 * 大额预约 request (sent, though it lives here).
 */
public class SalesData extends BaseReqData {
    public String mobile, money, yongtu, diyawu, bz;
    /**
     * The array is stored as given and not copied.
     */
    public String[] imgs;
    public String address, time;

    /**
     * The order is mobile, money, yongtu, diyawu, bz, imgs, address, time.
     */
    public SalesData(String mobile, String money, String yongtu, String diyawu, String bz,
            String[] imgs, String address, String time) {
        this.mobile = mobile;
        this.money = money;
        this.yongtu = yongtu;
        this.diyawu = diyawu;
        this.bz = bz;
        this.imgs = imgs;
        this.address = address;
        this.time = time;
    }
}
