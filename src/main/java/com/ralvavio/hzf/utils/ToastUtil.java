package com.ralvavio.hzf.utils;

import android.widget.Toast;

import com.ralvavio.hzf.api.common.GlobalConfig;

/**
 * Toasts on the application context; call them on the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(GlobalConfig.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void shortShow(String msg) {
        Toast.makeText(GlobalConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
