/*
 * Walks the Me tab logged out and then logged in. While logged out, it checks that the login
 * button is shown and opens LoginActivity. After login() and a pause and resume of the same
 * controller, the button must be gone. The message, referral and more screens must each open from
 * their rows. The more screen's back button must finish it.
 */
package com.ralvavio.hzf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.views.activity.commisson.RecommandListActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.message.MessageActivity;
import com.ralvavio.hzf.views.activity.setting.MoreActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeTabTest extends AppTest {
    /**
     * Shared by the test and open(), which taps rows in this activity and reads its started
     * intents.
     */
    private MainActivity main;

    @Test
    public void meTabOpensLoginThenItsScreensWhoseBackFinishes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rl_tab4).performClick();
        // The Me fragment's views appear only after the tab switch runs, hence the wait before the
        // lookup.
        idleUntil(() -> main.findViewById(R.id.btn_me_login) != null, 2000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_me_login).getVisibility());
        open(R.id.btn_me_login, LoginActivity.class);

        login();
        // Pausing and resuming makes MainActivity show the new login state; without it the login
        // button would not be checked against it.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.btn_me_login).getVisibility());
        open(R.id.tv_me_message, MessageActivity.class);
        open(R.id.tv_me_recommand, RecommandListActivity.class);
        Activity more = open(R.id.tv_me_more, MoreActivity.class);
        ((ViewGroup) more.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        // The title bar's first child acts as back, and tapping it must finish MoreActivity.
        assertTrue(more.isFinishing());
    }

    /** Taps the row and sets up the screen it starts, which must be the given one. */
    private Activity open(int row, Class<? extends Activity> screen) {
        main.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each open() sees only the
        // screen started by its own tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
