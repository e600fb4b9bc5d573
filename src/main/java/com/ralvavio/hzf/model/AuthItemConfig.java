/*
 * Describes verification items and builds two fixed catalogs of them once, when the class loads.
 * Each entry pairs a string itemid and status with an int drawable id, a url, a display name and
 * rzstatus. The static block fills BASIC_ITEMS and EXTRA_ITEMS, which are public, mutable and
 * shared by every user of the class.
 */
package com.ralvavio.hzf.model;

import com.ralvavio.hzf.R;

import java.util.ArrayList;
import java.util.List;

public class AuthItemConfig {

    public String itemid;
    public String status;
    /**
     * Holds an R.mipmap resource id, not the image itself.
     */
    public int thumb;

    public String url;
    public String name;

    /**
     * Both lists are static and not final, so any code can add, remove or replace entries or swap
     * the list, and every reader sees the change.
     */
    public static List<AuthItemConfig> BASIC_ITEMS = new ArrayList<>();
    public static List<AuthItemConfig> EXTRA_ITEMS = new ArrayList<>();
    public int rzstatus;

    /**
     * Stores all six arguments exactly as given, with no checks.
     */
    public AuthItemConfig(String itemid, String status, int thumb, String url, String name,int rzstatus) {
        this.itemid = itemid;
        this.status = status;
        this.thumb = thumb;
        this.url = url;
        this.name = name;
        this.rzstatus = rzstatus;
    }

    static {
        // Every entry here sets rzstatus to 1. Status is "1" for each entry with an empty url and
        // "2" for each entry with a url, as with itemid 21 versus itemid 1.
        BASIC_ITEMS.add(new AuthItemConfig("1", "1", R.mipmap.user_ziliao1, "", "个人资料完善",1));
        BASIC_ITEMS.add(new AuthItemConfig("6", "1", R.mipmap.user_lianxi1, "", "联系人信息",1));
        BASIC_ITEMS.add(new AuthItemConfig("4","1",R.mipmap.user_zhaopian1,"","个人照片上传",1));
        // The list order comes from the order of the add calls, not from itemid.
        BASIC_ITEMS.add(new AuthItemConfig("21", "2", R.mipmap.user_shouji1, "https://www.lender.example/api/auth/yys", "手机号认证",1));
        BASIC_ITEMS.add(new AuthItemConfig("2", "2", R.mipmap.user_xuexin1, "https://www.lender.example/api/auth/xxw", "学生身份认证",1));
        BASIC_ITEMS.add(new AuthItemConfig("9", "1", R.mipmap.user_yinghan1, "", "收款银行卡绑定",1));
        BASIC_ITEMS.add(new AuthItemConfig("5", "1", R.mipmap.user_luyin1, "", "钱包开通录音",1));
        BASIC_ITEMS.add(new AuthItemConfig("8", "2", R.mipmap.user_weizhi1, "https://www.lender.example/api/auth/location", "位置信息授权",1));

        // The last three items go into EXTRA_ITEMS, not BASIC_ITEMS.
        EXTRA_ITEMS.add(new AuthItemConfig("22", "2", R.mipmap.user_xiaofei1, "https://www.lender.example/api/auth/banks", "消费能力分析",1));

        EXTRA_ITEMS.add(new AuthItemConfig("23", "2", R.mipmap.user_shebao1, "https://www.lender.example/api/auth/security", "社保数据认证",1));
        EXTRA_ITEMS.add(new AuthItemConfig("24", "2", R.mipmap.user_gongjijing1, "https://www.lender.example/api/auth/accum", "公积金数据认证",1));
    }
}
