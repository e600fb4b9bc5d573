// Stands in for MobclickAgent of an analytics SDK: keeps the current page session and logs it
// instead of posting it to the service.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static String sPage;
    private static long sStart;

    public static void onResume(Context context) {
        sPage = context.getClass().getName();
        sStart = SystemClock.elapsedRealtime();
        Log.i(TAG, "page start: " + sPage);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "page end: " + sPage + " after " + (SystemClock.elapsedRealtime() - sStart)
                + " ms");
    }
}
