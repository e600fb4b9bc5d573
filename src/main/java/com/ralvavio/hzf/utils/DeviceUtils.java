/*
 * Device helpers. One reads the installed version code. The others report the logged-in user's
 * device details or a funnel step to the server. Each report is encrypted by its request object,
 * then fired through send on a new thread and not awaited.
 */
package com.ralvavio.hzf.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OtherApi;
import com.ralvavio.hzf.api.request.AnalysisData;
import com.ralvavio.hzf.api.request.DeviceData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ServiceFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceUtils {

    /**
     * Version code of this app's own package; 0 only if the package manager cannot find it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Sends the logged-in user's device; the reply is ignored.
     */
    public static void submitDeviceInfo(Context context) {
        // Mobile number, stored device token, model, "android " plus the OS release, and the app
        // version. All are read at call time, so a user must already be stored.
        DeviceData data = new DeviceData(GlobalConfig.getUser().mobile, GlobalConfig.getDevicezwtoken(),
                Build.MODEL, "android " + Build.VERSION.RELEASE, Constant.APP_VERSION);
        send(ServiceFactory.createNewRetrofitService(OtherApi.class, context).deviceInfo(data.encrypt()));
    }

    /**
     * Sends a funnel event of the logged-in user ("1" login ... "6" loan applied); the reply is
     * ignored.
     */
    public static void submitAnalysisInfo(Context context, String type) {
        AnalysisData data = new AnalysisData(GlobalConfig.getUser().mobile, type);
        // type is passed through unchanged; the event codes are not checked here.
        send(ServiceFactory.createNewRetrofitService(OtherApi.class, context).analysis(data.encrypt()));
    }

    /**
     * Retrofit's Observable sends nothing until subscribed. The subscribe here starts the request
     * off the main thread, and onNext ignores the reply.
     */
    private static void send(Observable<BaseRespData> call) {
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData baseRespData) {
                    }
                });
    }
}
