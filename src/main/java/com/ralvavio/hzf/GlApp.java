/*
 * Application class that publishes itself through a static accessor and hands its context to
 * GlobalConfig. It tracks each activity from creation to destruction through the lifecycle
 * callbacks and starts an asynchronous config request, storing the result in GlobalConfig on
 * success. finishAllActivity depends on the list those callbacks keep.
 */
package com.ralvavio.hzf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The application: sets up GlobalConfig, keeps the live activities and fetches the app config.
 */
public class GlApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; getApplication returns null until then.
     */
    private static GlApp instance;
    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static GlApp getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run later in onCreate can already reach getApplication.
        instance = this;
        GlobalConfig.setContext(this);
        registerActivityLifecycleCallbacks(this);
        // The request runs on a new thread and its result arrives on the main thread. A response
        // whose success is false leaves the config unchanged, and errors are left to
        // BaseSubscriber.
        ServiceFactory.createNewRetrofitService(AppApi.class, this).getConfig()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<AppConfig>>() {
                    @Override
                    public void onNext(ResponseData<AppConfig> resp) {
                        if (resp.success) {
                            GlobalConfig.setAppConfig(resp.data);
                        }
                    }
                });
    }

    public void finishAllActivity() {
        // Iterates over a copy, so removals made by onActivityDestroyed while finishing cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove matches with equals, so an activity that was never added is ignored.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
