/*
 * Static look-ups over the bank and loan-purpose lists of the global app config. Each scans
 * linearly and returns the first match's other field.
 */
package com.ralvavio.hzf.utils;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.model.AppConfig;

/**
 * Name and code look-ups in the app config's lists; "" when nothing matches.
 */
public class MapUtils {

    public static String getBankName(String code) {
        // Linear scan; with duplicate codes the first bank listed wins.
        for (AppConfig.Bank bank : GlobalConfig.getAppConfig().bankcode) {
            if (bank.code.equals(code)) {
                return bank.name;
            }
        }
        return "";
    }

    public static String getBankCode(String name) {
        for (AppConfig.Bank bank : GlobalConfig.getAppConfig().bankcode) {
            if (bank.name.equals(name)) {
                return bank.code;
            }
        }
        return "";
    }

    /**
     * Maps a loan-purpose name from jk_type to its code, such as a picked spinner label back to
     * the value the server expects.
     */
    public static String getYongtuCode(String name) {
        for (AppConfig.Type type : GlobalConfig.getAppConfig().jk_type) {
            if (type.name.equals(name)) {
                return type.code;
            }
        }
        return "";
    }
}
