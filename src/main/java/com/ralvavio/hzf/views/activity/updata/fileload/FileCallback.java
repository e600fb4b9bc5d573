package com.ralvavio.hzf.views.activity.updata.fileload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import org.apache.commons.io.IOUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Saves a downloaded body to destFileDir/destFileName. The progress that FileResponseBody posts
 * on RxBus reaches onLoading on the main thread until the body is saved.
 */
public abstract class FileCallback implements Callback<ResponseBody> {

    private String destFileDir;
    private String destFileName;
    private Subscription subscription;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        subscription = RxBus.getDefault().toObservable(FileLoadingBean.class)
                // FileResponseBody posts on every read, faster than the main thread takes them:
                // only the newest progress waits for it.
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileLoadingBean>() {
                    @Override
                    public void call(FileLoadingBean bean) {
                        onLoading(bean.getProgress(), bean.getTotal());
                    }
                });
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        subscription.unsubscribe();
        File file;
        try {
            file = saveFile(response.body());
        } catch (Exception e) {
            // An HTTP error has no body; it fails like a broken connection.
            onFailure(call, e);
            return;
        }
        onSuccess(file);
    }

    private File saveFile(ResponseBody body) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        IOUtils.copy(in, out);
        out.close();
        in.close();
        return file;
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);
}
