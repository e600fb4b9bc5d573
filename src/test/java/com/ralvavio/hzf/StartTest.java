/*
 * Runs the app's start path under Robolectric against the server. A logged-in user with two orders
 * is set up, the launcher intent is resolved to the splash screen, and the splash hands off to
 * MainActivity. The test then waits for the home screen to fill with notices, the announcement and
 * a banner image. Finally it draws the whole window into a bitmap and writes it as a PNG, printing
 * its path. Native graphics mode makes drawing produce real pixels, and the qualifiers fix the
 * screen at 360 by 640 dp at extra-high density.
 */
package com.ralvavio.hzf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.response.Notice;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.views.activity.login.SplashActivity;
import com.ralvavio.hzf.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Starts the app from its launcher entry and renders the home screen to target/screenshots/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {
    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        // login() registers and logs in a fresh user, so the home screen starts logged in and both
        // orders belong to that mobile.
        String mobile = login().mobile;
        server.addOrder(mobile, 3000, 99);
        server.addOrder(mobile, 5000, 99);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        // The entry is resolved through the manifest's launcher filter, which checks that the
        // splash screen really is what the launcher opens.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);

        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        // Advances the looper clock by 3 s so the splash's delayed start of the next screen runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built with the splash's own intent, so any extras the splash adds arrive
        // as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The notices are fetched straight from the server to give the expected list and first
        // text.
        List<Notice> notices = ServiceFactory.createNewRetrofitService(AppApi.class, main).getnotice().toBlocking().single().data;
        TextView announce = (TextView) main.findViewById(R.id.tv_announce);
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.id_scrollNoticeTitle);
        // Child 0 of the cycle view is its ViewPager, added before the dot row; its child 0 is the
        // first page view the pager attached.
        ViewGroup banners = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cycle_view)).getChildAt(0);
        // The notices, config and banner image arrive on other threads, so the wait covers all
        // three together.
        idleUntil(() -> flipper.getChildCount() == notices.size() && announce.getText().toString().equals(GlobalConfig.getAppConfig().announce)
                && ((ImageView) banners.getChildAt(0)).getDrawable() != null, 5000);
        assertEquals(notices.get(0).content, ((TextView) flipper.getChildAt(0)).getText().toString());

        // A further simulated second lets work still posted to the main looper run before the
        // frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // setup() has laid the decor out. At xhdpi each dp is 2 px, so a decor filling the 360 dp
        // width is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates the folder on the first
        // run.
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png.getAbsolutePath());
    }
}
