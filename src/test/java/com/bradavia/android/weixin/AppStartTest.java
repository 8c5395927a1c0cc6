/*
 * Robolectric start-up test run against the local backend. The splash activity must start
 * MainFragmentActivity within about five seconds. The main screen must then open on index 1 of a
 * four-tab pager whose fragment classes are fixed by position, and the Top tab's RecListFragment
 * child must have loaded the portal's reclist page.
 */
package com.bradavia.android.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.bradavia.android.weixin.activity.LoadingActivity;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.fragment.AllFragment;
import com.bradavia.android.weixin.fragment.MoreFragment;
import com.bradavia.android.weixin.fragment.RecListFragment;
import com.bradavia.android.weixin.fragment.SortFragment;
import com.bradavia.android.weixin.fragment.TopContainerFragment;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void splashOpensMainScreenOnTopTab() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        // Polls up to 50 times at 100 ms, about five seconds, because the next activity is not yet
        // started when setup returns.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());

        // Builds the main activity from the same intent the splash sent.
        Robolectric.buildActivity(MainFragmentActivity.class, next).setup();
        // Runs the queued main-looper tasks so the pager and its fragments exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = MainFragmentActivity.getMainPager();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Class<?>[] tabs = { AllFragment.class, TopContainerFragment.class, SortFragment.class, MoreFragment.class };
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], ((FragmentTabAdapter) pager.getAdapter()).getItem(i).getClass());
            System.out.println("tab " + i + ": " + pager.getAdapter().getPageTitle(i));
        }
        TopContainerFragment top = (TopContainerFragment) ((FragmentTabAdapter) pager.getAdapter()).getItem(1);
        BaseFragment firstChild = null;
        // Keeps the last RecListFragment among the container's children. If there is none,
        // firstChild stays null and the final assertion throws.
        for (android.support.v4.app.Fragment f : top.getChildFragmentManager().getFragments()) {
            if (f instanceof RecListFragment) {
                firstChild = (BaseFragment) f;
            }
        }
        assertEquals("http://portal.example/reclist.aspx", shadowOf(firstChild.getWebView()).getLastLoadedUrl());
    }
}
