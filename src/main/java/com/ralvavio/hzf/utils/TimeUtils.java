package com.ralvavio.hzf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Seconds since the epoch to "yyyy-MM-dd" in the default time zone.
     */
    public static String long2Date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
