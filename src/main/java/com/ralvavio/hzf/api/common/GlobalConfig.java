/*
 * Keeps one static application Context and uses it for resource lookups and for key-value storage
 * in two SharedPreferences files: one for app state (config, location, login flag and login time)
 * and one for user data (profile, credit status, message state, device token). Objects are saved
 * as Gson JSON strings and parsed again on each read, and the getters return null when nothing was
 * saved. setContext must run before any other method, because every lookup dereferences the stored
 * Context. Each write calls commit, which saves synchronously on the calling thread.
 */
package com.ralvavio.hzf.api.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.User;

import java.util.Date;

/**
 * 全局配置,工具
 */
public class GlobalConfig {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }


    private static final String SHAREDPREF_APP_STATE = "app_state";
    private static final String SHAREDPREF_USER_CONFIG = "user_config";
    /**
     * MODE_MULTI_PROCESS makes getSharedPreferences reload the file from disk, so writes made by
     * other processes become visible.
     */
    private static final int SHAREDPREF_OPEN_MODE = Context.MODE_MULTI_PROCESS;

    private static SharedPreferences getAppStateSharedpref() {
        return sContext.getSharedPreferences(SHAREDPREF_APP_STATE, SHAREDPREF_OPEN_MODE);
    }

    private static final String KEY_APPCONFIG = "app_config";

    public static void setAppConfig(AppConfig appConfig) {
        SharedPreferences.Editor editor = getAppStateSharedpref().edit();
        String json = new Gson().toJson(appConfig);
        editor.putString(KEY_APPCONFIG, json).commit();
    }

    public static AppConfig getAppConfig() {
        SharedPreferences prefs = getAppStateSharedpref();
        String json = prefs.getString(KEY_APPCONFIG, "");
        if (TextUtils.isEmpty(json))
            return null;
        return new Gson().fromJson(json, AppConfig.class);
    }

    private static final String KEY_LAT = "app_lat";
    private static final String KEY_LON = "app_lon";

    /**
     * loc must hold at least two elements, latitude first and longitude second. Each value is
     * narrowed to float, so a coordinate such as 39.904211 keeps only about seven significant
     * digits.
     */
    public static void setLocation(double[] loc) {
        SharedPreferences prefs = getAppStateSharedpref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(KEY_LAT, (float) loc[0]).commit();
        editor.putFloat(KEY_LON, (float) loc[1]).commit();
    }

    /**
     * Returns {0, 0} when no location was saved. The values come back widened from float, not as
     * the original doubles.
     */
    public static double[] getLocation() {
        SharedPreferences prefs = getAppStateSharedpref();
        double[] location = new double[2];
        location[0] = prefs.getFloat(KEY_LAT, 0F);
        location[1] = prefs.getFloat(KEY_LON, 0F);
        return location;
    }

    private static final String KEY_ISLOGIN = "app_islogin";

    public static boolean isLogin() {
        SharedPreferences prefs = getAppStateSharedpref();
        return prefs.getBoolean(KEY_ISLOGIN, false);
    }

    public static void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = getAppStateSharedpref().edit();
        editor.putBoolean(KEY_ISLOGIN, isLogin).commit();
    }

    //更新登入的时间
    private static final String KEY_LOGIN_EXPIRE = "login_expire";

    /**
     * A missing timestamp defaults to the current time, so before setLoginExpire has ever run the
     * gap is about zero and the result is false. A timestamp saved 31 minutes ago gives a gap of
     * 1,860,000 ms, which is above the 1,800,000 ms limit, so the result is true. A gap of exactly
     * 30 minutes still counts as not expired.
     */
    public static boolean isLoginExpire() {
        SharedPreferences pres = getAppStateSharedpref();
        Date date = new Date();
        long timeDate = pres.getLong(KEY_LOGIN_EXPIRE, date.getTime());
        long nowTime = new Date().getTime();
        long dateTime = nowTime - timeDate;
        if (dateTime > (30 * 60 * 1000L)) {//半小时
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the current time as the start of the 30-minute window that isLoginExpire checks.
     * Calling this again restarts the window.
     */
    public static void setLoginExpire() {
        SharedPreferences.Editor editor = getAppStateSharedpref().edit();
        editor.putLong(KEY_LOGIN_EXPIRE, new Date().getTime()).commit();
    }

    private static final String KEY_PAGES = "app_pages";
    private static final String KEY_LOGIN_USER = "user_login";
    private static final String KEY_AUTH_STATUS = "user_auth";
    private static final String KEY_MESS_STATUS = "user_mess";
    public static boolean NOTIC_INIT = true;
    private static final String DEVICEZWTOKEN = "device_zwtoken";

    /**
     * User data lives in a separate file from app state, so keys in the two files never collide.
     */
    private static SharedPreferences getUserConfigSharedpref(){
        return sContext.getSharedPreferences(SHAREDPREF_USER_CONFIG, SHAREDPREF_OPEN_MODE);
    }
    //用户信息相关
    public static void setUser(User user) {
        SharedPreferences prefs = getUserConfigSharedpref();
        prefs.edit().putString(KEY_LOGIN_USER, new Gson().toJson(user)).commit();
    }

    /**
     * Returns null when no user has been stored. The JSON is parsed fresh on every call, so
     * changes to the returned object are lost unless it is passed back to setUser.
     */
    public static User getUser() {
        SharedPreferences prefs = getUserConfigSharedpref();
        String json = prefs.getString(KEY_LOGIN_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }

    //授信额度
    public static void setAuthStatus(AuthRate authRate) {
        SharedPreferences prefs = getUserConfigSharedpref();
        prefs.edit().putString(KEY_AUTH_STATUS, new Gson().toJson(authRate)).commit();
    }

    /**
     * Returns null when no credit status has been stored. As with getUser, each call yields a new
     * object.
     */
    public static AuthRate getAuthStatus() {
        SharedPreferences prefs = getUserConfigSharedpref();
        String json = prefs.getString(KEY_AUTH_STATUS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, AuthRate.class);
    }

    /**
     * Returns 0 when no message state has been saved.
     */
    public static int getNewMsgState() {
        SharedPreferences prefs = getUserConfigSharedpref();
        return prefs.getInt(KEY_MESS_STATUS, 0);
    }

    public static void setNewMsgState(int state) {
        SharedPreferences prefs = getUserConfigSharedpref();
        prefs.edit().putInt(KEY_MESS_STATUS, state).commit();
    }

    public static void setDevicezwtoken(String zwtoken) {
        SharedPreferences prefs = getUserConfigSharedpref();
        prefs.edit().putString(DEVICEZWTOKEN, zwtoken).commit();
    }

    public static String getDevicezwtoken() {
        SharedPreferences prefs = getUserConfigSharedpref();
        return prefs.getString(DEVICEZWTOKEN, "");
    }
}
