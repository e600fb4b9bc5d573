package com.ralvavio.hzf.views.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.views.fragment.MainActivity;

/**
 * Shows a full-screen image built in code rather than from a layout, then opens MainActivity after
 * three seconds, unless the user has left it before then.
 */
public class SplashActivity extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(R.mipmap.page).centerCrop().into(imageView);
        setContentView(imageView);
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not come here again.
                finish();
            }

        }, 3000);  //延迟3秒
    }

    @Override
    protected void onDestroy() {
        // Back during the delay leaves the app, so the main screen must not open after all.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
