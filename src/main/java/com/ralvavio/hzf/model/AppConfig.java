/*
 * Plain holder of app-wide settings kept in public mutable fields with no logic of its own. Scalar
 * values sit beside lists of the nested entry types, and nothing in this class fills, defaults or
 * checks them, so any list may be null until something assigns it.
 */
package com.ralvavio.hzf.model;

import java.util.List;

/**
 * APP配置
 */

public class AppConfig {

    public String share_url;
    public int fq_min;
    public float tx_fee;
    public float tx_remain;
    public int tx_end;
    public int tx_interval;
    public int fq_month;
    public int tx_start;
    public String notice_info;
    public String share_pic;
    public String share_content;
    public String image_url;
    public String share_url_user;
    public String to_url;
    public String kf_qq;
    public String kf_phone;
    public String kf_weixin;
    public String baoquan_hint;
    public String confirm_hint;
    public String announce;
   public String record_hint;
    /**
     * Banner entries keep id as an int, while the AdProduct lists below keep id as a String.
     */
    public List<BannerAdsBean> banner_ads;
    public List<AdProduct> fenqi_ads;
    public List<AdProduct> home_ads;
    public List<Type> jk_type;
    public List<Contact> cmr_lxr;
    public List<Contact> cmr_jhr;
    public List<Bank> bankcode;



    /**
     * The nested classes are not static, so creating one directly needs an enclosing AppConfig
     * instance.
     */
    public class BannerAdsBean {
        /**
         * thumb : http://127.0.0.1/
         * url : http://127.0.0.1/
         * id : 1
         */

        public String thumb;
        public String url;
        public int id;
    }

    public class Type {
        /**
         * name : 我要结婚
         * code : 我要结婚
         */

        public String name;
        public String code;
    }


    /**
     * Contact backs both cmr_lxr and cmr_jhr; its code is an int, whereas Type and Bank keep code
     * as a String.
     */
    public class Contact {
        /**
         * name : 子女
         * code : 1
         */

        public String name;
        public int code;
    }


    public class Bank {
        /**
         * name : 招商银行
         * code : 1
         */

        public String name;
        public String code;
    }
}
