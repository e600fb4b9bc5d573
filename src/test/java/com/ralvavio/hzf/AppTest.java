package com.ralvavio.hzf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.request.RegisterData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.StringJoiner;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stand-in server is up (and the app pointed at it) before
 * Robolectric creates GlApp, which fetches the config at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static int mobiles;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("hzf.api.host", server.base + "api/");
    }

    /** Runs the main looper until done is true; replies are posted to it from other threads. */
    protected static void idleUntil(Callable<Boolean> done, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; !done.call(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within " + ms + " ms");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A mobile number no test has used yet (the server throttles codes per mobile). */
    protected static String newMobile() {
        return String.format("139%08d", ++mobiles);
    }

    /** Registers a new user with password "secret1" and logs it in as LoginActivity does. */
    protected static User login() throws Exception {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        String mobile = newMobile();
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, mobile).encrypt()).toBlocking().single().data.number;
        api.register(new RegisterData("测试", server.lastCode(mobile), mobile, number, "secret1", "广东省", "深圳市").encrypt()).toBlocking().single();
        User user = api.login(new LoginData(mobile, "secret1").encrypt()).toBlocking().single().data;
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        GlobalConfig.setLoginExpire();
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        return user;
    }

    /** Runs action and returns the toast it brings, shown at once or on the server's reply. */
    protected static String toast(Runnable action) throws Exception {
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TitleBar's centre title. */
    protected static String title(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }

    /** The texts of the views ids inside v, joined with "|". */
    protected static String texts(View v, int... ids) {
        StringJoiner s = new StringJoiner("|");
        for (int id : ids) s.add(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }
}
