/*
 * Holds a single url string.
 */
package com.ralvavio.hzf.api.response;

public class FaceIconData {
    public String url;
}
