/*
 * Robolectric tests of the app's navigation. Before each test the manifest's permissions are
 * granted and DashBoardActviity is started. Each test taps labelled views through Screen, then
 * checks the Intent the application recorded as started next. The tests cover the splash delay,
 * the category screens, back and up, and the share, rate and more-apps actions, including what
 * happens offline and when no activity can take the rate intent.
 */
package com.selnotra.babynamestelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.selnotra.babynamestelugu.Activity.DashBoardActviity;
import com.selnotra.babynamestelugu.Activity.NamesListActivity;
import com.selnotra.babynamestelugu.Activity.SplashScreenActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    private DashBoardActviity dashboard;

    @Before
    public void startDashboard() throws Exception {
        // Permissions are granted before the dashboard is built, since setup runs the activity's
        // creation.
        Screen.install();
        dashboard = Robolectric.buildActivity(DashBoardActviity.class).setup().get();
    }

    private Intent tap(Activity activity, String label) {
        Screen.tap(Screen.find(activity.getWindow().getDecorView(), label));
        // Returns the next Intent any activity started, or null if the tap started none; reading
        // it removes it from the application's record, so each tap is checked on its own.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensDashboardAfterOneSecond() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The main looper's clock moves 900 ms, short of one second, so the splash must still be
        // open; the next 100 ms reach the full second, and it must have started the dashboard and
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActviity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachCategoryOpensNamesListWithItsType() {
        // Every label is tapped on the same dashboard and must start NamesListActivity with that
        // exact label as its type extra.
        for (String category : new String[]{"Favorites", "Boy Names", "Girl Names", "Twin Boys", "Twin Girls",
                "Star Names Boy", "Star Names Girl"}) {
            Intent next = tap(dashboard, category);
            assertEquals(NamesListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(category, next.getStringExtra("type"));
        }
    }

    @Test
    public void backAndUpClose() {
        Intent favourites = tap(dashboard, "Favorites");
        // The Favorites intent is reused, so the list screen is built as if the dashboard had
        // started it.
        NamesListActivity names = Robolectric.buildActivity(NamesListActivity.class, favourites).setup().get();
        names.onBackPressed();
        assertTrue(names.isFinishing());
        // A fresh instance is needed because the first one is already finishing; Navigate up is
        // the content description of the toolbar's up button.
        names = Robolectric.buildActivity(NamesListActivity.class, favourites).setup().get();
        Screen.tap(Screen.find(names.getWindow().getDecorView(), "Navigate up"));
        assertTrue(names.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void shareRateAndMoreApps() {
        Intent chooser = tap(dashboard, "Share App");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT; its text is the
        // recommendation followed by the store address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\nLet me recommend you this application\n\n"
                + "https://play.google.com/store/apps/details?id=com.selnotra.babynamestelugu", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = tap(dashboard, "Rate App");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.selnotra.babynamestelugu"), rate.getData());

        Intent moreApps = tap(dashboard, "More Apps");
        assertEquals(Uri.parse(dashboard.getString(R.string.MoreApps)), moreApps.getData());
        // With no active network, tapping More Apps must start nothing and show a toast instead.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(null, tap(dashboard, "More Apps"));
        assertEquals("No Internet Connection..!", ShadowToast.getTextOfLatestToast());

        // With checkActivities on, starting an intent that no installed activity handles fails;
        // tapping Rate App must then start nothing and leave the dashboard open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(null, tap(dashboard, "Rate App"));
        assertFalse(dashboard.isFinishing());
    }
}
