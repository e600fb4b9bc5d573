/*
 * Drives ForgetPassActivity from its two entry points. Opened from login, it recovers a password:
 * a blank or unregistered mobile and a failed send are reported and leave the send button usable.
 * Commit checks the code and password on the screen before the server judges the code, and
 * afterwards only the new password logs in. Opened from More, it changes the logged-in user's
 * password with the mobile prefilled, and success logs out and returns to login.
 */
package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.setting.ForgetPassActivity;
import com.ralvavio.hzf.views.activity.setting.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PasswordJobTest extends AccountTest {

    @Test
    public void findsPasswordFromLoginAndOnlyTheNewOneWorks() throws Exception {
        // The user exists on the server but is marked logged out in the app, as after leaving the
        // account.
        User user = login();
        GlobalConfig.setLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_to_forget);
        ForgetPassActivity forget = next(login, ForgetPassActivity.class);
        // The title shows which of the two modes the screen is in.
        assertEquals("找回密码", title(forget));
        toast(forget, R.id.btn_send_code, "手机号不能为空");
        // a refused request leaves the button for another try
        type(forget, R.id.et_forget_phone, newMobile());
        toast(forget, R.id.btn_send_code, "该手机号尚未注册");
        assertTrue(forget.findViewById(R.id.btn_send_code).isClickable());
        // so does a failed one, and a failed commit says so too
        server.failNext("user/getIdentifyCode", null);
        toast(forget, R.id.btn_send_code, "请检查你的网络连接");
        assertTrue(forget.findViewById(R.id.btn_send_code).isClickable());
        type(forget, R.id.et_forget_phone, user.mobile);
        // Waiting for the countdown shows the send succeeded, so lastCode holds a code for this
        // mobile.
        sendCode(forget);

        // code, then password; a wrong code is the server's to refuse
        toast(forget, R.id.btn_commit, "验证码不能为空");
        // Appending "0" gives a code that is not empty yet differs from the sent one: it passes
        // the screen's checks, and the server refuses it.
        type(forget, R.id.et_forget_code, server.lastCode(user.mobile) + "0");
        toast(forget, R.id.btn_commit, "密码不能为空");
        type(forget, R.id.et_forget_pass, "secret2");
        toast(forget, R.id.btn_commit, "验证码错误");
        type(forget, R.id.et_forget_code, server.lastCode(user.mobile));
        server.failNext("user/getPass", null);
        toast(forget, R.id.btn_commit, "请检查你的网络连接");
        // A failed commit keeps the screen open for another try.
        assertFalse(forget.isFinishing());
        toast(forget, R.id.btn_commit, "修改成功,请重新登录");

        LoginActivity again = next(forget, LoginActivity.class);
        type(again, R.id.et_login_pass, "secret1");
        // The old password no longer works, and the new one does.
        toast(again, R.id.btn_login, "手机号或密码错误");
        type(again, R.id.et_login_pass, "secret2");
        toast(again, R.id.btn_login, "登录成功");
    }

    @Test
    public void changesPasswordFromMoreAndLogsOut() throws Exception {
        User user = login();
        // login() kept the login state, so More opens in its logged-in form and its change row
        // leads straight to the screen.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(more, R.id.rl_more_modify);
        ForgetPassActivity change = next(more, ForgetPassActivity.class);
        assertEquals("修改密码", title(change));
        // The mobile is filled in from the stored user.
        assertEquals(user.mobile, text(change, R.id.et_forget_phone));
        sendCode(change);
        type(change, R.id.et_forget_code, server.lastCode(user.mobile));
        type(change, R.id.et_forget_pass, "secret3");
        toast(change, R.id.btn_commit, "修改成功,请重新登录");
        // A successful change ends the session and sends the user to log in again.
        assertFalse(GlobalConfig.isLogin());
        next(change, LoginActivity.class);
    }

    /** Sends the code and waits for the countdown. */
    private static void sendCode(ForgetPassActivity screen) throws Exception {
        // The button shows a countdown ending in "秒后重发" only once the send succeeds, so the wait
        // also ensures the code exists before it is read.
        click(screen, R.id.btn_send_code);
        idleUntil(() -> text(screen, R.id.btn_send_code).endsWith("秒后重发"), 10000);
    }
}
