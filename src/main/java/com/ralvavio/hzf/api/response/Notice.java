/*
 * Holds a single content string.
 */
package com.ralvavio.hzf.api.response;

public class Notice {
    public String content;
}
