/*
 * Robolectric tests of the three loan tiles on the home tab, of the large booking screen and of
 * progress query, all run against the test server. approved logs in, has the server approve the
 * user with two limits and bind a card, then logs in again so GlobalConfig holds the server's copy
 * of the user. open builds the home tab and then the screen its tile starts. The other helpers
 * pick list items, commit, ask for the fee quote and the code, and reopen a screen with an edited
 * config and amount. server.failNext is set just before the tap it targets.
 */
package com.ralvavio.hzf.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AuthApi;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.request.ProgressData;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.api.response.BackIconUpdataData;
import com.ralvavio.hzf.api.response.FqContact;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;
import com.ralvavio.hzf.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;

public class LoanTest extends AppTest {
    Activity main;
    User user;

    /** Logs in a user the server approved with these limits and a bound card, as a new login stores it. */
    void approved(int qblimit, int fqlimit) throws Exception {
        String mobile = login().mobile;
        // Status 99 is the status that lets the tiles reach their limit checks in the gates test.
        server.setStatus(mobile, 99, qblimit, fqlimit);
        // Bank code 1 with a number ending in 5678 gives the bank row text that the loan tests
        // expect.
        ServiceFactory.createNewRetrofitService(NewAuthApi.class, RuntimeEnvironment.getApplication()).saveBankCard_v2(
                new BackIconUpdataData(mobile, "1", "6225880112345678", server.base + "files/banner.png").encrypt()).toBlocking().single();
        // The second login returns the user with the approved limits and the bound card, and
        // GlobalConfig then holds that user.
        user = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication())
                .login(new LoginData(mobile, "secret1").encrypt()).toBlocking().single().data;
        GlobalConfig.setUser(user);
    }

    /** The home tab, once it has cached the server's auth status. */
    void home() throws Exception {
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (GlobalConfig.isLogin()) idleUntil(() -> GlobalConfig.getAuthStatus() != null, 5000);
    }

    Activity open(int tile) throws Exception {
        home();
        main.findViewById(tile).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        // screen loads the class named by the started intent, so any tile's target can be built
        // with that intent.
        return Robolectric.buildActivity(screen(i), i).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> screen(Intent i) throws Exception {
        return (Class<Activity>) Class.forName(i.getComponent().getClassName());
    }

    /** Opens the option list of row, picks item and answers the list. */
    static String pick(Activity a, int row, int item) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The items are read before the click answers the list, in Arrays.toString form such as
        // [7天, 14天].
        String items = Arrays.toString(shadowOf(d).getItems());
        shadowOf(d).clickOnItem(item);
        return items;
    }

    static AlertDialog nextDialog(Runnable action) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        // The new dialog is told apart by identity from the dialog that was latest before the
        // action.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    static String commit(Activity a) {
        // Resetting the toasts first makes null mean that the tap showed no toast, and the booking
        // test uses this to detect the submit.
        ShadowToast.reset();
        a.findViewById(R.id.btn_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for the fee quote, accepts it and waits for the code to be sent. */
    void quoteAndCode(Activity a, String quote) throws Exception {
        AlertDialog fee = nextDialog(() -> a.findViewById(R.id.btn_send_code).performClick());
        assertEquals(quote, message(fee));
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tip becomes visible once the code request succeeds, and the send button then shows a
        // countdown in seconds.
        idleUntil(() -> a.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE, 5000);
        assertEquals("验证码已发送至" + user.mobile + ",请查收", text(a, R.id.tv_tips));
        assertTrue(text(a, R.id.btn_send_code).matches("\\d+秒后重发"));
        assertEquals("验证码不能为空", commit(a));
        // The code the server last issued for this mobile is typed in, so the next commit can go
        // through.
        type(a, R.id.et_code, server.lastCode(user.mobile));
    }

    /** Asks for the quote again and accepts it: the code request's toast; the send button is left for another try. */
    static String codeAgain(Activity a) throws Exception {
        AlertDialog fee = nextDialog(() -> a.findViewById(R.id.btn_send_code).performClick());
        String shown = toast(() -> fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(a.findViewById(R.id.btn_send_code).isClickable());
        return shown;
    }

    /** The screen of a again, opened with this available amount while the app's config still allows up to txEnd. */
    Activity reopen(Activity a, int txEnd, int amount) {
        AppConfig config = GlobalConfig.getAppConfig();
        // Only tx_end and the user's amount change. The new activity is built without an intent,
        // so its amount list follows these values.
        config.tx_end = txEnd;
        GlobalConfig.setAppConfig(config);
        user.amount = amount;
        GlobalConfig.setUser(user);
        return Robolectric.buildActivity(a.getClass()).setup().get();
    }

    /** Picks amount item, beyond the server's 5000: the refused quote shows its message and no dialog to go on with. */
    static void refusedQuote(Activity a, int item) throws Exception {
        pick(a, R.id.rl_money, item);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The server's refusal is shown as a toast, and the latest dialog staying the same shows
        // that no quote dialog opened.
        assertEquals("借款金额或期限不正确", toast(() -> a.findViewById(R.id.btn_send_code).performClick()));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    static String items(Activity a, int row) {
        a.findViewById(row).performClick();
        // Unlike pick, this leaves the list open and only returns its items.
        return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void quickLoanQuotesSendsTheCodeSubmitsAndShowsProgress() throws Exception {
        approved(1000, 3000);
        Activity a = open(R.id.Relativelayout_kuaisu);
        assertEquals("快速贷", title(a));
        assertEquals("招商银行(尾号5678)", text(a, R.id.tv_bank));
        assertEquals("500元 7天 日常消费", text(a, R.id.tv_money) + " " + text(a, R.id.tv_date) + " " + text(a, R.id.tv_yongtu));
        // Quick amounts run from 500 up to the 1000 limit in steps of 100, so item 5 is 1000.
        assertEquals("[500, 600, 700, 800, 900, 1000]", pick(a, R.id.rl_money, 5));
        assertEquals("[7天, 14天]", pick(a, R.id.rl_time, 1));
        assertEquals("[日常消费, 装修, 教育培训, 旅游]", pick(a, R.id.rl_yongtu, 1));
        // A commit before any code request asks for the send-code step.
        assertEquals("请点击发送验证码", commit(a));
        server.failNext("user/getIdentifyCode", null);
        assertEquals("请检查你的网络连接", codeAgain(a));
        // Every quote in these tests pays out 95 percent: 1000 over 14 days brings 950, to be
        // repaid 14 days from today.
        quoteAndCode(a, "您申请按日提现1000元,天数为14天,实际到帐950元," + LocalDate.now().plusDays(14) + "还款");
        // A second request within the wait is refused with the 60-second message, but the code
        // already typed stays valid for the commits below.
        assertEquals("验证码已发送，请60秒后再试", codeAgain(a));
        server.failNext("fengqi/getCash", null);
        assertEquals("请检查你的网络连接", toast(() -> commit(a)));
        AlertDialog done = nextDialog(() -> commit(a));
        assertEquals("您已申请成功，若查看当前进度，点击进度查询，取消返回首页", message(done));
        // The amount starts at the second limit and drops by the sum drawn: 3000 − 1000 = 2000.
        idleUntil(() -> GlobalConfig.getUser().amount == 2000, 5000);
        // The negative button finishes the screen and starts progress query. In the revolving test
        // the positive button only finishes it.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(a::isFinishing, 2000);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The test waits for event 6, so that the first row of the progress list is this
        // application.
        idleUntil(() -> server.events(user.mobile).contains("6"), 5000);
        Activity progress = Robolectric.buildActivity(screen(next), next).setup().get();
        assertEquals("进度查询", title(progress));
        RecyclerView list = (RecyclerView) progress.findViewById(R.id.rv_progress);
        idleUntil(() -> list.getChildCount() > 0, 5000);
        assertEquals("提现申请已提交，等待审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText());

        a.findViewById(R.id.tv_iphone2).performClick();
        assertEquals("tel:4008001234", shadowOf(a).getNextStartedActivity().getDataString());
        // 300 available is below the 500 minimum, so the screen shows 500 and an empty list.
        Activity small = reopen(a, 5000, 300);
        assertEquals("500元[]", text(small, R.id.tv_money) + items(small, R.id.rl_money));
    }

    @Test
    public void revolvingLoanRunsThirtyDaysAndTheServerRefusesAWrongCode() throws Exception {
        approved(2000, 3000);
        Activity a = open(R.id.Relativelayout_xunhuan);
        assertEquals("循环贷", title(a));
        assertEquals("招商银行(尾号5678)", text(a, R.id.tv_bank));
        String amounts = pick(a, R.id.rl_money, 2);
        // Revolving amounts run from 1000 to 3000 in steps of 100, so item 2 is 1200, and the term
        // is fixed at 30 days.
        assertTrue(amounts, amounts.startsWith("[1000, 1100, 1200,") && amounts.endsWith(" 2900, 3000]"));
        assertEquals("1200元 30天", text(a, R.id.tv_money) + " " + text(a, R.id.tv_date));
        server.failNext("user/getIdentifyCode", null);
        assertEquals("请检查你的网络连接", codeAgain(a));
        // 1200 over 30 days brings 1140.
        quoteAndCode(a, "您申请按日提现1200元,天数为30天,实际到帐1140元," + LocalDate.now().plusDays(30) + "还款");
        assertEquals("验证码已发送，请60秒后再试", codeAgain(a));
        String code = server.lastCode(user.mobile);
        // One extra digit makes the code wrong. The server's refusal is shown as a toast, and the
        // screen stays open for a retry with the right code.
        type(a, R.id.et_code, code + "1");
        assertEquals("验证码错误", toast(() -> commit(a)));
        type(a, R.id.et_code, code);
        server.failNext("fengqi/getCash", null);
        assertEquals("请检查你的网络连接", toast(() -> commit(a)));
        AlertDialog done = nextDialog(() -> commit(a));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing, 2000);
        assertNull(shadowOf(a).getNextStartedActivity());
        // 3000 − 1200 = 1800 is left.
        idleUntil(() -> GlobalConfig.getUser().amount == 1800, 5000);
        Activity small = reopen(a, 5000, 800);
        // 800 available is below the 1000 minimum.
        assertEquals("1000元[]", text(small, R.id.tv_money) + items(small, R.id.rl_money));
        // With tx_end 5100 and 8000 available, item 41 is 1000 + 41 × 100 = 5100. That is above
        // the server's 5000, so the quote is refused.
        refusedQuote(reopen(a, 5100, 8000), 41);
    }

    @Test
    public void cashInstalmentIsRefusedBeyondTheAmountThenMakesTheContract() throws Exception {
        approved(2000, 3000);
        Activity a = open(R.id.Relativelayout_cash);
        assertEquals("现金分期", title(a));
        // The cash screen opens at 2000 over 2 months.
        assertEquals("2000元 2月", text(a, R.id.tv_money) + " " + text(a, R.id.tv_date));
        // In a list that starts at 2000 and rises in steps of 100, item 30 is 5000. Its quote is
        // 4750 paid out and 2600.00 a month over 2 months.
        String amounts = pick(a, R.id.rl_money, 30);
        assertTrue(amounts, amounts.startsWith("[2000, 2100,") && amounts.endsWith(" 4900, 5000]"));
        server.failNext("user/getIdentifyCode", null);
        assertEquals("请检查你的网络连接", codeAgain(a));
        quoteAndCode(a, "您申请分期借款5000元,实际到帐4750元,月供2600.00元,期数为2期,首次还款时间为" + LocalDate.now().plusMonths(1));
        // The quote and the code go through, but commit still refuses 5000 for lack of available
        // limit.
        assertEquals("您的可用额度不足", toast(() -> commit(a)));
        // Item 10 is 3000 and term item 1 is 3 months. Changing the picks makes commit ask for the
        // send-code step again.
        pick(a, R.id.rl_money, 10);
        assertEquals("[2月, 3月, 4月, 5月, 6月, 7月, 8月, 9月, 10月, 11月, 12月]", pick(a, R.id.rl_time, 1));
        assertEquals("请点击发送验证码", commit(a));
        AlertDialog fee = nextDialog(() -> a.findViewById(R.id.btn_send_code).performClick());
        assertEquals("您申请分期借款3000元,实际到帐2850元,月供1060.00元,期数为3期,首次还款时间为" + LocalDate.now().plusMonths(1), message(fee));
        // The new quote is accepted, but the code request within 60 seconds is refused. The code
        // already typed still works for the commit below.
        assertEquals("验证码已发送，请60秒后再试", toast(() -> fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(a.findViewById(R.id.btn_send_code).isClickable());
        // A failed contract call toasts the network text. The retry finishes the screen and starts
        // ReadContactActivity with the fenqi flag and a contract url.
        server.failNext("fengqi/fenqiContact", null);
        assertEquals("请检查你的网络连接", toast(() -> commit(a)));
        commit(a);
        idleUntil(a::isFinishing, 5000);
        Intent contract = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadContactActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getBooleanExtra("fenqi", false));
        assertTrue(((FqContact) contract.getSerializableExtra("contact")).url.startsWith(server.base + "api/contract/sign/"));
        idleUntil(() -> server.events(user.mobile).contains("6"), 5000);
        // With 3000 available and tx_end 5100, item 31 is 2000 + 31 × 100 = 5100, which is over
        // the server's 5000.
        refusedQuote(reopen(a, 5100, 3000), 31);
    }

    /** What tapping a tile did: the started screen, then the toast, then the limit dialog's text. */
    String tap(int tile) {
        ShadowToast.reset();
        ShadowDialog.reset();
        main.findViewById(tile).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        Dialog d = ShadowDialog.getLatestDialog();
        // replaceAll drops the package, so a result of LoginActivity你还没有登录 means the login screen
        // started and a toast was shown.
        return (i == null ? "" : i.getComponent().getClassName().replaceAll(".*\\.", ""))
                + (ShadowToast.shownToastCount() == 0 ? "" : ShadowToast.getTextOfLatestToast())
                + (d == null ? "" : ((TextView) d.findViewById(R.id.gloual_dialog_message)).getText());
    }

    static void cache(Integer status, int qblimit, int amount) {
        // A null status stores no auth status at all. Otherwise a new AuthRate is stored that
        // carries only the status, and both limits are written onto the cached user.
        AuthRate rate = status == null ? null : new AuthRate();
        if (rate != null) rate.status = status;
        GlobalConfig.setAuthStatus(rate);
        User u = GlobalConfig.getUser();
        u.qblimit = qblimit;
        u.amount = amount;
        GlobalConfig.setUser(u);
    }

    @Test
    public void tilesGateOnLoginThenAuthStatusThenLimits() throws Exception {
        int quick = R.id.Relativelayout_kuaisu, revolving = R.id.Relativelayout_xunhuan, cash = R.id.Relativelayout_cash;
        home();
        assertEquals("LoginActivity", tap(quick));
        assertEquals("LoginActivity", tap(revolving));
        assertEquals("LoginActivity你还没有登录", tap(cash));
        assertEquals("LoginActivity你还没有登录", tap(R.id.Relativelayout_yuyue));
        login();
        // Each row pairs a cached status with what every loan tile then does. No status or 0 opens
        // ReadContactActivity, and -1 opens CreditMainActivity. 1 and -99 are told they do not
        // qualify, and 2 is told the review is pending. Limits of 5000 keep the later checks out
        // of the way.
        Object[][] gates = {{null, "ReadContactActivity"}, {0, "ReadContactActivity"}, {-1, "CreditMainActivity"},
                {1, "您暂不符合我们的授信要求，谢谢您的关注"}, {-99, "您暂不符合我们的授信要求，谢谢您的关注"}, {2, "您的钱包正在审核中,通过后才可以申请提现"}};
        for (Object[] gate : gates) {
            cache((Integer) gate[0], 5000, 5000);
            for (int tile : new int[]{quick, revolving, cash}) assertEquals(gate[1], tap(tile));
        }
        // With status 2 still cached, the booking tile opens FashMoneyActivity.
        assertEquals("FashMoneyActivity", tap(R.id.Relativelayout_yuyue));
        // Under status 99 the limits decide. Quick needs 500 available. Revolving and cash need a
        // qblimit of 2000, since 1900 still counts as a beginner, and then 1000 and 2000
        // available.
        cache(99, 5000, 400);
        assertEquals("您的可用额度不足500,无法选择快速贷功能", tap(quick));
        cache(99, 1900, 5000);
        assertTrue(tap(revolving).startsWith("您目前处于新手阶段，暂时无法使用循环贷功能"));
        assertTrue(tap(cash).startsWith("您目前处于新手阶段，暂时无法使用现金分期功能"));
        cache(99, 2000, 900);
        assertEquals("您的可用额度不足1000,无法选择循环贷功能", tap(revolving));
        cache(99, 2000, 1900);
        assertEquals("您的可用额度不足2000,无法选择现金分期功能", tap(cash));
        cache(99, 2000, 2000);
        main.findViewById(cash).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertTrue(open.getComponent().getClassName().endsWith(".CashDrawActivity"));
        // Building the cash screen for a user with no bound card shows the upload-card toast, and
        // the cached qblimit and amount then fall to 0.
        Robolectric.buildActivity(screen(open), open).setup();
        assertEquals("请在授信认证中上传银行卡", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> GlobalConfig.getUser().qblimit == 0 && GlobalConfig.getUser().amount == 0, 5000);
    }

    static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void progressPagesByTenAndRefreshesFromTheTop() throws Exception {
        String mobile = login().mobile;
        // Eleven entries with status -1 make one more row than the first page of ten.
        for (int i = 0; i < 11; i++) server.setStatus(mobile, -1, 0, 0);
        ProgressQueryActivity a = Robolectric.buildActivity(ProgressQueryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_progress);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.Adapter first = list.getAdapter();
        // Scrolling to the tenth row loads the next page into the same adapter, which then has 11
        // items.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 11, 5000);
        assertSame(first, list.getAdapter());
        server.setStatus(mobile, 0, 0, 0);
        // A refresh loads the first page again: the list is back to 10 rows, with the new status 0
        // entry on top.
        a.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0 && row(list, 0).startsWith("初审通过"), 5000);
    }

    /** Picks a collateral photo for slot as the gallery would answer; it shows at once and uploads. */
    static void photo(Activity a, int slot) {
        a.findViewById(slot).performClick();
        // The slot asks for content. The test registers an 8×8 PNG under a content Uri and returns
        // it as the result, and the slot must show the image at once.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/" + slot);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(8, ((BitmapDrawable) ((ImageView) a.findViewById(slot)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void bookingChecksInOrderTakesTwoPhotosAndSubmits() throws Exception {
        String mobile = login().mobile;
        Activity a = open(R.id.Relativelayout_yuyue);
        assertEquals("大额预约", title(a));
        // The declaration is tapped before and after the statement link. Between the two taps,
        // commit asks for the declaration to be confirmed, and after the second tap the field
        // checks run.
        a.findViewById(R.id.id_tv_shenming).performClick();
        assertTrue(commit(a).endsWith("分期大额预约声明,如同意,请确认"));
        a.findViewById(R.id.make_sentment).performClick();
        assertEquals("http://www.lendservice.example/api//auth/sales_html?apiversion=1", shadowOf(a).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));
        a.findViewById(R.id.id_tv_shenming).performClick();
        // Each row holds the expected message, then the field and the text that get past it.
        // 50000# and 40000 both get the 50000 minimum message, and 60000 passes.
        Object[][] form = {{"预约金额不能为空", R.id.et_money, "50000#"}, {"大额预约金额最低为50000", R.id.et_money, "40000"}, {"大额预约金额最低为50000", R.id.et_money, "60000"},
                {"借款用途不能为空", R.id.et_yongtu, "装修"}, {"抵押物不能为空", R.id.et_diyawu, "住房"}, {"抵押物所在地不能为空", R.id.et_suozaidi, "深圳"}};
        for (Object[] field : form) {
            assertEquals(field[0], commit(a));
            type(a, (int) field[1], (String) field[2]);
        }
        // With all text fields filled, only the collateral photo check is left. The time row
        // starts on its first option, and item 3 picks the fourth.
        assertEquals("抵押物照片不能为空", commit(a));
        assertEquals("一周内", text(a, R.id.id_tv_moenytime2));
        assertEquals("[一周内, 15天内, 一个月内, 三个月内, 六个月内, 一年内]", pick(a, R.id.id_tv_moenytime2, 3));
        assertEquals("三个月内", text(a, R.id.id_tv_moenytime2));
        photo(a, R.id.id_iv_diyawu);
        photo(a, R.id.id_iv_diyawu2);
        // commit is repeated until a tap shows no toast, and after that the screen finishes with
        // the success toast.
        idleUntil(() -> commit(a) == null, 5000);
        idleUntil(a::isFinishing, 5000);
        assertEquals("预约成功，客服将尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The newest progress entry, read through AuthApi, records the booking of 60000.
        assertEquals("大额预约60000元已提交，等待客服联系", ServiceFactory.createNewRetrofitService(AuthApi.class, a)
                .progress(new ProgressData(1, mobile).encrypt()).toBlocking().single().data.get(0).bz);
    }
}
