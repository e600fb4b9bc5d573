/*
 * Walks the login screen, opened from the Me tab of a logged-out, expired session. It checks the
 * prefilled mobile, then tries each input check in order by feeding just enough to pass the ones
 * before. After that come the server's refusal of a wrong password, a failed request, and a
 * successful login whose location report fails. Each step clicks the login button and waits for
 * its toast. failNext is set before each request meant to fail in transport.
 */
package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AccountTest {

    @Test
    public void logsInFromTheMeTabAfterItsChecks() throws Exception {
        // login() leaves the user logged in; the next two lines undo that, so the Me tab shows its
        // login button.
        User user = login();
        GlobalConfig.setLogin(false);
        expire();
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_me_login).getVisibility());
        click(main, R.id.btn_me_login);
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals(user.mobile, text(login, R.id.et_login_phone));
        // The stored user is cleared after the prefill has been read, so the final mobile check
        // shows the login stored the user anew.
        GlobalConfig.setUser(null);

        // the first failing check wins: network, phone, password, phone format
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back after the no-network check.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        toast(login, R.id.btn_login, "请检查你的网络连接");
        shadowOf(cm).setActiveNetworkInfo(net);
        // A lone space is reported as an empty phone.
        type(login, R.id.et_login_phone, " ");
        toast(login, R.id.btn_login, "手机号不能为空");
        // "12345" is not empty, so it passes the phone check. Its format is checked only after the
        // password, so the password toast comes first.
        type(login, R.id.et_login_phone, "12345");
        toast(login, R.id.btn_login, "密码不能为空");
        type(login, R.id.et_login_pass, "secret1");
        toast(login, R.id.btn_login, "手机号格式不正确");

        type(login, R.id.et_login_phone, user.mobile);
        type(login, R.id.et_login_pass, "secret2");
        // With the right format, the wrong password reaches the server, which refuses it; the
        // screen must stay open and logged out.
        toast(login, R.id.btn_login, "手机号或密码错误");
        assertFalse(GlobalConfig.isLogin() || login.isFinishing());
        // a failed request closes the progress dialog and says so, as does a failed location report
        server.failNext("user/login", null);
        toast(login, R.id.btn_login, "请检查你的网络连接");
        // After a failed request the progress dialog must be closed, not left spinning.
        assertFalse(GlobalConfig.isLogin() || ShadowDialog.getLatestDialog().isShowing());

        server.failNext("user/location", null);
        type(login, R.id.et_login_pass, "secret1");
        ShadowToast.reset();
        // Two toasts must be seen, the success and the failed report, so this waits on showedToast
        // rather than on the latest toast.
        click(login, R.id.btn_login);
        idleUntil(() -> ShadowToast.showedToast("登录成功") && ShadowToast.showedToast("请检查你的网络连接"), 10000);
        // The failed report does not undo the login: the session is fresh and the screen closes.
        assertTrue(GlobalConfig.isLogin() && !GlobalConfig.isLoginExpire() && login.isFinishing());
        assertEquals(user.mobile, GlobalConfig.getUser().mobile);
        idleUntil(() -> server.events(user.mobile).contains("1"), 5000);
    }
}
