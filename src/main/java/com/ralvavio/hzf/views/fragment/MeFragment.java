/*
 * Profile tab fragment. The messages and referral rows open their screens only when a user is
 * logged in, and send the user to login otherwise. The settings row always opens. The login button
 * is shown or hidden again on each resume, so it disappears after a successful login.
 */
package com.ralvavio.hzf.views.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.views.activity.commisson.RecommandListActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.message.MessageActivity;
import com.ralvavio.hzf.views.activity.setting.MoreActivity;
import com.ralvavio.hzf.widgit.TitleBar;

/**
 * Tab 4: rows to the messages, the referral list and the settings, and a login button while
 * logged out.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept as a field so onResume can toggle it without another lookup.
     */
    private View loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // The home tab already lets the window draw behind the status bar from KitKat on.
        titleBar.setImmersive(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        titleBar.setTitle("我的");
        view.findViewById(R.id.tv_me_message).setOnClickListener(this);
        view.findViewById(R.id.tv_me_recommand).setOnClickListener(this);
        view.findViewById(R.id.tv_me_more).setOnClickListener(this);
        loginButton = view.findViewById(R.id.btn_me_login);
        loginButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In onResume rather than onCreateView, so coming back from LoginActivity updates the
        // button.
        loginButton.setVisibility(GlobalConfig.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The messages and referral rows go through open's login check.
            case R.id.tv_me_message:
                open(MessageActivity.class);
                break;
            case R.id.tv_me_recommand:
                open(RecommandListActivity.class);
                break;
            case R.id.tv_me_more:
                // Settings opens whether or not a user is logged in.
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.btn_me_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    /**
     * These screens read the stored user, so they open the login page while logged out.
     */
    private void open(Class<?> screen) {
        // Logged out, tapping messages starts LoginActivity, not MessageActivity; the user must
        // tap the row again after logging in.
        startActivity(new Intent(getActivity(), GlobalConfig.isLogin() ? screen : LoginActivity.class));
    }
}
