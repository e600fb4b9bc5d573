// Stands in for RegexUtils of blankj's utilcode: mobile and fixed-line number checks.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final String MOBILE = "1[3-9]\\d{9}";
    private static final String TEL = "0\\d{2,3}-?\\d{7,8}";

    /**
     * A mainland mobile number.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches(MOBILE, input);
    }

    /**
     * A fixed-line number with its area code.
     */
    public static boolean isTel(CharSequence input) {
        return input != null && Pattern.matches(TEL, input);
    }
}
