// Stands in for StringUtils of blankj's utilcode: the empty and blank checks.
package com.blankj.utilcode.utils;

public final class aj {
    /**
     * isEmpty: null or no characters.
     */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * isSpace: null or only whitespace.
     */
    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }
}
