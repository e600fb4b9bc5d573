package com.ralvavio.hzf.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.ralvavio.hzf.views.activity.credit.CreditMainActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Objects;

/** The credit list opened from home, and the steps its item screens share. */
@Config(qualifiers = "h1000dp")
public abstract class CreditBase extends AppTest {
    CreditMainActivity credit;
    RecyclerView list;

    /** BASIC_ITEMS keeps statuses between tests; a fresh app starts them at 1. */
    @Before
    public void resetRows() {
        for (AuthItemConfig c : AuthItemConfig.BASIC_ITEMS) c.rzstatus = 1;
    }

    /** Home → 我的检测 → 授信认证, once its eight rows are drawn. */
    void openCredit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my_check).performClick();
        credit = start(shadowOf(main).getNextStartedActivity(), CreditMainActivity.class);
        list = (RecyclerView) credit.findViewById(R.id.credit_recycle);
        idleUntil(() -> list.getChildCount() == 8, 5000);
    }

    String label(int row) {
        return text(list.findViewHolderForAdapterPosition(row).itemView, R.id.tv_rzstatus);
    }

    /** Taps a row; returns the screen it starts for a result. */
    Intent openRow(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(credit).getNextStartedActivityForResult().intent;
    }

    /** Back from the row's screen: the row re-reads its status. */
    void back(Intent intent, int row) throws Exception {
        shadowOf(credit).receiveResult(intent, Activity.RESULT_OK, null);
        idleUntil(() -> label(row).equals("完成"), 5000);
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Object a, int id) {
        Object v = a instanceof Activity ? ((Activity) a).findViewById(id) : ((android.view.View) a).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Taps a view and returns the next toast, shown at once or on the server's reply. */
    static String tap(Activity a, int id) throws Exception {
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > n, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Picks a photo through the gallery at view id; returns the URL the upload left in field. */
    static String pick(Activity a, int id, String field) throws Exception {
        Object before = get(a, field);
        a.findViewById(id).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/" + System.nanoTime());
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idleUntil(() -> !Objects.equals(before, get(a, field)), 5000);
        String url = (String) get(a, field);
        assertEquals(server.base + "files/", url.substring(0, url.lastIndexOf('/') + 1));
        return url;
    }
}
