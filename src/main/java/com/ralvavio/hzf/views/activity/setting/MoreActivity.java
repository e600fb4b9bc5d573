/*
 * Shows the settings screen. onCreate titles it, displays the installed version name and hooks
 * each row to its action. Changing the password and sending feedback need the login flag, and
 * otherwise open the login screen. About opens a web page, help runs an update check, and exit
 * clears the login flag and closes the screen. The exit button is shown only when the login flag
 * is set at creation.
 */
package com.ralvavio.hzf.views.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.updata.UpdateManager;

public class MoreActivity extends BaseActivity {
    @Bind(R.id.rl_more_modify)
    RelativeLayout relativeLayoutModify;
    @Bind(R.id.rl_more_feedback)
    RelativeLayout relativeLayoutFeedback;
    @Bind(R.id.rl_more_about)
    RelativeLayout relativeLayoutAbout;
    @Bind(R.id.rl_more_help)
    RelativeLayout relativeLayoutHelp;
    @Bind(R.id.btn_exit)
    Button buttonExit;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("个人中心");
        try {
            // Reads the versionName of this app's own package with no extra flags; if the package
            // lookup fails, "1.0" is shown instead.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("1.0");
        }
        relativeLayoutModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login flag is read at click time, not at creation, so its current value
                // decides the target screen.
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, ForgetPassActivity.class);
                    // This title both titles ForgetPassActivity and makes it prefill the stored
                    // user's phone number.
                    intent.putExtra(ForgetPassActivity.TITLE, "修改密码");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        relativeLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }

            }

        });
        relativeLayoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://www.company.example/api/page/35");
                startActivity(intent);
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the login flag is cleared here before the screen closes.
                GlobalConfig.setLogin(false);
                finish();

            }
        });
        relativeLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help row runs an update check through UpdateManager instead of opening a
                // page.
                new UpdateManager(MoreActivity.this).checkUpdateWithToast(false);
            }
        });
        // Visibility is set only here in onCreate, from the login flag at that moment.
        if (GlobalConfig.isLogin()) {
            buttonExit.setVisibility(View.VISIBLE);
        } else {
            buttonExit.setVisibility(View.GONE);
        }
    }
}
