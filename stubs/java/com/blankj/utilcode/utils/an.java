// Stands in for ToastUtils of blankj's utilcode: short and long toasts.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

public final class an {
    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void d(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
