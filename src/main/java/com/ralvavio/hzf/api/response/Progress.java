/*
 * Holds two strings, addtime and bz.
 */
package com.ralvavio.hzf.api.response;

public class Progress {
    public String addtime, bz;
}
