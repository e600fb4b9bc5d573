package com.ralvavio.hzf.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * The one progress dialog on screen, null when none shows.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, null, msg);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Two buttons: the first is the negative (left) one, the second the positive (right) one,
     * as in the fee dialogs ("取消", "确定").
     */
    public static void createMessageDialog(Context context, String title, String msg,
                                           String negative, DialogInterface.OnClickListener negativeListener,
                                           String positive, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    /**
     * Here the first button is the positive one; the second only closes the dialog. The dismiss
     * listener runs however the dialog closes.
     */
    public static void createMessageDialog(Context context, String title, String msg,
                                           String positive, DialogInterface.OnClickListener positiveListener,
                                           String negative, boolean cancelable,
                                           DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * A plain list; which in the listener is the tapped item's index.
     */
    public static void createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(items, listener).show();
    }
}
