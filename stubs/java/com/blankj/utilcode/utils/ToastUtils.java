// Stands in for ToastUtils of blankj's utilcode: short and long toasts.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShortToastSafe(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
