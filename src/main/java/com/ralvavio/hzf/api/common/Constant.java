/*
 * Compile-time settings for the app's backend: a debug switch, base API addresses, page and
 * endpoint URLs built from them, and paging and selection constants used across screens.
 */
package com.ralvavio.hzf.api.common;

public class Constant {

    public static final boolean isDebug = true;

    public static final String APP_NAME = "qingnian";
    public static final String APP_TYPE = "android";
    public static final String APP_VERSION = "1";


    /**
     * With isDebug fixed at true, TokenUrl resolves to its first address, and this is the only
     * value here whose two branches differ.
     */
    public static final String TokenUrl = isDebug?"https://v2.token-service.example/api/":"https://www.app-backend.example/h5/api/";


    /**
     * Both branches hold the same address, so isDebug does not change NEW_API_HOST.
     */
    public static final String NEW_API_HOST = isDebug ? "https://www.app-backend.example/api/" : "https://www.app-backend.example/api/";//新的API地址

    public static final int PAGESIZE = 10;

    /******
     * api
     *******/
    public static final String FIRST_OPEN = "isSplash";
    /**
     * Each URL is a constant expression made by appending a path to NEW_API_HOST, for example the
     * host followed by "page/24", so it is inlined into the classes that use it.
     */
    public static final String REG_YINSI = NEW_API_HOST + "page/24";
    public static final String REG_PROTOCAL = NEW_API_HOST + "page/23";//注册协议
    public static final String ABOUT_URL = NEW_API_HOST + "page/35";//关于我们
    public static final String GUIDE_PAGE = "laster.jpg";
    public static final String PDFVIEWURL = NEW_API_HOST + "contract/viewpdf/";
    public static final String CREDIT_URL = NEW_API_HOST + "credit/";
    public static final String PAY_URL = NEW_API_HOST + "paytrade/create_order/";
    public static final String ORDER_URL=NEW_API_HOST+"paytrade/paytrade_delay/";

    public static final int LEFT_CHECK = 1;
    public static final int RIGHT_CHECK = 2;

    public static final int PAGE_SIZE = 10;
    public static final int PAGE_INDEX = 1;

}
