package com.bradavia.android.weixin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.fragment.DetailFragment;
import com.bradavia.android.weixin.fragment.SpecialFragment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import backend.BackendServer;

import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The tab pages' loading panel, errors and refresh, and where their links go. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private static final String URL = "http://portal.example/Category.aspx";
    private MainFragmentActivity main;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    private BaseFragment tabPage(int tab) {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (BaseFragment) ((FragmentTabAdapter) MainFragmentActivity.getMainPager().getAdapter()).getItem(tab);
    }

    private static PageWebViewClient client(BaseFragment page) {
        return (PageWebViewClient) shadowOf(page.getWebView()).getWebViewClient();
    }

    private static String text(BaseFragment page, int id) {
        return ((TextView) page.getHeaderView().findViewById(id)).getText().toString();
    }

    private static void assertPanel(BaseFragment page, int panel, int web) {
        assertEquals(panel, page.getHeaderView().getVisibility());
        assertEquals(web, page.getWebView().getVisibility());
    }

    @Test
    public void pageLoadShowsTipThenPage() throws Exception {
        BaseFragment all = tabPage(0);
        WebView web = all.getWebView();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        client(all).onPageStarted(web, URL, null);
        assertPanel(all, View.VISIBLE, View.GONE);
        assertEquals(main.getString(R.string.loading_text_tip), text(all, R.id.txt_loading_tip));
        String tips = new Scanner(main.getAssets().open("tips.txt"), "UTF-8").useDelimiter("\\A").next();
        String tip = text(all, R.id.txt_loading_cycle_tip);
        assertTrue(tip.length() > 0 && tips.contains(tip));

        client(all).onPageFinished(web, URL);
        assertPanel(all, View.GONE, View.VISIBLE);
    }

    @Test
    public void receivedErrorShowsErrorTipUntilTapReloads() {
        BaseFragment sort = tabPage(2);
        WebView web = sort.getWebView();
        client(sort).onPageStarted(web, URL, null);
        client(sort).onReceivedError(web, -2, "host lookup", URL);
        client(sort).onPageFinished(web, URL);
        assertEquals(main.getString(R.string.error_tip), text(sort, R.id.txt_loading_tip));
        assertEquals(View.VISIBLE, sort.getHeaderView().getVisibility());

        sort.getHeaderView().performClick();
        assertTrue(sort.getRefreshView().isRefreshing());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client(sort).onPageFinished(web, URL);
        assertPanel(sort, View.GONE, View.VISIBLE);
    }

    @Test
    public void pageTitledHttpErrorShowsErrorTip() {
        BaseFragment all = tabPage(0);
        WebView web = all.getWebView();
        client(all).onPageStarted(web, URL, null);
        // ShadowWebView answers getTitle() with its last history entry.
        shadowOf(web).pushEntryToHistory(main.getString(R.string.http_error_tip));
        client(all).onPageFinished(web, URL);
        assertEquals(main.getString(R.string.error_tip), text(all, R.id.txt_loading_tip));
        assertEquals(View.VISIBLE, all.getHeaderView().getVisibility());
    }

    @Test
    public void twentySecondsWithoutFinishShowErrorTip() throws Exception {
        BaseFragment all = tabPage(0);
        PageWebViewClient client = client(all);
        client.onPageStarted(all.getWebView(), URL, null);
        Thread.sleep(300); // the watcher polls a while before the clock runs out
        client.startTime -= 20001;
        for (int i = 0; i < 100 && client.watching; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.error_tip), text(all, R.id.txt_loading_tip));
    }

    @Test
    public void pullToRefreshReloads() {
        BaseFragment all = tabPage(0);
        PullToRefreshWebView pull = all.getRefreshView();
        // A real WebView takes the press, so the pull view sees the drag through interception.
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        for (int y = 110; y <= 900; y += 10) {
            pull.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertEquals(1, shadowOf(all.getWebView()).getReloadInvocations());
    }

    /** The page that the link opens, or null when it loads in place. */
    private static Intent follow(BaseFragment page, String url) {
        if (!client(page).shouldOverrideUrlLoading(page.getWebView(), url)) {
            return null;
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonSingleFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_LOAD_URL"));
        return next;
    }

    @Test
    public void specialLinkOpensSpecialPageTitledByThePage() {
        String url = "http://portal.example/SpecialDetail.aspx?id=7";
        Intent next = follow(tabPage(0), url);
        assertEquals(SpecialFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));

        CommonSingleFragmentActivity host = Robolectric.buildActivity(CommonSingleFragmentActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        BaseFragment page = (BaseFragment) host.getSupportFragmentManager().findFragmentByTag(SpecialFragment.class.getName());
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        shadowOf(page.getWebView()).pushEntryToHistory("春季专题");
        client(page).onPageFinished(page.getWebView(), url);
        assertEquals("春季专题", host.getSupportActionBar().getTitle());
    }

    @Test
    public void linksChooseTheirPage() {
        BaseFragment all = tabPage(0);
        String[][] cases = { { "Detail.aspx?guid=1", DetailFragment.class.getName() },
                { "NewsDetail.aspx?id=2", SpecialFragment.class.getName() },
                { "List.aspx?category=3", SpecialFragment.class.getName() } };
        for (String[] c : cases) {
            assertEquals(c[1], follow(all, "http://portal.example/" + c[0]).getStringExtra("KEY_FRAGMENT_NAME"));
        }
        assertNull(follow(all, "http://portal.example/List.aspx?page=2"));
    }

    @Test
    public void homeFromPushStartedPageOpensMainScreen() {
        Bundle args = new Bundle();
        args.putString("KEY_LOAD_URL", "http://portal.example/SpecialDetail.aspx?id=7");
        args.putBoolean("KEY_IS_FROM_PUSH", true);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CommonSingleFragmentActivity.class)
                .putExtra("KEY_FRAGMENT_NAME", SpecialFragment.class.getName())
                .putExtra("KEY_IS_FROM_PUSH", true).putExtra("KEY_FRAGMENT_ARGUMENTS", args);
        CommonSingleFragmentActivity host = Robolectric.buildActivity(CommonSingleFragmentActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(host).clickMenuItem(android.R.id.home);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
