// Stands in for ShareAction of a social-share SDK: hands the title, text and link to Android's
// own share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity mActivity;
    private String mTitle;
    private String mText;
    private String mUrl;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /**
     * The system chooser lists the apps that can share, so the platforms are not kept.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    /**
     * A plain-text share carries no image.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mUrl = url;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, mText + " " + mUrl);
        mActivity.startActivity(Intent.createChooser(send, mTitle));
    }
}
