/*
 * Checks MoreActivity, opened from the Me tab, in both login states. Logged out, the rows that
 * need an account lead to login and the about row opens its web page. The update row reports the
 * latest version until the server's version is raised, after which an update dialog opens on this
 * screen. Logged in, feedback is checked for content, survives one failed send and reaches the
 * server, and the exit button logs out.
 */
package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.setting.FeedBackActivity;
import com.ralvavio.hzf.views.activity.setting.MoreActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;
import com.ralvavio.hzf.widgit.GlobalDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MoreJobTest extends AccountTest {

    @Test
    public void loggedOutMoreGatesItsRowsAndChecksForUpdates() throws Exception {
        // No login() here, so the screen is expected in its logged-out form, with the exit button
        // hidden.
        MoreActivity more = more(meTab());
        assertEquals("1.0", text(more, R.id.tv_version));
        assertEquals(View.GONE, more.findViewById(R.id.btn_exit).getVisibility());
        // Both the change-password and feedback rows start login instead of their own screens.
        click(more, R.id.rl_more_modify);
        next(more, LoginActivity.class);
        click(more, R.id.rl_more_feedback);
        next(more, LoginActivity.class);
        click(more, R.id.rl_more_about);
        WebView page = next(more, WebViewActivity.class).findViewById(R.id.web_view);
        // getLastLoadedUrl gives the URL the WebView was asked to load, so no page has to render.
        assertEquals("http://www.company.example/api/page/35", shadowOf(page).getLastLoadedUrl());

        // toast() waits for the final toast; the earlier checking toast is no longer the latest,
        // so showedToast confirms it separately.
        toast(more, R.id.rl_more_help, "已经是最新版本");
        assertTrue(ShadowToast.showedToast("正在检查新版本"));
        server.setVersion(2);
        try {
            click(more, R.id.rl_more_help);
            // The dialog's context is a wrapper, and its base context is compared with the More
            // screen, so a dialog shown on another activity does not count.
            idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GlobalDialog
                    && ((ContextWrapper) d.getContext()).getBaseContext() == more), 10000);
        } finally {
            // The version is restored in finally, so later tests get the latest-version answer
            // even if the wait fails.
            server.setVersion(1);
        }
    }

    @Test
    public void feedbackReachesTheServerAndExitLogsOut() throws Exception {
        User user = login();
        MainActivity main = meTab();
        // With a login, the Me tab hides its login button.
        assertEquals(View.GONE, main.findViewById(R.id.btn_me_login).getVisibility());
        MoreActivity more = more(main);
        click(more, R.id.rl_more_feedback);
        FeedBackActivity feed = next(more, FeedBackActivity.class);
        toast(feed, R.id.btn_submit, "内容不能为空");
        type(feed, R.id.et_content, "还款提醒再早一点");
        server.failNext("other/feedBack", null);
        // A failed send keeps the screen open with the text still typed, ready for the retry
        // below.
        toast(feed, R.id.btn_submit, "请检查你的网络连接");
        assertFalse(feed.isFinishing());
        toast(feed, R.id.btn_submit, "感谢您的反馈，我们会尽快处理");
        assertTrue(feed.isFinishing());
        // The server keeps feedback per mobile; its first entry is a map holding the submitted
        // content.
        assertEquals("还款提醒再早一点", ((Map<?, ?>) server.feedback(user.mobile).get(0)).get("content"));

        assertEquals(View.VISIBLE, more.findViewById(R.id.btn_exit).getVisibility());
        click(more, R.id.btn_exit);
        assertFalse(GlobalConfig.isLogin());
        assertTrue(more.isFinishing());
    }

    /** Opens MoreActivity from the Me tab's row. */
    private static MoreActivity more(MainActivity main) throws Exception {
        // The title check confirms the row opened the settings screen and not another one of the
        // same class use.
        click(main, R.id.tv_me_more);
        MoreActivity more = next(main, MoreActivity.class);
        assertEquals("个人中心", title(more));
        return more;
    }
}
