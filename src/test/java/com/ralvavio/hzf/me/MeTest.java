/*
 * Checks the Me tab's message and referral screens against the test server: their row text, their
 * dates, paging by ten and pull-to-refresh. Each test logs in, seeds the server with setStatus or
 * addReferral, then opens the screen. It opens the screen either from the Me tab with fromMe or by
 * building the screen directly. Paging tests make one page load fail with failNext and check the
 * toast. They then scroll back and forth so the load is retried, and check that the next page is
 * appended to the same adapter.
 */
package com.ralvavio.hzf.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.commisson.RecommandListActivity;
import com.ralvavio.hzf.views.activity.commisson.ShareHelpActivity;
import com.ralvavio.hzf.views.activity.message.MessageActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

/** The Me tab's lists: messages (J59) and referral records (J60–J62), with their paging (J66). */
public class MeTest extends AppTest {
    /**
     * Matches a timestamp written as four-digit year, month and day, then hours, minutes and
     * seconds, each two digits.
     */
    static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

    @Test
    public void messagesFromMeTabShowContentAndDate() throws Exception {
        User u = login();
        server.setStatus(u.mobile, 2, 0, 0);
        MessageActivity m = (MessageActivity) fromMe(MessageActivity.class, R.id.tv_me_message);
        RecyclerView list = rows(m, R.id.rv_progress, 2);
        // Two messages are expected: the one from setStatus above, followed by the welcome
        // message.
        assertEquals("授信状态已更新|欢迎注册，完成授信认证即可申请借款", column(list, R.id.tv_message));
        assertTrue(texts(list.getChildAt(1), R.id.tv_time).matches(DATE));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void messagesPageByTenAndRefreshStartsAgain() throws Exception {
        User u = login();
        // Eleven status changes plus the welcome message make 12 messages: ten on the first page
        // and two on the second.
        for (int i = 0; i < 11; i++) server.setStatus(u.mobile, i % 2 == 0 ? 0 : 2, 0, 0);
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = rows(m, R.id.rv_progress, 10);
        RecyclerView.Adapter first = list.getAdapter();
        server.failNext("other/getMessage", null);
        assertEquals("请检查你的网络连接", toast(() -> list.scrollBy(0, 5000)));
        // Scrolling up and down again crosses the list's end once more, so the failed page load is
        // tried a second time.
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);
        rows(m, R.id.rv_progress, 12);
        // The second page is appended to the first adapter rather than replacing it.
        assertSame(first, list.getAdapter());
        server.setStatus(u.mobile, 99, 0, 5000);
        m.onRefresh();
        idleUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0), R.id.tv_message).equals("钱包审核通过，额度5000元"), 5000);
        // After refresh the newest message is on top, yet the adapter holds only 10 items: refresh
        // starts again at page one instead of adding to the 12.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void referralsFromMeTabWithHelpAndShare() throws Exception {
        User u = login();
        server.addReferral(u.mobile, "13700000001", 20);
        server.addReferral(u.mobile, "13700000002", 30);
        RecommandListActivity r = (RecommandListActivity) fromMe(RecommandListActivity.class, R.id.tv_me_recommand);
        RecyclerView list = rows(r, R.id.rv_products, 2);
        // The later referral, 13700000002 for 30, comes first; the row's fields are joined by
        // texts into one string.
        assertEquals("推荐好友13700000002注册，奖励30元|推荐我的人: 测试|未结算",
                texts(list.getChildAt(0), R.id.tv_title, R.id.tv_name, R.id.tv_state));
        assertTrue(texts(list.getChildAt(1), R.id.tv_date).matches(DATE));
        ((ViewGroup) ((ViewGroup) r.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0).performClick();
        // The title bar's third child holds the help button, which opens ShareHelpActivity.
        assertEquals(ShareHelpActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        r.findViewById(R.id.but_share).performClick();
        Intent chooser = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing wraps a plain send intent in a chooser; its text ends with the server's share
        // link.
        assertEquals("注册即可申请借款，最快当天到账 " + server.base + "api/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void referralsPageAndWithdrawSettlesThemOnce() throws Exception {
        User u = login();
        // Twelve referrals of 10 each; i % 10 repeats two phone numbers, and the repeats still
        // count as separate rows.
        for (int i = 0; i < 12; i++) server.addReferral(u.mobile, "1370000001" + i % 10, 10);
        RecommandListActivity r = Robolectric.buildActivity(RecommandListActivity.class).setup().get();
        RecyclerView list = rows(r, R.id.rv_products, 10);
        RecyclerView.Adapter first = list.getAdapter();
        SwipeRefreshLayout spinner = r.findViewById(R.id.swipe_refresh_layout);
        server.failNext("other/getRecommandList", null);
        assertEquals("请检查你的网络连接", toast(() -> list.scrollBy(0, 5000)));
        // A failed page load must still stop the refresh spinner.
        assertFalse(spinner.isRefreshing());
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);
        rows(r, R.id.rv_products, 12);
        assertSame(first, list.getAdapter());
        server.failNext("other/getpromote", null);
        // The first withdrawal fails with the network toast; the retry below succeeds.
        assertEquals("请检查你的网络连接", toast(() -> r.findViewById(R.id.but_reflect).performClick()));
        r.findViewById(R.id.but_reflect).performClick();
        // The amount withdrawn is the sum of all twelve rewards: 12 × 10 = 120.
        idleUntil(() -> "已申请提现120元".equals(ShadowToast.getTextOfLatestToast()), 5000);
        server.failNext("other/getRecommandList", "列表读取失败");
        // When the server sends its own message on failure, that message is the toast.
        assertEquals("列表读取失败", toast(r::onRefresh));
        assertFalse(spinner.isRefreshing());
        r.onRefresh();
        // After the refresh the top row shows the settled state, proving the withdrawal changed
        // the records.
        idleUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0), R.id.tv_state).equals("已结算"), 5000);
        r.findViewById(R.id.but_reflect).performClick();
        // A second withdrawal finds nothing left to pay, so rewards are settled only once.
        idleUntil(() -> "暂无可提现的推广奖励".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Opens the Me tab from the home screen, taps its row and starts the screen it opens. */
    static Activity fromMe(Class<? extends Activity> screen, int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rl_tab4 is the Me tab; the pending transaction is run so that the row views below exist.
        main.findViewById(R.id.rl_tab4).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent so it gets any extras the Me tab set.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The list once it holds n items and has laid out its rows. */
    static RecyclerView rows(Activity a, int id, int n) throws Exception {
        RecyclerView list = a.findViewById(id);
        // Checks the adapter's item count, not the child count, so n may exceed the rows that fit
        // on screen; at least one row must be laid out.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0, 5000);
        return list;
    }

    static String column(RecyclerView list, int id) {
        StringJoiner s = new StringJoiner("|");
        for (int i = 0; i < list.getChildCount(); i++) s.add(texts(list.getChildAt(i), id));
        return s.toString();
    }

}
