/*
 * Boots the app under Robolectric the way a device launch would. It checks the Application class,
 * resolves the launcher Activity from the package manager's launch intent, and builds it through
 * setup(). It waits until the home ViewPager has more than one page, then checks the bottom bar,
 * the home fragment and the splash route started on top. It then polls until the home header's
 * banner and every entry icon hold bitmaps, and renders the decor view into a PNG file.
 */
package com.telravik.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.adapter.view.HomeIndexHeaderView;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.MainIndexFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README: mvn -B test -Dtest=StartAppTest): the Application and the
 * launcher Activity as the manifest declares them, with the stand-in servers; the home tab shows
 * with the server's categories, the splash route opens on top. Writes what the screen shows, once the
 * home feed's banner and entries are in, to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsOnTheHomeTabWithTheSplashOnTop() throws Exception {
        AppRun.startServers();
        // Set before the launcher Activity is built. MainTabActivityTest sets the same static to
        // true, so each test sets the value it needs.
        GlobelVariable.SHOW_AD = false;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OGGWApplication_);
        assertSame(app, OGGWApplication_.getInstance());

        // The launcher class comes from the manifest's launch intent rather than being named
        // directly. The instanceof check further down then pins it to MainTabActivity_.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        final ViewPager home = (ViewPager) main.findViewById(R.id.viewPager);
        // Polls the looper until the pager adapter reports more than one page, so the tab checks
        // below run against a filled home screen rather than a bare one.
        AppRun.idleUntil(() -> home.getAdapter().getCount() > 1);

        assertTrue(main instanceof MainTabActivity_);
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildCount());
        assertTrue(((CompoundButton) main.findViewById(R.id.indexBottomBarTab)).isChecked());
        assertTrue(((MainTabActivity_) main).getTopFragment() instanceof MainIndexFragment_);

        // getNextStartedActivity pops the oldest recorded start. The splash container must
        // therefore be the first activity main started, with its route under URL_EXTRA.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), splash.getComponent().getClassName());
        assertEquals("ylmg://splash", splash.getStringExtra(ContainerActivity_.URL_EXTRA));

        View decor = main.getWindow().getDecorView();
        AppRun.idleUntil(() -> homeShown(decor));
        // The bitmap takes the laid-out size of the decor view. Layout has happened by now because
        // homeShown already found the header views inside it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and mkdirs creates target/
        // when it is missing.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails, so a failed write fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Start screen: " + png.getPath());
    }

    /** Whether the home feed's header shows its banner picture and every entry's icon. */
    private static boolean homeShown(View decor) {
        // Only the first HomeIndexHeaderView found is checked, because the loop body always
        // returns. With none found the method returns false, and idleUntil keeps polling.
        for (HomeIndexHeaderView header : JobSupport.views(decor, HomeIndexHeaderView.class)) {
            BGABanner banner = header.findViewById(R.id.banner_guide);
            ViewGroup entries = header.findViewById(R.id.categoryLayout);
            // The banner counts as shown only when it has items and the image view of its current
            // item holds a BitmapDrawable, not null or another drawable type.
            boolean in = banner.getItemCount() > 0 && entries.getChildCount() > 0
                    && banner.getItemImageView(banner.getCurrentItem()).getDrawable() instanceof BitmapDrawable;
            // Stops at the first icon that is not yet a BitmapDrawable. For example, with 8
            // entries where entry 3 is still empty, in turns false at i = 3 and the loop ends.
            for (int i = 0; in && i < entries.getChildCount(); i++) {
                in = ((ImageView) entries.getChildAt(i).findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable;
            }
            return in;
        }
        return false;
    }
}
