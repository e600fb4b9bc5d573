/*
 * Robolectric tests that take credit items through the test server. Each test logs in, opens the
 * credit list, and starts the activity for a row from the intent openRow returns. It then checks
 * the screen's messages in the order the screen checks its inputs, saves, and opens the same row
 * again to see the saved values come back. Rows 0, 2, 5 and 6 lead to the profile, head photo,
 * bank card and voice screens. server.failNext makes the next call to a path fail, and the app
 * toasts the given message, or the network text when that message is null.
 */
package com.ralvavio.hzf.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.FqContact;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;
import com.ralvavio.hzf.views.activity.credit.AddBankCardActivity;
import com.ralvavio.hzf.views.activity.credit.InfosSuppleActivity;
import com.ralvavio.hzf.views.activity.credit.UploadAudioRecordActivity;
import com.ralvavio.hzf.views.activity.credit.UploadHeadPhotoActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ItemTest extends CreditBase {

    @Test
    public void profileChecksInOrderThenSavesAndReloads() throws Exception {
        login();
        openCredit();
        Intent intent = openRow(0);
        InfosSuppleActivity a = start(intent, InfosSuppleActivity.class);
        // The form is filled from the server's reply, so the test waits for url1 to be set before
        // it reads the title and the name.
        idleUntil(() -> get(a, "url1") != null, 5000);
        assertEquals("个人资料完善", title(a));
        assertEquals("测试", text(a, R.id.tv_name));
        // No ID photos have been picked, so the photo check answers first even though the name is
        // already filled.
        assertEquals("身份证照片不能为空", tap(a, R.id.btn_submit));
        String front = pick(a, R.id.imageView2, "url1");
        String back = pick(a, R.id.imageView3, "url2");
        int[] ids = {R.id.tv_name, R.id.tv_idnumber, R.id.et_company, R.id.et_department, R.id.et_department_adrr,
                R.id.et_qq, R.id.et_weixin, R.id.et_department_family, R.id.et_department_iphone};
        String[] values = {"李四", "12345", "某某科技", "财务部", "深圳市南山区", "12345678", "lisi_wx", "深圳市福田区", "0755-1234"};
        String[] names = {"姓名", "身份证号", "单位", "部门", "单位地址", "QQ", "微信", "家庭地址", "单位电话"};
        // A single space makes the name the first empty field, and the loop then proves the order
        // of the checks. Pass i expects field i's empty message and then fills that field, so pass
        // 0 reports the name and pass 1 the ID number.
        type(a, R.id.tv_name, " ");
        for (int i = 0; i < 9; i++) {
            assertEquals(names[i] + "不能为空", tap(a, R.id.btn_submit));
            type(a, ids[i], values[i]);
        }
        // 0755-1234 gets past the empty check but not the landline format check. Once the phone
        // passes, the ID number 12345 meets its own format check and the screen stays open.
        assertEquals("请输入正确的单位固话", tap(a, R.id.btn_submit));
        type(a, R.id.et_department_iphone, "0755-12345678");
        assertEquals("身份证号格式不正确", tap(a, R.id.btn_submit));
        assertFalse(a.isFinishing());
        type(a, R.id.tv_idnumber, "11010119900307123X");
        // The first submit with a valid 18-character ID fails with no message. That gives the
        // network toast and must also close the progress dialog, and the next tap then saves and
        // finishes the activity.
        server.failNext("newauth/submitInfo_v2", null);
        assertEquals("请检查你的网络连接", tap(a, R.id.btn_submit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("保存成功", tap(a, R.id.btn_submit));
        assertTrue(a.isFinishing());
        back(intent, 0);

        InfosSuppleActivity again = start(openRow(0), InfosSuppleActivity.class);
        // Reopening the row reloads both photo addresses and the typed fields. Waiting for url2 to
        // equal the back photo picked above shows that the load has finished.
        idleUntil(() -> back.equals(get(again, "url2")), 5000);
        assertEquals(front, get(again, "url1"));
        assertEquals("李四 11010119900307123X 0755-12345678 lisi_wx", text(again, R.id.tv_name) + " " + text(again, R.id.tv_idnumber)
                + " " + text(again, R.id.et_department_iphone) + " " + text(again, R.id.et_weixin));
        // Loading can fail in the same two ways: a server message is toasted as it is, and a null
        // one becomes the network text. The loading dialog is closed in both cases.
        server.failNext("newauth/getPersonInfo", "资料读取失败");
        start(openRow(0), InfosSuppleActivity.class);
        idleUntil(() -> "资料读取失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        server.failNext("newauth/getPersonInfo", null);
        start(openRow(0), InfosSuppleActivity.class);
        idleUntil(() -> "请检查你的网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void headPhotoNeededThenSavedAndLockedUnderReview() throws Exception {
        User u = login();
        openCredit();
        Intent intent = openRow(2);
        UploadHeadPhotoActivity a = start(intent, UploadHeadPhotoActivity.class);
        assertEquals("个人照片", title(a));
        idleUntil(() -> get(a, "imgUrl") != null, 5000);
        assertEquals("请先上传照片", tap(a, R.id.btn_save));
        String url = pick(a, R.id.iv_head_photo, "imgUrl");
        assertEquals("保存成功", tap(a, R.id.btn_save));
        assertTrue(a.isFinishing());
        back(intent, 2);

        UploadHeadPhotoActivity again = start(openRow(2), UploadHeadPhotoActivity.class);
        idleUntil(() -> url.equals(get(again, "imgUrl")), 5000);
        // Status 99 and status -96 each have their own lock message. A fresh MainActivity is built
        // so the app fetches the new status into GlobalConfig, and then the photo and the save
        // button both answer with that message.
        for (int status : new int[] {99, -96}) {
            server.setStatus(u.mobile, status, 1000, 1000);
            Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil(() -> GlobalConfig.getAuthStatus().status == status, 5000);
            String msg = status == 99 ? "您的钱包已通过,不能修改个人照片" : "您的钱包正在审核,暂时不能修改个人照片";
            // Earlier intents are cleared first, so the null check below means that this tap
            // started no picker.
            shadowOf(again).clearNextStartedActivities();
            assertEquals(msg, tap(again, R.id.iv_head_photo));
            assertNull(shadowOf(again).getNextStartedActivity());
            assertEquals(msg, tap(again, R.id.btn_save));
        }
    }

    @Test
    public void bankCardChecksThenSavesBankCode() throws Exception {
        User u = login();
        openCredit();
        Intent intent = openRow(5);
        AddBankCardActivity a = start(intent, AddBankCardActivity.class);
        assertEquals("银行卡绑定", title(a));
        assertEquals("请先上传银行卡照片", tap(a, R.id.btn_save));
        String url = pick(a, R.id.iv_head_photo, "imgUrl");
        assertEquals("请选择开户行", tap(a, R.id.btn_save));
        // The bank row opens a list dialog. Item 3's text is checked, then item 1 is picked, and
        // its name must show in the row.
        a.findViewById(R.id.rl_back_kaihu).performClick();
        AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("农业银行", banks.getListView().getItemAtPosition(3));
        shadowOf(banks).clickOnItem(1);
        assertEquals("工商银行", text(a, R.id.tv_back_yinhang));
        assertEquals("银行卡号不能为空", tap(a, R.id.btn_save));
        type(a, R.id.ed_back_kahao, "6222-0202");
        // A card number with a dash is refused before anything is sent, since the server has no
        // event 3 for this user until the valid bind.
        assertEquals("银行卡号格式不正确", tap(a, R.id.btn_save));
        assertFalse(server.events(u.mobile).contains("3"));
        type(a, R.id.ed_back_kahao, "6222020200112233445");
        assertEquals("绑定成功", tap(a, R.id.btn_save));
        assertTrue(a.isFinishing());
        idleUntil(() -> server.events(u.mobile).contains("3"), 5000);
        back(intent, 5);
        // The saved card is read back through the API itself: picking list item 1 stored bank code
        // "2".
        assertEquals("2", ServiceFactory.createNewRetrofitService(NewAuthApi.class, a).getBanks(new AuthData(u.mobile).encrypt()).toBlocking().single().data.bank);

        AddBankCardActivity again = start(openRow(5), AddBankCardActivity.class);
        idleUntil(() -> url.equals(get(again, "imgUrl")), 5000);
        assertEquals("工商银行 6222020200112233445", text(again, R.id.tv_back_yinhang) + " " + text(again, R.id.ed_back_kahao));
    }

    @Test
    public void voiceClipUploadsAndSaves() throws Exception {
        login();
        openCredit();
        Intent intent = openRow(6);
        UploadAudioRecordActivity a = start(intent, UploadAudioRecordActivity.class);
        assertEquals(GlobalConfig.getAppConfig().record_hint, text(a, R.id.tv_record_hint));
        assertEquals("请先录音", tap(a, R.id.btn_upload));
        // One button both records and stops, and each tap changes its label, from start to stop
        // and then to record again.
        a.findViewById(R.id.btn_record).performClick();
        assertEquals("停止录音", text(a, R.id.btn_record));
        a.findViewById(R.id.btn_record).performClick();
        assertEquals("重新录音", text(a, R.id.btn_record));
        // A file named voice.3gp with fixed bytes is written into the activity's cache directory
        // before the upload tap, which then must save.
        Files.write(new File(a.getCacheDir(), "voice.3gp").toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        assertEquals("保存成功", tap(a, R.id.btn_upload));
        assertTrue(a.isFinishing());
        back(intent, 6);
    }

    @Test
    public void instalmentContractHandedInOpensItsPage() throws Exception {
        login();
        FqContact fq = new FqContact();
        fq.url = server.base + "api/contract/sign/1001";
        // The contract screen gets the fenqi flag and an FqContact whose url is on the test
        // server. It shows no dialog when opened, and its button starts WebViewActivity, which
        // must load exactly that url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadContactActivity.class).putExtra("fenqi", true).putExtra("contact", fq);
        ReadContactActivity a = Robolectric.buildActivity(ReadContactActivity.class, intent).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.btn_gocontract).performClick();
        WebViewActivity page = start(shadowOf(a).getNextStartedActivity(), WebViewActivity.class);
        assertEquals(fq.url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
