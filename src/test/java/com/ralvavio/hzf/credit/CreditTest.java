/*
 * Tests the credit screens reached from home: the eight-row basic list with server statuses, the
 * screen each row opens, the contacts form, the wallet contract prompt, the extra-items fragment
 * and the audit submit button. It builds on CreditBase, which opens the list and provides the tap,
 * pick, back and start helpers, and on the test server, whose item and status setters change what
 * the app reads. Most checks wait with idleUntil for server replies, and some read the server's
 * event list to see that a call was made.
 */
package com.ralvavio.hzf.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;
import com.ralvavio.hzf.views.activity.credit.AddBankCardActivity;
import com.ralvavio.hzf.views.activity.credit.CreditActivity2;
import com.ralvavio.hzf.views.activity.credit.CreditMainActivity;
import com.ralvavio.hzf.views.activity.credit.InfosSuppleActivity;
import com.ralvavio.hzf.views.activity.credit.LinkManListActivity;
import com.ralvavio.hzf.views.activity.credit.UploadAudioRecordActivity;
import com.ralvavio.hzf.views.activity.credit.UploadHeadPhotoActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreditTest extends CreditBase {

    @Test
    public void listFromHomeAndGateShowsServerStatuses() throws Exception {
        User u = login();
        // Item 6 is row 1 and item 4 is row 2; below, 3 reads as done and 2 as in progress.
        server.setItem(u.mobile, "6", 3);
        server.setItem(u.mobile, "4", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home screen's status fetch before tapping the cash entry.
        idleUntil(() -> GlobalConfig.getAuthStatus() != null, 5000);
        main.findViewById(R.id.Relativelayout_cash).performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditMainActivity.class.getName(), gate.getComponent().getClassName());

        // Only create() at first, so the lifecycle callback is registered before the fragment's
        // view exists.
        ActivityController<CreditMainActivity> c = Robolectric.buildActivity(CreditMainActivity.class, gate).create();
        // A one-slot array lets the anonymous callback write the visibility it saw; -1 means it
        // was never called.
        int[] loading = {-1};
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // Records the progress view's visibility when the view is created, to prove that
                // it starts shown.
                loading[0] = v.findViewById(R.id.progress).getVisibility();
            }
        }, false);
        credit = c.start().resume().visible().get();
        list = (RecyclerView) credit.findViewById(R.id.credit_recycle);
        idleUntil(() -> list.getChildCount() == 8, 5000);
        assertEquals(View.VISIBLE, loading[0]);
        // Once the rows are drawn, the progress view is hidden.
        assertEquals(View.GONE, credit.findViewById(R.id.progress).getVisibility());
        assertEquals("授信认证", title(credit));
        TabLayout tabs = (TabLayout) credit.findViewById(R.id.tl_tab);
        assertEquals(1, tabs.getTabCount());
        assertEquals("基本", tabs.getTabAt(0).getText());
        String[] names = {"个人资料完善", "联系人信息", "个人照片上传", "手机号认证", "学生身份认证", "收款银行卡绑定", "钱包开通录音", "位置信息授权"};
        for (int i = 0; i < 8; i++) {
            assertEquals(names[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_item_name));
            // Row 1 is done and row 2 in progress from the two items set above; every other row is
            // not yet certified.
            assertEquals(i == 1 ? "完成" : i == 2 ? "认证中" : "未认证", label(i));
        }
        TextView done = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_rzstatus);
        // A done label uses the tab1 colour.
        assertEquals(credit.getResources().getColor(R.color.tab1), done.getCurrentTextColor());
        // Opening the list must lead the server to log event 2 for this user.
        idleUntil(() -> server.events(u.mobile).contains("2"), 5000);

        credit.findViewById(R.id.tvPhone).performClick();
        Intent call = shadowOf(credit).getNextStartedActivity();
        assertEquals("android.intent.action.CALL tel:4008001234", call.getAction() + " " + call.getData());
        // The phone view dials at once with ACTION_CALL, with no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A mobile the server has no account for.
        User ghost = new User();
        ghost.mobile = "13000000000";
        GlobalConfig.setUser(ghost);
        int toasts = ShadowToast.shownToastCount();
        CreditMainActivity none = Robolectric.buildActivity(CreditMainActivity.class).setup().get();
        // Two toasts are expected from this screen, and the later one carries the unknown-user
        // message.
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 5000);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.progress).getVisibility());
        // Loading stops and no rows are drawn.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.credit_recycle)).getChildCount());
    }

    @Test
    public void eachRowOpensItsScreenAndContactsRefreshIt() throws Exception {
        login();
        openCredit();
        // The expected target screen for each of the eight rows; three rows open a web view.
        Class<?>[] screens = {InfosSuppleActivity.class, LinkManListActivity.class, UploadHeadPhotoActivity.class, WebViewActivity.class,
                WebViewActivity.class, AddBankCardActivity.class, UploadAudioRecordActivity.class, WebViewActivity.class};
        String web = "https://www.lender.example/api/auth/";
        // Only the web-view rows carry a URL extra, so the others expect null.
        String[] urls = {null, null, null, web + "yys", web + "xxw", null, null, web + "location"};
        for (int i = 0; i < 8; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowActivity.IntentForResult r = shadowOf(credit).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), r.intent.getComponent().getClassName());
            assertEquals(urls[i], r.intent.getStringExtra("WEBVIEW_URL"));
            // The support library packs the fragment's index into the high bits when a fragment
            // starts the activity; the low 16 bits hold 10000 plus the row position.
            assertEquals(10000 + i, r.requestCode & 0xffff);
        }

        // Row 1 is reopened and its screen actually built, to test the contacts form.
        Intent intent = openRow(1);
        LinkManListActivity links = start(intent, LinkManListActivity.class);
        assertEquals("联系人信息", title(links));
        // The spinners hold default relations before any input.
        assertEquals("朋友", ((Spinner) links.findViewById(R.id.sp_relation1)).getSelectedItem());
        assertEquals("父母", ((Spinner) links.findViewById(R.id.sp_relation2)).getSelectedItem());
        type(links, R.id.et_link_name1, "王五");
        type(links, R.id.et_link_phone1, "13712345678");
        type(links, R.id.et_link_name2, "王父");
        // The second phone is still empty, so saving is refused.
        assertEquals("请填写完整的联系人姓名和电话", tap(links, R.id.btn_save));
        type(links, R.id.et_link_phone2, "1371234");
        // A 7-digit phone fails the format check, and the screen stays open.
        assertEquals("联系人手机号格式不正确", tap(links, R.id.btn_save));
        assertFalse(links.isFinishing());
        ((Spinner) links.findViewById(R.id.sp_relation2)).setSelection(1);
        type(links, R.id.et_link_phone2, "13787654321");
        // With the second relation changed and a full 11-digit phone, saving succeeds and closes
        // the screen.
        assertEquals("保存成功", tap(links, R.id.btn_save));
        assertTrue(links.isFinishing());
        // Feeding the result back makes row 1 reload and show done.
        back(intent, 1);
    }

    @Test
    public void signingPromptOpensWalletContract() throws Exception {
        User u = login();
        // Status 0 makes the credit list raise the contract-signing prompt once it opens.
        server.setStatus(u.mobile, 0, 0, 0);
        openCredit();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        assertEquals("提示 初审通过，需要签订钱包电子合同，请点击确定 确定 取消", text(v, R.id.gloual_dialog_title) + " " + text(v, R.id.gloual_dialog_message)
                + " " + text(v, R.id.gloual_dialog_ok_but) + " " + text(v, R.id.gloual_dialog_cancel_but));
        // Cancel only closes the dialog; no screen starts.
        d.findViewById(R.id.gloual_dialog_cancel_but).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(credit).getNextStartedActivity());

        // At status 0 the audit button gives the already-done toast and raises the prompt again;
        // the wait below looks for a dialog other than the cancelled one.
        assertEquals("您的授信审核已完成，无需重复提交", tap(credit, R.id.but_shenhe));
        idleUntil(() -> ShadowDialog.getLatestDialog() != d, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.gloual_dialog_ok_but).performClick();
        ReadContactActivity contract = start(shadowOf(credit).getNextStartedActivity(), ReadContactActivity.class);
        assertEquals("电子合同确认", title(contract));
        assertEquals(GlobalConfig.getAppConfig().baoquan_hint, text(contract, R.id.id_tv_contenthint));
        // The contract's url field is read by reflection, and the go button is pressed only after
        // it is loaded.
        idleUntil(() -> get(contract, "url") != null, 5000);
        contract.findViewById(R.id.btn_gocontract).performClick();
        Intent page = shadowOf(contract).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web view URL is the server base plus the user's mobile, and the contract screen
        // finishes.
        assertEquals(server.base + "api/contract/wallet/" + u.mobile, page.getStringExtra("WEBVIEW_URL"));
        assertTrue(contract.isFinishing());
        // failNext with a message: that server message is shown as the toast.
        server.failNext("fengqi/createContact", "合同生成失败");
        Robolectric.buildActivity(ReadContactActivity.class).setup();
        idleUntil(() -> "合同生成失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // failNext with null: the app's network-error toast is shown instead.
        server.failNext("fengqi/createContact", null);
        Robolectric.buildActivity(ReadContactActivity.class).setup();
        idleUntil(() -> "请检查你的网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The latest dialog is no longer showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extraItemsFragmentWorksWhenShown() throws Exception {
        User u = login();
        // Item 23 set to 3 marks the second extra row done.
        server.setItem(u.mobile, "23", 3);
        // The fragment is hosted in a bare FragmentActivity, outside the credit screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds it at once, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CreditActivity2()).commitNow();
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.credit_recycle);
        idleUntil(() -> rows.getChildCount() == 3, 5000);
        String[] names = {"消费能力分析 未认证", "社保数据认证 完成", "公积金数据认证 未认证"};
        for (int i = 0; i < 3; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(row, R.id.tv_item_name) + " " + text(row, R.id.tv_rzstatus));
        }
        TextView done = (TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_rzstatus);
        assertEquals(host.getResources().getColor(R.color.tab1), done.getCurrentTextColor());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("https://www.lender.example/api/auth/banks", r.intent.getStringExtra("WEBVIEW_URL"));
        // Started from a fragment, so the code is read from the low 16 bits: 10000 for row 0.
        assertEquals(10000, r.requestCode & 0xffff);
        // Before the result arrives, item 22 goes to 2 and status to 0, so the refresh shows row 0
        // in progress and then opens the contract page.
        server.setItem(u.mobile, "22", 2);
        server.setStatus(u.mobile, 0, 0, 0);
        // Clears the web-view start, so the next started activity is the contract page.
        shadowOf(host).clearNextStartedActivities();
        shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, null);
        idleUntil(() -> text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_rzstatus).equals("认证中"), 5000);
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 5000);
        assertEquals(server.base + "api/contract/wallet/" + u.mobile, shadowOf(host).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));
        // The same already-done toast as on the main credit screen.
        assertEquals("您的授信审核已完成，无需重复提交", tap(host, R.id.but_shenhe));
    }

    @Test
    public void auditNeedsItemsThenMovesToReview() throws Exception {
        User u = login();
        openCredit();
        // With nothing done, the toast lists the five unfinished required rows in list order; rows
        // 3, 4 and 7 are not required.
        assertEquals("请先完成：个人资料完善、联系人信息、个人照片上传、收款银行卡绑定、钱包开通录音", tap(credit, R.id.but_shenhe));
        // Items 1, 6, 4, 9 and 5 are rows 0, 1, 2, 5 and 6.
        for (String id : new String[] {"1", "6", "4", "9", "5"}) server.setItem(u.mobile, id, 3);
        assertEquals("提交成功，请耐心等待审核", tap(credit, R.id.but_shenhe));
        // Submitting logs event 4 on the server.
        idleUntil(() -> server.events(u.mobile).contains("4"), 5000);
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, credit);
        // Read straight from the API: the status is now 2.
        assertEquals(2, api.getStatus(new AuthData(u.mobile).encrypt()).toBlocking().single().data.status);
        // A second tap is refused while the audit is under review.
        assertEquals("您的资料正在审核中，请耐心等待", tap(credit, R.id.but_shenhe));
        // There is exactly one 4 event, so the refused tap did not submit again.
        assertEquals(1, server.events(u.mobile).stream().filter("4"::equals).count());
    }
}
