/*
 * Robolectric tests of the update prompt on the home tab and of DownLoadService. homeWithVersion
 * sets the version the test server reports, builds MainActivity, and returns the latest dialog or
 * null if none came. The After method puts the version back to 1 and removes the
 * uncaught-exception handler that the download test installs on the main thread. The download test
 * taps OK, runs the started service by hand, and checks the notification, the installer intent and
 * the saved file.
 */
package com.ralvavio.hzf.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.views.activity.updata.DownLoadService;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UpdateTest extends AppTest {
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void currentVersion() {
        server.setVersion(1);
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** Opens the home tab and waits until the update check's answer can have arrived. */
    Dialog homeWithVersion(int version) throws Exception {
        server.setVersion(version);
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A newer version gets 5 seconds for its dialog, while version 1, where no dialog should
        // come, waits 1 second. The condition holds once a dialog exists or the deadline has
        // passed, and 6000 is the outer limit.
        long end = System.currentTimeMillis() + (version > 1 ? 5000 : 1000);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end, 6000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndStartsTheInstaller() throws Exception {
        Dialog d = homeWithVersion(2);
        assertEquals("版本更新", ((android.widget.TextView) d.findViewById(R.id.gloual_dialog_title)).getText());
        assertEquals("1.优化借款流程\n2.修复已知问题", ((android.widget.TextView) d.findViewById(R.id.gloual_dialog_message)).getText());
        d.findViewById(R.id.gloual_dialog_ok_but).performClick();
        // OK only starts the service, and its intent carries the apk address under
        // DownLoadService.URL.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(server.base + "files/app.apk", start.getStringExtra(DownLoadService.URL));

        // Progress that the main thread can't take would reach its uncaught-exception handler.
        Throwable[] uncaught = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        // Called directly: the controller's startCommand idles the main looper, where a fast
        // download may already finish and cancel the notification.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the transfer runs, notification 1000 carries the download title.
        assertEquals("演示钱包更新", shadowOf(shadowOf(nm).getNotification(1000)).getContentTitle());
        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        // The installer intent must point at this file on external storage, and the file's bytes
        // must equal what the server serves at files/app.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), "M_DEFAULT_DIR/demowallet.apk");
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (InputStream in = new URL(server.base + "files/app.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // Once the download is done, notification 1000 is gone and preProgress has reached 100.
        assertNull(shadowOf(nm).getNotification(1000));
        assertEquals(100, (int) ReflectionHelpers.getField(service, "preProgress"));
        assertNull(uncaught[0]);
    }

    @Test
    public void cancelDismissesAndTheCurrentVersionShowsNothing() throws Exception {
        Dialog d = homeWithVersion(2);
        d.findViewById(R.id.gloual_dialog_cancel_but).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        // The shadow's dialogs are cleared, so the version 1 check returns null only if no new
        // dialog appeared.
        ShadowDialog.reset();
        assertNull(homeWithVersion(1));
    }
}
