/*
 * Bundles three strings for one image upload; the constructor stores them as given and does not
 * apply the JPG constant.
 */
package com.ralvavio.hzf.model;

/**
 * 上传图片封装类
 *
 */

public class UpLoadImage {
    public final static String JPG = "jpg";
    public String type;
    public String fuck;
    public String file;

    public UpLoadImage(String type, String fuck, String file) {
        this.type = type;
        this.fuck = fuck;
        this.file = file;
    }
}
