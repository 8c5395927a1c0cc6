/*
 * Robolectric tests of the main screen: the Top tab's child pages, the menu, Back handling, the
 * welcome word, the cover picture, and two fragments hosted on their own. Each test writes an
 * online parameter into the umeng_online_params preferences before building MainFragmentActivity,
 * then reaches tabs through the static main pager. Page loads are faked with ShadowWebView: a
 * history entry is pushed so getTitle returns it, then onPageFinished is called on the installed
 * WebViewClient.
 */
package com.bradavia.android.weixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.fragment.MoreContainerFragment;
import com.bradavia.android.weixin.fragment.SearchFragment;
import com.bradavia.android.weixin.fragment.SettingFragment;
import com.bradavia.android.weixin.fragment.TopContainerFragment;
import com.bradavia.android.weixin.fragment.TopFragment;
import com.bradavia.android.weixin.holder.TabHolder;

import backend.BackendServer;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Top tab, the menu, the main screen, and TopFragment and MoreContainerFragment in a host. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The parameter is committed before the activity is built, so it is in place during setup.
     * Each call builds a new activity, and the static pager then refers to it.
     */
    private static MainFragmentActivity startMain(String onlineParam, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", 0)
                .edit().putString(onlineParam, value).commit();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Selects the tab and drains the main looper so that tab's fragment and view exist before the
     * adapter item is returned.
     */
    private static Fragment tab(int tab) {
        MainFragmentActivity.getMainPager().setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        return ((FragmentTabAdapter) MainFragmentActivity.getMainPager().getAdapter()).getItem(tab);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Plays the page: ShadowWebView answers getTitle() with its last history entry. */
    private static void loadFinished(WebView web, String title) {
        shadowOf(web).pushEntryToHistory(title);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.example/page.aspx");
    }

    /**
     * Every call selects tab 1 first, so reading a child page also moves the main pager to the Top
     * tab.
     */
    private static ViewPager childPager() {
        return (ViewPager) tab(1).getView().findViewById(R.id.pager);
    }

    private static WebView childPage(int index) {
        return ((BaseFragment) ((FragmentTabAdapter) childPager().getAdapter()).getItem(index)).getWebView();
    }

    /**
     * Tab views are the children of the indicator's first child, the same layout
     * ChildTabPagerIndicator rewrites.
     */
    private static View childTab(int index) {
        return ((ViewGroup) ((TopContainerFragment) tab(1)).getIndicator().getChildAt(0)).getChildAt(index);
    }

    @Test
    public void topTabShowsChildTitlesAndScrollsReselectedPageUp() {
        MainFragmentActivity main = startMain("defaultPageNum", "");
        loadFinished(childPage(0), "精选推荐");
        ((TabHolder) shadowOf(childPage(0)).getJavascriptInterface("Detail")).start("UPDATANUM12");
        ShadowLooper.idleMainLooper();
        assertEquals("精选推荐\n12", ((TextView) childTab(0)).getText().toString());

        // A page whose title equals the HTTP error tip makes the tab show the generic detail title
        // with an empty subtitle.
        loadFinished(childPage(1), main.getString(R.string.http_error_tip));
        assertEquals(main.getString(R.string.common_detail_title) + "\n", ((TextView) childTab(1)).getText().toString());

        // Clicking the already-selected tab must scroll its page back to the top, so scrollY drops
        // from 300 to 0.
        childPage(0).scrollTo(0, 300);
        childTab(0).performClick();
        assertEquals(0, childPage(0).getScrollY());
    }

    @Test
    public void defaultPageNumPicksStartingChildPage() {
        // A value of 1 selects the second child page, while 2 leaves the first selected.
        startMain("defaultPageNum", "1");
        assertEquals(1, childPager().getCurrentItem());
        startMain("defaultPageNum", "2");
        assertEquals(0, childPager().getCurrentItem());
    }

    @Test
    public void menuOpensSearchScanAndSettings() {
        MainFragmentActivity main = startMain("defaultPageNum", "");
        // The search item starts a host activity whose extra names SearchFragment. The null on the
        // second read shows that only one activity was started.
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(SearchFragment.class.getName(), nextStarted().getStringExtra("KEY_FRAGMENT_NAME"));
        assertNull(nextStarted());
        // On tabs 0 to 2, the scan action view is present and each click opens ScanActivity.
        for (int t = 0; t < 3; t++) {
            tab(t);
            main.findViewById(R.id.ll_scan_action_qr_scan).performClick();
            assertEquals(ScanActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // On tab 3, the same menu item shows the settings icon and opens SettingFragment instead.
        tab(3);
        TextView search = (TextView) main.findViewById(R.id.action_search);
        assertEquals(R.drawable.ab_icon_setting, shadowOf(search.getCompoundDrawables()[0]).getCreatedFromResId());
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(SettingFragment.class.getName(), nextStarted().getStringExtra("KEY_FRAGMENT_NAME"));
    }

    @Test
    public void tabChangeTitlesAndBackGoesBackThenAsksAgain() {
        MainFragmentActivity main = startMain("defaultPageNum", "");
        WebView all = ((BaseFragment) tab(0)).getWebView();
        assertEquals(main.getString(R.string.fragment_title_all), main.getSupportActionBar().getTitle());
        // While the All page can go back, Back goes back in the WebView with no toast. Once it
        // cannot, Back shows the exit toast.
        shadowOf(all).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(all).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        shadowOf(all).setCanGoBack(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
    }

    private static MainFragmentActivity firstPageLoaded(String welcomeWord) {
        MainFragmentActivity main = startMain("welcomeWord", welcomeWord);
        loadFinished(((BaseFragment) tab(0)).getWebView(), "全部");
        // 700 ms of looper time after the first page finishes is enough for the welcome word to be
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return main;
    }

    @Test
    public void welcomeWordShowsAfterFirstPageThenHides() {
        MainFragmentActivity main = firstPageLoaded("欢迎回来");
        assertEquals(View.VISIBLE, main.welcomeView.getVisibility());
        assertEquals("欢迎回来", main.welcomeView.getText().toString());
        // Five more seconds hide it. With the word 隐藏, the view is already gone at the same point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, main.welcomeView.getVisibility());
        assertEquals(View.GONE, firstPageLoaded("隐藏").welcomeView.getVisibility());
    }

    @Test
    public void newLoadingPicBecomesTheCover() throws Exception {
        // Seeds a picture link. The file at the cover path appears some time after setup, so the
        // loop polls up to 100 times at 50 ms.
        MainFragmentActivity main = startMain("loadingpic", "http://portal.example/images/spring.jpeg");
        File cover = new File(main.getCoverImagePath());
        for (int i = 0; i < 100 && !cover.exists(); i++) {
            Thread.sleep(50);
        }
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ImageView image = (ImageView) loading.findViewById(R.id.loading_image);
        // A splash screen built afterwards must show the downloaded picture, checked here by its
        // width of 320 pixels.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** The app's main screen first, then the fragment in CommonSingleFragmentActivity. */
    private static Fragment hosted(Class<?> fragment) {
        startMain("defaultPageNum", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSingleFragmentActivity.class)
                .putExtra("KEY_FRAGMENT_NAME", fragment.getName());
        CommonSingleFragmentActivity host = Robolectric.buildActivity(CommonSingleFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The host adds the fragment with its class name as tag, which is how it is found here.
        return host.getSupportFragmentManager().findFragmentByTag(fragment.getName());
    }

    @Test
    public void rankingPageShowsLoadingWhilePressed() {
        TopFragment top = (TopFragment) hosted(TopFragment.class);
        WebView web = top.getWebView();
        assertEquals("http://app.example/TopList.aspx", shadowOf(web).getLastLoadedUrl());
        ViewGroup layout = (ViewGroup) top.getView().findViewById(R.id.webTopLayout);
        // The loading view is the last child of webTopLayout. It must be visible while the WebView
        // is pressed and gone after the release 900 ms later.
        View loading = layout.getChildAt(layout.getChildCount() - 1);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, loading.getVisibility());
        web.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void moreContainerOpensSettingsAndStepsBack() {
        MoreContainerFragment more = (MoreContainerFragment) hosted(MoreContainerFragment.class);
        // Paired arrays: the search item swaps in SettingFragment, then Home steps back to
        // MoreFragment, each checked by the tag of the fragment in fl_container.
        int[] items = { R.id.action_search, android.R.id.home };
        String[] shown = { "SettingFragment", "MoreFragment" };
        assertEquals("MoreFragment", more.getChildFragmentManager().findFragmentById(R.id.fl_container).getTag());
        for (int i = 0; i < 2; i++) {
            shadowOf(more.getActivity()).clickMenuItem(items[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(shown[i], more.getChildFragmentManager().findFragmentById(R.id.fl_container).getTag());
        }
        assertEquals(1, more.getTabIndex());

        // Restored from its saved state, as after a rotation, it still shows one list.
        MoreContainerFragment restored = new MoreContainerFragment();
        // The copy is rebuilt from the saved state of the live fragment and replaces it.
        // fl_container must then hold exactly one child, not a duplicated list.
        restored.setInitialSavedState(more.getFragmentManager().saveFragmentInstanceState(more));
        more.getFragmentManager().beginTransaction().replace(R.id.content_frame, restored).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) restored.getView().findViewById(R.id.fl_container)).getChildCount());
    }
}
