/*
 * Holds one ad entry's thumb, url and id, all kept as strings.
 */
package com.ralvavio.hzf.model;

/**
 * 广告数据
 */

public class AdProduct {
    public String thumb;
    public String url;
    public String id;
}
