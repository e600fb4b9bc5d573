/*
 * Robolectric tests of the home tab of MainActivity, checked against the cached AppConfig and the
 * test server. home waits for the config, builds MainActivity and returns the window's root view.
 * The tests then click views and read what those clicks started through next, which polls the
 * shadow of main. They cover the notice list, banner addresses, the share action's login check,
 * the contact popup, the tiles and the guide rows. One test points the API host property at a
 * local HttpServer and puts the shared address back in finally.
 */
package com.ralvavio.hzf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.response.Notice;
import com.ralvavio.hzf.api.services.AesCBC;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.fragment.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class HomeTest extends AppTest {
    /**
     * main is set by home and is replaced by the guide screen in the last test. next and click
     * read the intents started by whatever activity it holds.
     */
    Activity main;
    /**
     * config is taken by home, and the banner test edits it and stores it back with setAppConfig.
     */
    AppConfig config;

    /** The home tab as the app opens it. */
    View home() throws Exception {
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        // The config must be cached before the tab is built, and it is kept in config for the
        // assertions.
        config = GlobalConfig.getAppConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.cycle_view) != null, 2000);
        // The root view spans the whole window, so callers can find any view of the tab from it.
        return main.findViewById(R.id.cycle_view).getRootView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    Intent next() throws Exception {
        // A one-slot array lets the lambda hand back the intent it polled, because a lambda cannot
        // assign to a local variable. Each poll takes one intent off the queue.
        Intent[] i = new Intent[1];
        idleUntil(() -> (i[0] = shadowOf(main).getNextStartedActivity()) != null, 2000);
        return i[0];
    }

    String click(View v, int id) throws Exception {
        v.findViewById(id).performClick();
        return next().getComponent().getShortClassName();
    }

    ViewFlipper notices(View v) throws Exception {
        ViewFlipper f = (ViewFlipper) v.findViewById(R.id.id_scrollNoticeTitle);
        // The layout's own empty item stands there until the reply replaces it.
        idleUntil(() -> ((TextView) f.getChildAt(0)).getText().length() > 0, 5000);
        return f;
    }

    @Test
    public void bannerAnnouncementAndTheServersNotices() throws Exception {
        server.addOrder(login().mobile, 3000, 99);
        View v = home();
        assertEquals(config.announce, text(v, R.id.tv_announce));
        ViewFlipper f = notices(v);
        // The expected notices come straight from the API: the flipper must hold one child per
        // notice, with the first notice's content first.
        List<Notice> list = ServiceFactory.createNewRetrofitService(AppApi.class, main).getnotice().toBlocking().single().data;
        assertEquals(list.size(), f.getChildCount());
        assertEquals(list.get(0).content, ((TextView) f.getChildAt(0)).getText().toString());

        Intent web = banner(v);
        // A banner address with no query string gets ?apiversion=1 added to its end.
        assertEquals(config.banner_ads.get(0).url + "?apiversion=1", web.getStringExtra("WEBVIEW_URL"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("WEBVIEW_URL"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // A banner address that has a query string already gets the flag after "&".
        config.banner_ads.get(0).url += "?id=1";
        GlobalConfig.setAppConfig(config);
        // Building the tab again makes the banner read the edited address, so page/1?id=1 becomes
        // page/1?id=1&apiversion=1.
        assertEquals(server.base + "api/page/1?id=1&apiversion=1", banner(home()).getStringExtra("WEBVIEW_URL"));
    }

    /** Taps the banner in view. */
    Intent banner(View v) throws Exception {
        // The banner's first child is its ViewPager. Only the page whose left edge equals the
        // pager's scroll position, which is the page in view, gets clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) v.findViewById(R.id.cycle_view)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        return next();
    }

    @Test
    public void noticesGreetFiveTimesWhenTheServerHasNone() throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        // The reply copies the server's form: success is true and data is the empty JSON array
        // encrypted with AesCBC. A JDK HttpServer serves it on a free loopback port, chosen by
        // asking for port 0.
        reply.addProperty("data", AesCBC.getInstance().encrypt("[]"));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/app/getnotice", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // The config is fetched before the host changes, because the local server answers only the
        // notice path.
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        // From here on the notice request goes to the local server. finally restores the shared
        // server's address and stops the local server, so later tests are not affected.
        System.setProperty("hzf.api.host", "http://127.0.0.1:" + http.getAddress().getPort() + "/api/");
        try {
            ViewFlipper f = notices(home());
            // With no notices from the server, the flipper holds five items and the fifth starts
            // with the welcome text.
            assertEquals(5, f.getChildCount());
            assertTrue(((TextView) f.getChildAt(4)).getText().toString().startsWith("欢迎您使用"));
        } finally {
            System.setProperty("hzf.api.host", server.base + "api/");
            http.stop(0);
        }
    }

    @Test
    public void shareNeedsLoginThenSharesTheUsersLink() throws Exception {
        // The share button is the first child of the title bar's third child.
        View share = ((ViewGroup) ((ViewGroup) home().findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0);
        share.performClick();
        // When logged out, share opens the login screen. After login the same view starts a
        // chooser around a send intent whose text is share_content, a space, share_url_user and
        // the user's mobile.
        assertEquals(".views.activity.login.LoginActivity", next().getComponent().getShortClassName());
        User user = login();
        share.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(config.share_content + " " + config.share_url_user + user.mobile, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    PopupWindow popup(View v) {
        ((ViewGroup) v.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void contactPopupCopiesIdsCallsAndCloses() throws Exception {
        View v = home();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        PopupWindow p = popup(v);
        // Each contact icon copies its config value to the clipboard and shows a toast on how to
        // add it. The wx icon and the phone icon also close the popup.
        p.getContentView().findViewById(R.id.iv_contact_wx).performClick();
        assertEquals(config.kf_weixin, cm.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("微信号已复制，请在您的微信中自行添加"));
        assertFalse(p.isShowing());
        popup(v).getContentView().findViewById(R.id.iv_contact_qq).performClick();
        assertEquals(config.kf_qq, cm.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("QQ号已复制，请在您的QQ中自行添加"));
        popup(v).getContentView().findViewById(R.id.iv_contact_phone).performClick();
        // The phone icon places a call to tel: followed by kf_phone.
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + config.kf_phone, call.getDataString());
        assertFalse(p.isShowing());
        p = popup(v);
        p.getContentView().findViewById(R.id.btn_dismiss).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void rowsOpenTheirScreensAndTheGuideItsPages() throws Exception {
        View v = home();
        // When logged out, both rows lead to login. When logged in, they open the credit screen
        // and the bill screen.
        assertEquals(".views.activity.login.LoginActivity", click(v, R.id.rl_my_check));
        assertEquals(".views.activity.login.LoginActivity", click(v, R.id.rl_today_sign));
        login();
        assertEquals(".views.activity.credit.CreditMainActivity", click(v, R.id.rl_my_check));
        assertEquals(".views.activity.bill.MeOrderActivity", click(v, R.id.rl_today_sign));
        v.findViewById(R.id.rl_progress_query).performClick();
        // main becomes the guide screen, built from the intent the progress row started, so next
        // now reads the guide's intents.
        main = Robolectric.buildActivity(com.ralvavio.hzf.views.activity.startegy.GuiedActivity.class, next()).setup().get();
        assertEquals("钱包使用攻略", ((TextView) ((ViewGroup) main.findViewById(R.id.title_bar)).getChildAt(1)).getText());
        int[] rows = {R.id.ll_guilde_1, R.id.ll_guilde_2, R.id.ll_guilde_3, R.id.ll_guilde_4, R.id.ll_guilde_5,
                R.id.ll_guilde_6, R.id.ll_guilde_7, R.id.ll_guilde_8, R.id.ll_guilde_9};
        for (int i = 0; i < 9; i++) {
            main.findViewById(rows[i]).performClick();
            // Row i + 1 opens newslist/(26 + i), so the first row gives 26 and the ninth gives 34.
            assertEquals("http://www.app-host.example/api/newslist/" + (26 + i), next().getStringExtra("WEBVIEW_URL"));
        }
    }
}
