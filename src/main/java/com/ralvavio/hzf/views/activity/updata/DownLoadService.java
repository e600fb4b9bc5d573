package com.ralvavio.hzf.views.activity.updata;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.y;
import android.support.v4.app.bq;
import android.util.Log;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.views.activity.updata.fileload.FileCallback;
import com.ralvavio.hzf.views.activity.updata.fileload.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ai;
import okhttp3.al;
import okhttp3.av;
import okhttp3.ax;

import retrofit2.b.f;
import retrofit2.b_2;
import retrofit2.v;

public class DownLoadService extends Service {

    public static final String URL = "download";

    private Context mContext;
    private String url = "";

    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_DEFAULT_DIR";
    private String destFileName = "demowallet.apk";

    //下载进度（主要是用于刷新通知栏，防止频繁更新通知栏）
    private int preProgress = 0;
    private NotificationManager notificationManager;

    private bq.d builder;
    // 定义通知栏ID
    private int NOTIFY_ID = 1000;

    private v.a retrofit;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mContext = this;
        url = intent.getStringExtra(URL);
        loadFile(url);
        return super.onStartCommand(intent, flags, startId);
    }

    @y
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadFile(String url) {

        initNotification();

        if (retrofit == null) {
            retrofit = new v.a();
        }

        retrofit.a(initOkHttpClient())
                .a("http://www.app-host.example/api/")
                .a().a(IFileLoad.class)
                .loadFile(url).a(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file) {

                Log.e("zs", "请求成功");
                cancelNotification();
                installApk(file);
            }

            @Override
            public void onLoading(long progress, long total) {
                Log.e("zs", progress + "----" + total);

                updateNotification((progress * 100) / total);

            }

            @Override
            public void onFailure(b_2<ax> call, Throwable t) {

                Log.e("zs", "请求失败");
                cancelNotification();

            }
        });

    }


    /**
     * 安装应用
     *
     * @param file 应用文件
     */
    final void installApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    private al initOkHttpClient() {

        al.a clientBuilder = new al.a();
        clientBuilder.a(100000L, TimeUnit.SECONDS);

        // 包装响应体以回报下载进度
        clientBuilder.b().add(new ai() {
            @Override
            public av intercept(ai.a chain) throws IOException {
                av response = chain.a(chain.a());
                return response.i().a(new FileResponseBody(response)).a();
            }
        });
        return clientBuilder.c();
    }


    public interface IFileLoad {

        @f
        b_2<ax> loadFile(@retrofit2.b.v String url);
    }


    public void initNotification() {

        // 设置通知栏
        builder = new bq.d(mContext)
                // 设置下拉小图标
                .a(R.mipmap.icon)
                // 设置进度值和内容
                .b((CharSequence) "0%")
                // 设置标题
                .a((CharSequence) "演示钱包更新")
                // 设置进度条
                .a(100, 0, false);
        // 取得通知管理
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.c());
    }


    public void updateNotification(long progress) {

        if (preProgress < (int) progress) {
            // 更新下拉通知栏内容
            builder.b((CharSequence) (progress + "%"));
            // 更新进度条
            builder.a(100, (int) progress, false);
            // 显示
            notificationManager.notify(NOTIFY_ID, builder.c());
        }
        preProgress = (int) progress;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }
}
