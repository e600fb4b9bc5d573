// Stands in for SHARE_MEDIA of a social-share SDK: the platforms a share board offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS
}
