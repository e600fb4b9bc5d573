// Stands in for StringUtils of blankj's utilcode: the empty and blank checks.
package com.blankj.utilcode.utils;

public final class StringUtils {
    /**
     * Null or no characters.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null or only whitespace.
     */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
