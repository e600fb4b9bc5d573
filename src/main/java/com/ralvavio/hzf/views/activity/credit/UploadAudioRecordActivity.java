/*
 * Voice-recording step with record and upload buttons. The record button toggles a MediaRecorder
 * that writes AMR audio into one cache file, overwritten by each new take. Upload runs only when
 * no recording is running and the file exists. The file is sent through BaseActivity.uploadFile,
 * which delivers the returned URL to onUploadBmp. That override saves the URL with the user's
 * mobile via saveAudio_v2 and closes with RESULT_OK on success.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.FaceIconData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Auth item 5: the user reads record_hint aloud. The clip is recorded to voice.3gp in the cache
 * dir and uploaded, and its URL saved; closes with RESULT_OK once the server has saved it.
 */
public class UploadAudioRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Non-null only while a recording is running; onClick uses this to pick start or stop.
     */
    private MediaRecorder recorder;
    private File audioFile;
    private Button buttonRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("钱包开通录音");
        ((TextView) findViewById(R.id.tv_record_hint)).setText(GlobalConfig.getAppConfig().record_hint);
        // Same path every time, so a new recording replaces the last one.
        audioFile = new File(getCacheDir(), "voice.3gp");
        buttonRecord = (Button) findViewById(R.id.btn_record);
        buttonRecord.setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the upload button comes from the record button.
        if (v.getId() == R.id.btn_upload) {
            upload();
        } else if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * MediaRecorder needs source, output format, encoder and file set in this order before
     * prepare, and prepare before start.
     */
    private void startRecord() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            ToastUtil.show("无法录音");
            return;
        }
        recorder.start();
        buttonRecord.setText("停止录音");
    }

    private void stopRecord() {
        // stop finalises the file, and release frees the microphone. Clearing the field marks
        // recording as over, which upload checks.
        recorder.stop();
        recorder.release();
        recorder = null;
        buttonRecord.setText("重新录音");
    }

    private void upload() {
        // A file still being written, or none at all, is refused with the same prompt.
        if (recorder != null || !audioFile.exists()) {
            ToastUtil.show("请先录音");
            return;
        }
        // Goes through the shared multipart upload; the file is sent as is, not as an image.
        uploadFile("voice.3gp", RequestBody.create(MediaType.parse("audio/3gpp"), audioFile));
    }

    @Override
    protected void onUploadBmp(String url) {
        // FaceIconData carries the mobile and URL pair; saveAudio_v2 stores it as this user's
        // recording.
        ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity)
                .saveAudio_v2(new FaceIconData(GlobalConfig.getUser().mobile, url).encrypt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData baseRespData) {
                        // The server message is shown in every case; only success ends the screen.
                        ToastUtil.show(baseRespData.msg);
                        if (baseRespData.success) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Frees the microphone if the screen closes while recording.
        if (recorder != null) {
            recorder.release();
        }
        super.onDestroy();
    }
}
