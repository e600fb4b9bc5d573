/*
 * Tests the bills screens: the order list opened from home, its three tabs, paging and refresh,
 * and the order detail screen with its delete and repay actions. Each test logs in, seeds orders
 * on the test server by mobile, amount and status, builds activities under Robolectric, and waits
 * with idleUntil for the asynchronous loads to draw rows. The helpers tab, rows and detail find a
 * tab's fragment and list, wait until its adapter holds the expected count with the first row at
 * position 0, and open a detail screen by order id.
 */
package com.ralvavio.hzf.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.bill.MeOrderActivity;
import com.ralvavio.hzf.views.activity.bill.OrderDetailActivity;
import com.ralvavio.hzf.views.activity.bill.OrderTab1;
import com.ralvavio.hzf.views.activity.bill.OrderTab2;
import com.ralvavio.hzf.views.activity.bill.OrderTab3;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.StringJoiner;

public class BillTest extends AppTest {
    /**
     * Base of the pay page URLs; each repay button appends its own path and the order id.
     */
    static final String PAY = "https://www.billpay.example/api/paytrade/";
    /**
     * Tab fragments in pager order; tab() matches them by exact class.
     */
    static final Class<?>[] TABS = {OrderTab1.class, OrderTab2.class, OrderTab3.class};

    /**
     * The tall screen qualifier lets all five rows of the first tab lay out at once, so
     * getChildAt(4) exists.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void billsFromHomeListEachCategoryAndOpenAnOrder() throws Exception {
        User u = login();
        // The status 99 order is the open one whose detail is opened later, so its id is kept.
        String open = server.addOrder(u.mobile, 3000, 99);
        // Four more orders, one for each other status, so the first tab holds 5 rows.
        for (int status : new int[]{1, -96, -99, 0}) server.addOrder(u.mobile, 1000, status);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_today_sign).performClick();
        MeOrderActivity bills = Robolectric.buildActivity(MeOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Newest orders come first: the 3000 order, added first, ends up as the last row.
        RecyclerView all = rows(bills, OrderTab1.class, 5);
        View row = all.getChildAt(4);
        // 3000 over 3 periods is 1000 a period, and the expected 1060.00 is 60 more each.
        assertEquals("3000元借款|金额: 3000元 |首付: 0元 |月供: 1060.00元 x3期|还款中",
                texts(row, R.id.tv_title, R.id.tv_money, R.id.tv_first, R.id.tv_monpay, R.id.tv_state));
        assertTrue(texts(row, R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // From the top the rows are statuses 0, -99, -96, 1 and 99, the reverse of the order they
        // were added in.
        int[] colours = {Color.BLUE, Color.RED, bills.getResources().getColor(R.color.orange), Color.BLACK, Color.GREEN};
        for (int i = 0; i < 5; i++) assertEquals(colours[i], colour(all.getChildAt(i).findViewById(R.id.tv_state)));
        // The second tab takes statuses 0, -96 and 99, and the third takes -99 and 1, each newest
        // first.
        assertEquals("待签约|审核中|还款中", states(rows(bills, OrderTab2.class, 3)));
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(2);
        assertEquals("已拒绝|已结清", states(rows(bills, OrderTab3.class, 2)));
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(0);
        // Back on the first tab, row 4 is the 3000 order, so the detail intent must carry the id
        // saved in open.
        rows(bills, OrderTab1.class, 5).getChildAt(4).performClick();
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open, detail.getStringExtra("orderid"));
    }

    @Test
    public void billsAskForLoginAndShowEmptyViewWithoutOrders() throws Exception {
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nobody is logged in yet, so the bills entry must start the login screen.
        main.findViewById(R.id.rl_today_sign).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        User u = login();
        ActivityController<MeOrderActivity> c = Robolectric.buildActivity(MeOrderActivity.class).setup();
        MeOrderActivity bills = c.get();
        // With no orders the list holds a single view, the empty text, so rows() waits for a count
        // of 1.
        assertEquals("暂无数据", ((TextView) rows(bills, OrderTab1.class, 1).getChildAt(0)).getText().toString());
        // a resume after the empty page asks again, so orders added since show in every tab
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(1);
        // All three tabs show their single empty view before any orders are added.
        for (Class<?> t : TABS) rows(bills, t, 1);
        // Two open (99) and two settled (1) orders: 4 on the first tab, and 2 on each of the
        // others.
        for (int s : new int[]{99, 99, 1, 1}) server.addOrder(u.mobile, 1000, s);
        c.pause().resume();
        for (int t = 0; t < 3; t++) rows(bills, TABS[t], t == 0 ? 4 : 2);
    }

    @Test
    public void ordersPageByTenAndRefreshStartsAgain() throws Exception {
        User u = login();
        for (int i = 1; i <= 12; i++) {
            server.addOrder(u.mobile, i * 100, 1);
            server.addOrder(u.mobile, i * 100, 99);
        }
        ActivityController<MeOrderActivity> c = Robolectric.buildActivity(MeOrderActivity.class).setup();
        MeOrderActivity bills = c.get();
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(1);
        // page 2 is added below the rows in view; a resume (back from a detail) shows page 1 again
        for (int t = 0; t < 3; t++) {
            // Page 1 is ten rows on every tab.
            RecyclerView list = rows(bills, TABS[t], 10);
            // Scrolling far past the last row makes the list ask for page 2.
            list.scrollBy(0, 5000);
            // The first tab pages to 20 (10 + 10 of 24 orders) and the others to 12 (10 + 2).
            int n = t == 0 ? 20 : 12;
            idleUntil(() -> list.getAdapter().getItemCount() == n, 5000);
            shadowOf(Looper.getMainLooper()).idle();
            // A first child past position 0 shows that the scroll position survived the append.
            assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);
        }
        c.pause().resume();
        // Each tab is back to ten rows, starting from position 0.
        for (Class<?> t : TABS) rows(bills, t, 10);
        RecyclerView all = rows(bills, OrderTab1.class, 10);
        // An order added after the resume only shows once the first tab refreshes.
        server.addOrder(u.mobile, 5000, 1);
        ((OrderTab1) tab(bills, OrderTab1.class)).onRefresh();
        // Refresh reloads page 1, newest first, so the new 5000 order becomes row 0.
        idleUntil(() -> all.getChildCount() > 0 && texts(all.getChildAt(0), R.id.tv_title).equals("5000元借款"), 5000);
        // The count is 10, not 11 or 21: the refresh replaces the list with page 1 instead of
        // adding to it.
        assertEquals(10, all.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsFieldsAndButtonsByStatus() throws Exception {
        User u = login();
        // Statuses paired by index with the expected label colours and button visibility.
        int[] status = {99, -99, 1, -96, 0};
        int[] colours = {R.color.account_approve, R.color.account_refuse, R.color.account_black, R.color.account_ing, R.color.account_blue};
        // Each string gives V or G for delay-repay, self-repay and delete, in that order: only 99
        // shows both repay buttons, and only -99 shows delete.
        String[] buttons = {"VVG", "GGV", "GGG", "GGG", "GGG"};
        OrderDetailActivity[] d = new OrderDetailActivity[5];
        for (int i = 0; i < 5; i++) {
            d[i] = detail(server.addOrder(u.mobile, 1000, status[i]));
            View s = d[i].findViewById(R.id.tv_state);
            assertEquals(d[i].getResources().getColor(colours[i]), colour(s));
            assertEquals(buttons[i], shown(d[i], R.id.btn_delay_pay_back) + shown(d[i], R.id.btn_back_self) + shown(d[i], R.id.btn_delete));
        }
        // The open order's pay date is 30 days from today.
        assertEquals(LocalDate.now().plusDays(30).toString(), texts(d[0].findViewById(android.R.id.content), R.id.tv_paydate));
        ViewGroup content = d[2].findViewById(android.R.id.content);
        // For 1000 over 3 periods the plan reads 353.33: 1000 / 3 is 333.33, plus 20 a period,
        // just as the 3000 order adds 60.
        assertEquals("1000元借款|1000元|0元|353.33元 - 3期|借款已结清|已结清",
                texts(content, R.id.tv_title, R.id.tv_price, R.id.tv_first, R.id.tv_plan, R.id.tv_shenhe, R.id.tv_state));
        assertEquals("G", shown(d[2], R.id.ll_remark));
        ViewGroup paid = d[2].findViewById(R.id.ll_payback_item);
        // A settled order lists all three periods.
        assertEquals(3, paid.getChildCount());
        assertEquals("第3期|353.33|0", texts(paid.getChildAt(2), R.id.tv_pay_number, R.id.tv_pay_money, R.id.tv_pay_zhiliu));
        assertEquals("G", shown(d[0], R.id.ll_payback));

        // An id the server does not know closes the screen with a toast.
        OrderDetailActivity missing = detail("1");
        assertTrue(missing.isFinishing());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheRefusedOrderFromTheList() throws Exception {
        User u = login();
        server.addOrder(u.mobile, 3000, 99);
        server.addOrder(u.mobile, 1000, -99);
        MeOrderActivity bills = Robolectric.buildActivity(MeOrderActivity.class).setup().get();
        RecyclerView all = rows(bills, OrderTab1.class, 2);
        all.getChildAt(0).performClick();
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        idleUntil(() -> d.findViewById(R.id.btn_delete).isShown(), 5000);
        // The next delete call fails with no message, so the app's network-error toast is expected
        // and the screen stays open.
        server.failNext("order/delOrder", null);
        d.findViewById(R.id.btn_delete).performClick();
        idleUntil(() -> "请检查你的网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(!d.isFinishing());
        // The second tap reaches the server, deletes the order and finishes the detail screen.
        d.findViewById(R.id.btn_delete).performClick();
        idleUntil(d::isFinishing, 5000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ((OrderTab1) tab(bills, OrderTab1.class)).onRefresh();
        rows(bills, OrderTab1.class, 1);
        assertEquals("3000元借款", texts(all.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void repayButtonsOpenPayPagesWithTheOrderId() throws Exception {
        User u = login();
        String id = server.addOrder(u.mobile, 3000, 99);
        OrderDetailActivity d = detail(id);
        // Each repay button opens a web page whose URL is PAY plus its path plus the order id.
        d.findViewById(R.id.btn_delay_pay_back).performClick();
        assertEquals(PAY + "paytrade_delay/" + id, shadowOf(d).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));
        d.findViewById(R.id.btn_back_self).performClick();
        assertEquals(PAY + "create_order/" + id, shadowOf(d).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));
        // Besides the URLs, a 5 must appear in the server's events for this user.
        idleUntil(() -> server.events(u.mobile).contains("5"), 5000);
    }

    /**
     * Finds the tab fragment by exact class and fails the test if the manager holds none.
     */
    static Fragment tab(MeOrderActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f;
        }
        throw new AssertionError(type);
    }

    /**
     * The tab's list once it holds n items and has laid out its rows from the top for its current
     * adapter (each resume fetches page 1 again and replaces the adapter).
     */
    static RecyclerView rows(MeOrderActivity a, Class<?> type, int n) throws Exception {
        // Runs pending main-thread work first, so a queued adapter swap is in place before the
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tab(a, type).getView().findViewById(R.id.order_recycle);
        // Position 0 at the top means the list is laid out from its start, not left scrolled from
        // before.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0
                && list.getChildAdapterPosition(list.getChildAt(0)) == 0, 5000);
        return list;
    }

    /**
     * Opens the detail screen for an id and waits until it either finishes, as for an unknown id,
     * or shows its detail view.
     */
    static OrderDetailActivity detail(String id) throws Exception {
        Intent intent = new Intent().putExtra(OrderDetailActivity.ORDER_ID, id);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        idleUntil(() -> d.isFinishing() || d.findViewById(R.id.slv_order_detail).isShown(), 5000);
        return d;
    }

    /**
     * Joins the state labels of laid-out rows only, so the whole list must fit on screen.
     */
    static String states(RecyclerView list) {
        StringJoiner s = new StringJoiner("|");
        for (int i = 0; i < list.getChildCount(); i++) s.add(texts(list.getChildAt(i), R.id.tv_state));
        return s.toString();
    }


    /**
     * The view's background must be a plain ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    static int colour(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * V for visible; any other visibility, gone or invisible, gives G.
     */
    static String shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
    }
}
