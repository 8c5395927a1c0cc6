/*
 * Tests the More tab's horizontal app list against a locally started back end under Robolectric.
 * Each test builds the main activity with openAppList, then uses await to sleep and drain the main
 * looper until rows appear, because results arrive asynchronously and reach the list through the
 * main looper. Tests then tap rows and read what the shadow application recorded: started intents,
 * toasts or log lines. Package manager and connectivity state live on shadows and are set before
 * the screen opens or before the tap whose outcome they decide.
 */
package com.bradavia.android.weixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.config.Config;
import com.bradavia.android.weixin.widget.HorizontalListView;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Robolectric builds a new application for each test, so packages, intent filters and recorded
     * intents from one test do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any test builds a screen that calls the back end.
        BackendServer.start();
    }

    /** Opens the main screen and returns the More tab's app list. */
    private HorizontalListView openAppList() {
        // setup() takes the activity through create, start and resume, and idle() runs the
        // fragment work it posted, so the pager's fragments have views before they are read.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 in the tab adapter is cast to MoreFragment, so a different fragment at that
        // position makes this throw ClassCastException.
        MoreFragment more = (MoreFragment) ((FragmentTabAdapter) MainFragmentActivity.getMainPager().getAdapter()).getItem(3);
        // getView() is non-null only once the fragment's view exists, which the idle above
        // ensures.
        return (HorizontalListView) more.getView().findViewById(R.id.hv_more_applist);
    }

    /** Runs posted work until check holds, for at most 5 seconds. */
    private static boolean await(BooleanSupplier check) throws InterruptedException {
        // The check runs before each sleep, so a condition that already holds returns at once;
        // otherwise there are at most 50 rounds of 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && !check.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Idling after the sleep runs whatever was posted to the main looper while the test
            // thread slept.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check runs once more so the last idle counts; callers wrap the false returned on
        // timeout in assertTrue.
        return check.getAsBoolean();
    }

    private static boolean logged(String tag, String text) {
        // Substring match over every line logged under the tag; a tag that never logged gives an
        // empty list and so false.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void listComesFromBackEndAndTapOpensAppUrl() throws Exception {
        HorizontalListView list = openAppList();
        // The back end serves exactly three apps, and the label assertions below expect them in
        // the order Notes, Weather, Reader.
        assertTrue(await(() -> list.getChildCount() == 3));
        String[] names = { "Notes", "Weather", "Reader" };
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.cache_image);
        // The icon loads after the row does, so the test waits until the image view holds a
        // BitmapDrawable before checking its decoded width of 48 pixels.
        assertTrue(await(() -> icon.getDrawable() instanceof BitmapDrawable));
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        // The URL the first row, Notes, is expected to open in a viewer.
        String url = "http://service.example:3000/apps/notes.apk";
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        ComponentName browserActivity = new ComponentName("com.example.browser", "com.example.browser.Browse");
        // Registers an activity that resolves ACTION_VIEW intents with an http scheme.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        list.getChildAt(0).performClick();
        // The tap logs an analytics event under this tag before starting anything.
        assertTrue(logged("MobclickAgent", "event AppClick"));
        // getNextStartedActivity removes and returns the oldest intent recorded on the
        // application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void tapLaunchesInstalledApp() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        // The package and its launcher activity are registered before the list opens, so a tap on
        // Weather starts the installed app's launcher component instead of a URL.
        shadowOf(app.getPackageManager()).installPackage(weather);
        ComponentName main = new ComponentName("com.example.weather", "com.example.weather.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        HorizontalListView list = openAppList();
        assertTrue(await(() -> list.getChildCount() == 3));
        list.getChildAt(1).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void tapOnUrlNothingOpensShowsErrorAndStartsNothing() throws Exception {
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when no activity matches; no viewer is registered for the Reader URL, so the app shows
        // text_other_error and nothing is recorded.
        shadowOf(app).checkActivities(true);
        HorizontalListView list = openAppList();
        assertTrue(await(() -> list.getChildCount() == 3));
        list.getChildAt(2).performClick();
        assertEquals(app.getString(R.string.text_other_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNetworkLeavesListEmpty() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        HorizontalListView list = openAppList();
        // Nothing is awaited here, so the test gives any request a fixed second and one idle, then
        // checks the list stayed empty.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void failedRequestLeavesListEmpty() throws Exception {
        // Config.url is static and shared by every later test in the JVM, so the finally block
        // restores it even if an assertion fails.
        String url = Config.url;
        // Nothing is expected to answer on port 1, so the request fails and HttpRequestTask logs
        // its network error text.
        Config.url = "http://service.example:1/gact";
        try {
            HorizontalListView list = openAppList();
            assertTrue(await(() -> logged("HttpRequestTask", "网络连接发生错误")));
            // One more idle so work posted after the error is logged runs before the rows are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getChildCount());
        } finally {
            Config.url = url;
        }
    }
}
