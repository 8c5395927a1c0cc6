/*
 * Tests the settings screen: the version label, the push switch and its persistence across starts,
 * update checks against the local back end, feedback, the help page and clearing the cache. Every
 * screen opens as a CommonSingleFragmentActivity: the app records a start intent on the
 * application shadow and startNext builds an activity from it, so each navigation is a tap
 * followed by startNext. click idles the main looper after each tap so posted work lands before
 * assertions, and checkUpdate also polls with sleeps because the update answer arrives
 * asynchronously. Back-end state is set with BackendServer.publishVersion or the backend.data
 * system property before the check runs.
 */
package com.bradavia.android.weixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.util.UiUtil;
import com.umeng.update.UmengUpdateAgent;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Starts the activity the app asked for last. */
    private static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with an assertion rather than a NullPointerException when the tap started nothing.
        assertNotNull(next);
        Activity activity = Robolectric.buildActivity(CommonSingleFragmentActivity.class, next).setup().get();
        // Runs the fragment transaction the new activity posted so its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity openSettings() {
        UiUtil.openFragment(SettingFragment.class.getName());
        return startNext();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each tap runs dialogs, toasts and fragment work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks check update and waits for the answer the update agent posts to the main thread. */
    private static void checkUpdate(Activity settings) throws InterruptedException {
        // The dialog showing before the tap is remembered so the loop can tell when a new one
        // appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(settings, R.id.rl_setting_check_update);
        // Polls at most 200 rounds of 50 ms, about 10 seconds, stopping on any toast or on a
        // latest dialog different from before; a toast left over from earlier in the test would
        // end it at once.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null
                && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void moreMenuOpensSettingsShowingVersionName() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to tab 3 and invalidating the menu lets the More tab's menu item exist before
        // it is clicked.
        MainFragmentActivity.getMainPager().setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // clickMenuItem returns true only if the activity handled the item, which here opens the
        // settings.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));

        Activity settings = startNext();
        // The label combines fixed text with the app's version name 1.0.
        assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
    }

    @Test
    public void pushSwitchIsKeptForTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        Activity settings = openSettings();
        CheckBox push = (CheckBox) settings.findViewById(R.id.btn_setting_push);
        // On a first start the switch is off and push is stopped.
        assertFalse(push.isChecked());
        assertTrue(JPushInterface.isPushStopped(app));

        // Turning the switch on resumes push at once.
        click(settings, R.id.btn_setting_push);
        assertFalse(JPushInterface.isPushStopped(app));
        settings = openSettings(); // start-up keeps push running and the switch shows it on
        assertFalse(JPushInterface.isPushStopped(app));
        assertTrue(((CheckBox) settings.findViewById(R.id.btn_setting_push)).isChecked());

        // Turning it off stops push and stores the choice that the next start reads.
        click(settings, R.id.btn_setting_push);
        assertTrue(JPushInterface.isPushStopped(app));
        JPushInterface.resumePush(app); // as if the push service came back on its own
        settings = openSettings(); // start-up reads the kept flag and stops push again
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(((CheckBox) settings.findViewById(R.id.btn_setting_push)).isChecked());
    }

    @Test
    public void newerPublishedVersionShowsUpdateDialog() throws Exception {
        // Version 2 is newer than the installed one, so the agent answers with an update dialog
        // titled with the new version name, and no toast.
        BackendServer.publishVersion(2);
        checkUpdate(openSettings());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void samePublishedVersionSaysUpToDate() throws Exception {
        // The installed version is published, so the answer is a toast and no dialog.
        BackendServer.publishVersion(1);
        checkUpdate(openSettings());
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateOnlyOnWifiRefusesMobileNetwork() throws Exception {
        BackendServer.publishVersion(2);
        Activity settings = openSettings();
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network with no wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        UmengUpdateAgent.setUpdateOnlyWifi(true); // start-up turns it off; the agent's default is on
        checkUpdate(settings);
        // With wifi-only updates on, the agent refuses with a toast and shows no dialog even
        // though version 2 is published.
        assertEquals("没有wifi连接， 只在wifi下更新", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failingBackEndSaysTimeOut() throws Exception {
        Activity settings = openSettings();
        // The back end cannot read its version data and drops the connection unanswered.
        String data = System.getProperty("backend.data");
        // Points at a file that does not exist in the cache dir.
        System.setProperty("backend.data", new File(settings.getCacheDir(), "missing").getPath());
        try {
            checkUpdate(settings);
        } finally {
            // System.setProperty rejects a null value, so an unset property is cleared instead.
            if (data == null) {
                System.clearProperty("backend.data");
            } else {
                System.setProperty("backend.data", data);
            }
        }
        // The dropped connection ends in a timeout toast.
        assertEquals("超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndThanked() {
        click(openSettings(), R.id.rl_setting_feedback);
        Activity feedback = startNext();
        EditText input = (EditText) feedback.findViewById(R.id.feedback_input);
        // The surrounding spaces are trimmed before storing: the stored reply is the bare text.
        input.setText(" 字体太小 ");
        click(feedback, R.id.feedback_submit);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The reply lands in the umeng_feedback preferences under replies, and the input is
        // emptied afterwards.
        assertEquals("字体太小", feedback.getSharedPreferences("umeng_feedback", 0).getString("replies", null));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        click(openSettings(), R.id.rl_setting_feedback);
        Activity feedback = startNext();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("   ");
        // Whitespace-only feedback gets a prompt toast and nothing is stored.
        click(feedback, R.id.feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.getSharedPreferences("umeng_feedback", 0).contains("replies"));
    }

    /** Puts a file in a subdirectory of the cache dir and creates both WebView databases. */
    private static File fillCache(Context context) throws Exception {
        File cached = new File(context.getCacheDir(), "webviewCache/page.html");
        // Both calls must succeed, so a directory or file left over makes this fail.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        // Opening and closing each database is enough to create its file, which clearing must then
        // remove.
        context.openOrCreateDatabase("WebView.db", 0, null).close();
        context.openOrCreateDatabase("webviewCache.db", 0, null).close();
        return cached;
    }

    @Test
    public void explainOpensHelpAndClearCacheEmptiesIt() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.rl_setting_explain);
        Activity explain = startNext();
        // The help page's WebView is expected to have loaded the portal's help URL.
        assertEquals("http://portal.example/Help.aspx",
                shadowOf(((ExplainFragment) ((CommonSingleFragmentActivity) explain).getSupportFragmentManager()
                        .findFragmentByTag(ExplainFragment.class.getName())).getWebView()).getLastLoadedUrl());

        File cached = fillCache(settings);
        click(settings, R.id.rl_setting_clear_cache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing asks for confirmation first.
        assertEquals("确定要清除缓存吗？", shadowOf(dialog).getMessage().toString());
        // Only the positive button deletes the cache subdirectory and both WebView databases, then
        // toasts and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.getParentFile().exists());
        assertFalse(Arrays.asList(settings.databaseList()).contains("WebView.db"));
        assertFalse(Arrays.asList(settings.databaseList()).contains("webviewCache.db"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClearCacheKeepsIt() throws Exception {
        Activity settings = openSettings();
        File cached = fillCache(settings);
        click(settings, R.id.rl_setting_clear_cache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and keeps both the file and the databases, with no
        // toast.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());
        assertTrue(Arrays.asList(settings.databaseList()).contains("webviewCache.db"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(dialog.isShowing());
    }
}
