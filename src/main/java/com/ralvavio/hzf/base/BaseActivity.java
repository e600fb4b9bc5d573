package com.ralvavio.hzf.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.http.OtherApi;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the screens: sets the layout, binds the annotated views, and gives the title bar
 * (id title_bar, required in every layout) a back button. Also picks and uploads photos.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final int REQUEST_PHOTO = 1001;

    public Activity mActivity;
    protected TitleBar titleBar;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mActivity = this;
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the gallery. The picked image goes to onReturnBmp, is uploaded, and the URL the
     * server returns goes to onUploadBmp.
     */
    protected void ChoosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            onReturnBmp(bmp);
            uploadBmp(bmp);
        } catch (IOException e) {
            ToastUtil.show("图片读取失败");
        }
    }

    private void uploadBmp(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        uploadFile("photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
    }

    /**
     * Uploads one file as the multipart call; the URL the server returns goes to onUploadBmp.
     */
    protected void uploadFile(String fileName, RequestBody body) {
        ServiceFactory.createNewRetrofitService(OtherApi.class, this)
                .uploadImage(MultipartBody.Part.createFormData("file", fileName, body))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<String>>() {
                    @Override
                    public void onNext(ResponseData<String> respData) {
                        if (respData.success) {
                            onUploadBmp(respData.data);
                        } else {
                            ToastUtil.show(respData.msg);
                        }
                    }
                });
    }

    /**
     * The picked image, before it is uploaded.
     */
    protected void onReturnBmp(Bitmap bmp) {
    }

    /**
     * The server URL of the uploaded image.
     */
    protected void onUploadBmp(String url) {
    }
}
