package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: the Me tab, started screens, typing, clicks and toasts. */
abstract class AccountTest extends AppTest {

    /** The home screen, once the config is in as after the splash, switched to the Me tab. */
    static MainActivity meTab() throws Exception {
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 10000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab4);
        return main;
    }

    /** Opens the screen that activity from started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks id and waits for the toast text. */
    static void toast(Activity a, int id, String text) throws Exception {
        ShadowToast.reset();
        click(a, id);
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Moves the stored login time 31 minutes back, as if the login was that long ago. */
    static void expire() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_state", 0).edit()
                .putLong("login_expire", System.currentTimeMillis() - 31 * 60000L).commit();
    }
}
