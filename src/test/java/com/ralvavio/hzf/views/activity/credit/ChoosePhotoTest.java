/*
 * Drives the head photo screen end to end against the test server. A logged-in user taps the
 * photo, and the test answers the content picker with a generated red PNG. It then waits for the
 * uploaded image's URL and downloads it to compare its size and colour with what was picked.
 */
package com.ralvavio.hzf.views.activity.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** BaseActivity.ChoosePhoto through the head photo screen: pick, upload, URL to onUploadBmp. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoosePhotoTest extends AppTest {
    @Test
    public void pickedPhotoIsUploadedAndItsUrlKept() throws Exception {
        login();
        UploadHeadPhotoActivity a = Robolectric.buildActivity(UploadHeadPhotoActivity.class).setup().get();
        // Until imgUrl is set, the startsWith check further down would throw instead of waiting.
        idleUntil(() -> a.imgUrl != null, 5000);
        a.findViewById(R.id.iv_head_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 40×30 solid red image, so that both its size and its centre pixel can be checked after
        // the round trip.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes straight to the activity's result handling, as if the user had picked
        // the registered URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idleUntil(() -> a.imgUrl.startsWith("http"), 5000);

        assertTrue(a.imgUrl, a.imgUrl.startsWith(server.base + "files/"));
        try (InputStream in = new URL(a.imgUrl).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(40, stored.getWidth());
            assertEquals(30, stored.getHeight());
            // Thresholds rather than exact equality tolerate small colour shifts in the stored
            // copy.
            assertTrue(Color.red(stored.getPixel(20, 15)) > 240 && Color.green(stored.getPixel(20, 15)) < 16);
        }
    }
}
