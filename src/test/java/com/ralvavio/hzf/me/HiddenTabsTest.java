/*
 * Drives MainActivity's extra tabs through setTabSelect and checks what each fragment shows
 * against the test server. Each test builds a fresh MainActivity with tab(n). It then finds the
 * fragment by its "TAG" + n tag and waits for its RecyclerView or image to fill. List tests read
 * the row labels, wait for a row logo to load and tap a row twice: once logged out and once after
 * login(). emptyListsShowNoRows swaps the server's private tenant lists for empty arrays and
 * restores them in a finally block.
 */
package com.ralvavio.hzf.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.StringJoiner;

/** MainActivity's hidden tabs 2, 3 and 5 (J63–J65), opened through setTabSelect. */
public class HiddenTabsTest extends AppTest {

    @Test
    public void tenantsTabListsGroupsAndOpensAnEntryOnlyWhenLoggedIn() throws Exception {
        MainActivity main = tab(2);
        RecyclerView list = rows(main, "TAG2", 5);
        assertEquals("热门推荐|极速借款|工薪贷|小额贷款|学生分期", names(list));
        // Rows 1 and 2 share the same top edge, so those two entries sit side by side on one line
        // rather than stacked.
        assertEquals(list.getChildAt(1).getTop(), list.getChildAt(2).getTop());
        logo(list.getChildAt(4));
        // Row 4 is the tapped entry, and its page is expected at server.base + "api/page/43".
        checkTap(main, list, 4, "api/page/43");
    }

    @Test
    public void creditTabListsCardsAndOpensOneOnlyWhenLoggedIn() throws Exception {
        MainActivity main = tab(3);
        RecyclerView list = rows(main, "TAG3", 2);
        assertEquals("白金信用卡|青年信用卡", names(list));
        logo(list.getChildAt(1));
        checkTap(main, list, 1, "api/page/52");
    }

    @Test
    public void emptyListsShowNoRows() throws Exception {
        // The server keeps its lists in a private JsonObject named "tenants", reached by
        // reflection; keys "0" and "1" feed tabs 2 and 3.
        JsonObject tenants = ReflectionHelpers.getField(server, "tenants");
        // The original arrays are kept so the finally block can put them back for the tests that
        // follow.
        JsonElement loans = tenants.get("0"), cards = tenants.get("1");
        tenants.add("0", new JsonArray());
        tenants.add("1", new JsonArray());
        try {
            for (int n = 2; n <= 3; n++) {
                RecyclerView list = tab(n).getSupportFragmentManager().findFragmentByTag("TAG" + n).getView().findViewById(R.id.rlv_recycle);
                // Waiting for the adapter alone would pass before any layout, so the extra idle
                // below gives rows time to appear before the count is checked.
                idleUntil(() -> list.getAdapter() != null, 5000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // With empty arrays from the server the list must lay out no rows at all.
                assertEquals(0, list.getChildCount());
            }
        } finally {
            tenants.add("0", loans);
            tenants.add("1", cards);
        }
    }

    @Test
    public void testTabShowsItsPage() throws Exception {
        MainActivity main = tab(5);
        ImageView image = main.getSupportFragmentManager().findFragmentByTag("TAG5").getView().findViewById(R.id.iv);
        // The wait itself is the check: the tab's image must get a drawable from its page.
        idleUntil(() -> image.getDrawable() != null, 5000);
    }

    static MainActivity tab(int n) throws Exception {
        // The app config must be loaded before MainActivity is built and a tab is selected.
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setTabSelect(n);
        // Runs the tab switch's fragment transaction now, so findFragmentByTag returns the new
        // fragment and its view at once.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    static RecyclerView rows(MainActivity main, String tag, int n) throws Exception {
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rlv_recycle);
        // Counts laid-out child views, not adapter items, so n must fit on the screen.
        idleUntil(() -> list.getChildCount() == n, 5000);
        return list;
    }

    /** A row's logo, loaded by Picasso from the server: its 64 x 32 PNG. */
    static void logo(View row) throws Exception {
        ImageView logo = row.findViewById(R.id.iv_contentImage);
        // Any placeholder drawable is not a BitmapDrawable, so the wait lasts until the loaded
        // bitmap is set; the width of 64 then ties it to the server's image.
        idleUntil(() -> logo.getDrawable() instanceof BitmapDrawable, 5000);
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    /** Logged out a tap asks for login; logged in it opens the entry's page. */
    void checkTap(MainActivity main, RecyclerView list, int row, String page) throws Exception {
        // getNextStartedActivity consumes each intent, so the login intent checked here cannot be
        // mistaken for the web page intent read after login.
        tap(list, list.getChildAt(row));
        assertEquals("你还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login();
        // The row is looked up again because the list may have rebound its children since the
        // first tap.
        tap(list, list.getChildAt(row));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertNotNull(web);
        // The page URL travels in the "WEBVIEW_URL" extra as server.base plus the entry's path.
        assertEquals(server.base + page, web.getStringExtra("WEBVIEW_URL"));
    }

    /** A tap a second after the last, so the gesture detector takes no double tap. */
    static void tap(View list, View row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Coordinates are the row's centre in the list's own frame, since getLeft and getTop are
        // relative to the parent; a row at left 0 and width 540 gives x = 270.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // ACTION_UP follows ACTION_DOWN by 10 ms at the same point, so it reads as a single tap,
        // not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String names(RecyclerView list) {
        StringJoiner s = new StringJoiner("|");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows are bare TextViews; entry rows keep their label in tv_content.
            s.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_content))).getText());
        }
        return s.toString();
    }
}
