/*
 * Holds three strings and an int status.
 */
package com.ralvavio.hzf.api.response;

/**
 * status 0 is unsettled.
 */
public class Recommand {
    public String content, fromname, addtime;
    public int status;
}
