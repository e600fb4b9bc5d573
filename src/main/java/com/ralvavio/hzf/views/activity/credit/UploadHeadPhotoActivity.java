/*
 * A screen that shows the user's current head photo from the server, lets the user pick and upload
 * a replacement, and saves the resulting URL to the profile. The shared field imgUrl connects the
 * steps. The initial fetch sets it, onUploadBmp replaces it after an upload, and submit sends
 * whatever it holds. Tapping the photo and tapping save both check the cached auth status first,
 * and status 99 or -96 stops the action with a long toast.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.schedulers.Schedulers;

public class UploadHeadPhotoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_head_photo)
    ImageView head_photo;
    @Bind(R.id.btn_save)
    Button but_save;

    /**
     * Holds the photo URL to save. When it is null or blank, submit refuses and asks for an upload
     * first.
     */
    String imgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("个人照片");
        getHeadpicData();
        head_photo.setOnClickListener(this);
        but_save.setOnClickListener(this);
    }

    private void getHeadpicData() {
        DialogUtils.showProgressDialog(this, "正在加载,请稍后...");
        NewAuthApi newauthapi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        if (newauthapi != null) {
            // Only onNext is overridden, so request errors go to BaseSubscriber's own onError.
            newauthapi.getFaceIcon(new AuthData(GlobalConfig.getUser().mobile).encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<com.ralvavio.hzf.api.response.FaceIconData>>() {
                @Override
                public void onNext(ResponseData<com.ralvavio.hzf.api.response.FaceIconData> responseData) {
                    DialogUtils.dismissProgressDialog();
                    // An unsuccessful reply leaves imgUrl unset and the photo view unchanged.
                    if (responseData.success) {
                        imgUrl = responseData.data.url;
                        if (!StringUtils.isSpace(imgUrl))
                            Glide.with(UploadHeadPhotoActivity.this).load(imgUrl)
                                    .placeholder(R.drawable.updata_gerenzhaopian)
                                    .into(head_photo);
                    }
                }

            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_head_photo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_photo:
                // A null auth status skips both checks, so picking a photo is allowed.
                if (GlobalConfig.getAuthStatus() != null) {
                    AuthRate authRate = GlobalConfig.getAuthStatus();

                    if (authRate.status==99) {
                            ToastUtils.showLongToast(mActivity,"您的钱包已通过,不能修改个人照片");
                        return;
                    }
                    if(authRate.status==-96) {
                            ToastUtils.showLongToast(mActivity,"您的钱包正在审核,暂时不能修改个人照片");
                        return;
                    }
                }
                // ChoosePhoto's results come back through onReturnBmp for the preview and
                // onUploadBmp for the URL.
                ChoosePhoto();
                break;
            case R.id.btn_save:
                // The same status checks are repeated for save, so the server URL loaded at start
                // cannot be saved while the status is 99 or -96.
                if (GlobalConfig.getAuthStatus() != null) {
                    AuthRate authRate = GlobalConfig.getAuthStatus();
                    if (authRate.status==99) {
                        ToastUtils.showLongToast(mActivity,"您的钱包已通过,不能修改个人照片");
                        return;
                    }
                    if(authRate.status==-96) {
                        ToastUtils.showLongToast(mActivity,"您的钱包正在审核,暂时不能修改个人照片");
                        return;
                    }
                }
                submit();
                break;
        }
    }

    private void submit() {
        // imgUrl may still hold the URL loaded at start, so saving without choosing a new photo
        // resends that URL.
        if (StringUtils.isSpace(imgUrl)) {
            ToastUtil.show("请先上传照片");
        } else {
            NewAuthApi newauthapi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
            if (newauthapi != null) {
                DialogUtils.showProgressDialog(this, "正在保存,请稍后...");
                // The request carries the cached user's mobile and the current imgUrl.
                newauthapi.saveFaceIcon_v2(new com.ralvavio.hzf.api.request.FaceIconData(GlobalConfig.getUser().mobile, imgUrl).encrypt())
                        .subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData responseData) {
                        DialogUtils.dismissProgressDialog();
                        if (!responseData.success) {
                            ToastUtil.show(responseData.msg);
                        } else {
                            ToastUtil.show(responseData.msg);
                            finish();
                        }
                    }

                });
            }
        }
    }

    @Override
    protected void onReturnBmp(Bitmap bmp) {
        super.onReturnBmp(bmp);
        // The preview updates right away. imgUrl changes only when onUploadBmp reports the
        // uploaded URL.
        head_photo.setImageBitmap(bmp);
    }

    @Override
    protected void onUploadBmp(String url) {
        super.onUploadBmp(url);
        // From here on, submit sends this uploaded URL in place of the one loaded at start.
        imgUrl = url;
    }
}
