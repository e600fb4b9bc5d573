/*
 * Checks the server's latest app version and offers to download it when it is newer than the
 * installed one. checkUpdate and checkUpdateMain fetch the record from AppApi on a new thread and
 * deliver it on the main thread. They store it in mupdateApp, then call showUpdateResult or
 * showUpdateIfNewer; the first also toasts that the app is current, the second stays silent.
 * Confirming the dialog starts DownLoadService with the record's download address.
 */
package com.ralvavio.hzf.views.activity.updata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.response.UpdateApp;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.GlobalDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更新逻辑控制
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Latest server response; replaced on each successful check and read again when the dialog's
     * confirm button is pressed.
     */
    public UpdateApp mupdateApp = new UpdateApp();

    Context mContext;


    public UpdateManager(Context mContext) {
        this.mContext = mContext;
    }

    public void checkUpdateWithToast(final boolean isToast) {
        ToastUtil.shortShow("正在检查新版本");
        checkUpdate(isToast);
    }

    public void checkUpdate(final boolean isToast) {
        ServiceFactory.
                createNewRetrofitService(AppApi.class, mContext).
                getUpdateApp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UpdateApp>() {
                    @Override
                    public void onNext(UpdateApp updateApp) {

                        mupdateApp = updateApp;
                        showUpdateResult(isToast);
                    }
                });
    }

    public void showUpdateResult(final boolean isToast) {

        // The server version is a string parsed as an int and compared with the installed version
        // code: with installed 5, server "6" shows the dialog and server "5" toasts instead; a
        // non-numeric value throws NumberFormatException.
        if (DeviceUtils.getVersionCode(mContext) <
                Integer.parseInt(mupdateApp.android.version)) {
            showNoticeDialog(mupdateApp.android.desc);

        } else {
            ToastUtil.show("已经是最新版本");
        }
    }

    public void checkUpdateMain() {
        ServiceFactory.
                createNewRetrofitService(AppApi.class, mContext).
                getUpdateApp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UpdateApp>() {
                    @Override
                    public void onNext(UpdateApp updateApp) {

                        mupdateApp = updateApp;
                        showUpdateIfNewer();
                    }
                });
    }

    public void showUpdateIfNewer() {

        if (DeviceUtils.getVersionCode(mContext) <
                Integer.parseInt(mupdateApp.android.version)) {
            showNoticeDialog(mupdateApp.android.desc);
        }
    }

    private void showNoticeDialog(String content) {

        GlobalDialog alert = new GlobalDialog(mContext,
                "版本更新",
                content,
                "确定",
                new DialogInterface.OnClickListener() {
                    // Reads the address from mupdateApp when clicked and passes it under
                    // DownLoadService.URL, the key the service reads in onStartCommand.
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(mContext, DownLoadService.class);
                        intent.putExtra(DownLoadService.URL, mupdateApp.android.url);
                        mContext.startService(intent);
                        dialog.dismiss();
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }
}
