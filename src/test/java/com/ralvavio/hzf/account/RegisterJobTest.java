/*
 * Registers a new user through RegisterActivity, opened from login, then logs in with the new
 * account. Along the way it checks the city text's default and chosen value and the two agreement
 * links. It tests the send-code button through a failed send, a countdown and a throttled resend.
 * It then tests the form checks in order, before a wrong code, a failed request and a successful
 * registration.
 */
package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class RegisterJobTest extends AccountTest {

    @Test
    public void registersFromLoginThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_to_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // This is the city shown before any choice is made.
        assertEquals("北京市北京市", text(reg, R.id.tv_reg_city));

        // the picker opens at the second province's second city
        click(reg, R.id.rl_select_city);
        assertEquals("选择城市", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Confirming at once takes the picker's starting selection, which the text then shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省深圳市", text(reg, R.id.tv_reg_city));

        click(reg, R.id.tv_register_agree);
        // Each link opens WebViewActivity, and the check reads the URL passed in its intent extra.
        assertEquals("http://www.app-portal.example/api/page/23", next(reg, WebViewActivity.class).getIntent().getStringExtra("WEBVIEW_URL"));
        click(reg, R.id.tv_lable_privacy);
        assertEquals("http://www.app-portal.example/api/page/24", next(reg, WebViewActivity.class).getIntent().getStringExtra("WEBVIEW_URL"));

        // A fresh mobile keeps the server's per-mobile code limit from carrying over from other
        // tests.
        String mobile = newMobile();
        toast(reg, R.id.btn_send_code, "电话不能为空");
        type(reg, R.id.et_reg_phone, mobile);
        // failed requests say so, leave the button for another try and close the progress dialog
        server.failNext("user/getIdentifyCode", null);
        toast(reg, R.id.btn_send_code, "请检查你的网络连接");
        assertTrue(reg.findViewById(R.id.btn_send_code).isClickable());
        click(reg, R.id.btn_send_code);
        idleUntil(() -> text(reg, R.id.btn_send_code).endsWith("秒后重发"), 5000);
        // Advances the simulated clock by 60 s, so the countdown runs out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(reg, R.id.btn_send_code));
        // The button is usable again, yet the server still refuses a new code for this mobile, and
        // the button stays clickable after the refusal.
        toast(reg, R.id.btn_send_code, "验证码已发送，请60秒后再试");
        assertTrue(reg.findViewById(R.id.btn_send_code).isClickable());

        // name, code, password: the first empty one is reported
        toast(reg, R.id.btn_reg, "姓名不能为空");
        type(reg, R.id.et_reg_name, "李四");
        toast(reg, R.id.btn_reg, "验证码不能为空");
        // As on the password screen, the extra "0" gets past the local checks so that the server
        // refuses the code.
        type(reg, R.id.et_reg_code, server.lastCode(mobile) + "0");
        toast(reg, R.id.btn_reg, "密码不能为空");
        type(reg, R.id.et_reg_pass, "secret9");
        toast(reg, R.id.btn_reg, "验证码错误");
        type(reg, R.id.et_reg_code, server.lastCode(mobile));
        server.failNext("user/register", null);
        toast(reg, R.id.btn_reg, "请检查你的网络连接");
        // A failed registration keeps the screen open and closes the progress dialog.
        assertFalse(reg.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        toast(reg, R.id.btn_reg, "注册成功");
        assertTrue(reg.isFinishing());

        // Success opens login, where the new mobile and password must work.
        LoginActivity again = next(reg, LoginActivity.class);
        type(again, R.id.et_login_phone, mobile);
        type(again, R.id.et_login_pass, "secret9");
        toast(again, R.id.btn_login, "登录成功");
    }
}
