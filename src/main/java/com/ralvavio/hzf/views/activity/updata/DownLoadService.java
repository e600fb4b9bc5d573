/*
 * Downloads an update package from the address in the start intent, shows percentage progress in a
 * notification, and hands the saved file to the system installer. onStartCommand stores the
 * address and calls loadFile. loadFile first posts a 0% notification, then builds a Retrofit
 * client whose OkHttp network interceptor wraps every response body in FileResponseBody, and
 * enqueues a GET handled by a FileCallback that writes to destFileDir and destFileName. The
 * callback's onLoading feeds updateNotification; onSuccess cancels the notification, installs the
 * file and stops the service, and onFailure cancels and stops. initNotification must run before
 * updateNotification or cancelNotification, because it creates the builder and manager they use.
 */
package com.ralvavio.hzf.views.activity.updata;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.views.activity.updata.fileload.FileCallback;
import com.ralvavio.hzf.views.activity.updata.fileload.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.Call;
import retrofit2.Retrofit;

public class DownLoadService extends Service {

    /**
     * Extra key under which the caller passes the download address; UpdateManager uses this
     * constant when starting the service.
     */
    public static final String URL = "download";

    private Context mContext;
    private String url = "";

    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_DEFAULT_DIR";
    private String destFileName = "demowallet.apk";

    //下载进度（主要是用于刷新通知栏，防止频繁更新通知栏）
    private int preProgress = 0;
    private NotificationManager notificationManager;

    private NotificationCompat.Builder builder;
    // 定义通知栏ID
    private int NOTIFY_ID = 1000;

    /**
     * Created once and kept across starts; the client and base URL are set again on each loadFile
     * call before building.
     */
    private Retrofit.Builder retrofitBuilder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mContext = this;
        url = intent.getStringExtra(URL);
        loadFile(url);
        // START_NOT_STICKY means the system will not recreate the service with this intent if it
        // is killed, so an interrupted download is not retried.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadFile(String url) {

        initNotification();

        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }

        // Retrofit requires a base URL, but the @Url parameter replaces it when the given address
        // is absolute; a relative address would resolve against this base.
        retrofitBuilder.client(initOkHttpClient())
                .baseUrl("http://www.app-host.example/api/")
                .build().create(IFileLoad.class)
                .loadFile(url).enqueue(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file) {

                Log.e("zs", "请求成功");
                cancelNotification();
                installApk(file);
                stopSelf();
            }

            @Override
            public void onLoading(long progress, long total) {
                Log.e("zs", progress + "----" + total);

                // Multiplying before dividing keeps whole percentages in long arithmetic: 512 of
                // 2048 bytes gives 51200 / 2048 = 25.
                updateNotification((progress * 100) / total);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("zs", "请求失败");
                cancelNotification();
                stopSelf();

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
        // Needed because the install activity is started from a Service context rather than from
        // an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    private OkHttpClient initOkHttpClient() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(100000L, TimeUnit.SECONDS);

        // 包装响应体以回报下载进度
        clientBuilder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new FileResponseBody(response)).build();
            }
        });
        return clientBuilder.build();
    }


    public interface IFileLoad {

        @GET
        Call<ResponseBody> loadFile(@retrofit2.http.Url String url);
    }


    public void initNotification() {

        // 设置通知栏
        builder = new NotificationCompat.Builder(mContext)
                // 设置下拉小图标
                .setSmallIcon(R.mipmap.icon)
                // 设置进度值和内容
                .setContentText("0%")
                // 设置标题
                .setContentTitle("演示钱包更新")
                // 设置进度条
                .setProgress(100, 0, false);
        // 取得通知管理
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }


    public void updateNotification(long progress) {

        // Posts only when the whole percentage rises, so repeated 25s after a posted 25 cost
        // nothing, and at most about a hundred notifications are sent.
        if (preProgress < (int) progress) {
            // 更新下拉通知栏内容
            builder.setContentText(progress + "%");
            // 更新进度条
            builder.setProgress(100, (int) progress, false);
            // 显示
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }
}
