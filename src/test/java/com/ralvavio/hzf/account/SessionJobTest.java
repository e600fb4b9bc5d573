/*
 * Checks how the app reacts when a logged-in session goes bad on the server. An expired login
 * raises a prompt on the home screen, and a refused credit status closes every open screen. Both
 * tests log in through the inherited helpers, change server state, then build activities under
 * Robolectric and idle the main looper until the app's asynchronous replies land. GlobalConfig
 * holds the shared login flag and auth status that the assertions read.
 */
package com.ralvavio.hzf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.setting.MoreActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SessionJobTest extends AccountTest {

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        login();
        expire();
        MainActivity main = expiryPrompt(DialogInterface.BUTTON_POSITIVE);
        // Confirm path: the login flag is cleared but the home screen stays open, and the login
        // screen is expected next.
        assertFalse(GlobalConfig.isLogin() || main.isFinishing());
        next(main, LoginActivity.class);

        // cancelled: logged out, and the home screen starts afresh
        GlobalConfig.setLogin(true);
        // Only the local flag is restored here, so the second prompt relies on the expiry set
        // earlier still being in force on the server.
        main = expiryPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(GlobalConfig.isLogin());
        assertTrue(main.isFinishing());
        // Cancel finishes this home screen and starts a fresh MainActivity in its place.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCreditStatusClosesEveryScreen() throws Exception {
        User user = login();
        // Status 2 first, so the home screen loads a non-refused status; the later switch to 1 is
        // the refused case asserted below.
        server.setStatus(user.mobile, 2, 0, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the home screen's own status fetch, so MoreActivity opens on top of a loaded,
        // non-refused state.
        idleUntil(() -> GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 2, 10000);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertFalse(main.get().isFinishing());

        server.setStatus(user.mobile, 1, 0, 0);
        // Pausing and resuming the home screen makes it fetch the status again and see 1.
        main.pause().resume();
        idleUntil(() -> "您暂不符合我们的授信要求，谢谢您的关注".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, GlobalConfig.getAuthStatus().status);
        // Both screens must finish, not just the one that read the status.
        assertTrue(main.get().isFinishing() && more.isFinishing());
    }

    /** Opens the home screen, checks the expiry prompt and presses button. */
    private static MainActivity expiryPrompt(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录过期，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idles the main looper so the click's handler, and any activity start it posts, run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
