/*
 * Tests the detail page fragment: like and unlike votes, page data arriving from JavaScript, the
 * share menu and dialog, the messenger button and home navigation. open builds a
 * CommonSingleFragmentActivity from the intent UiUtil.openFragmentPage records, optionally marked
 * as coming from a push, and keeps the hosted fragment in detail. loadPage then acts out the
 * WebView: it calls the client's page callbacks and invokes the registered "Detail" JavaScript
 * interface directly with a string holding the QR link, a guid and a title. Votes are checked
 * through fragment fields, the social service's like entity, the javascript: URL the page is told
 * to load, and the back end's counts.
 */
package com.bradavia.android.weixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.util.UiUtil;
import com.umeng.socialize.bean.LikeStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import backend.BackendServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    /**
     * The link the page hands over through openwx; tests expect it as pendingUrl and as the data
     * of the messenger intent.
     */
    private static final String QR = "http://weixin.qq.example/r/abc";

    /**
     * Set by open and replaced on each call, so a reopen inside a test points these at the new
     * activity and fragment.
     */
    private CommonSingleFragmentActivity activity;
    private DetailFragment detail;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Opens the detail page with the intent a tab page's link makes. */
    private void open(String url, boolean fromPush) {
        UiUtil.openFragmentPage(url, DetailFragment.class.getName());
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (fromPush) {
            // The push flag goes into both the fragment arguments bundle and the intent extras, so
            // the test holds whichever of the two the code reads.
            Bundle args = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
            args.putBoolean("KEY_IS_FROM_PUSH", true);
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args).putExtra("KEY_IS_FROM_PUSH", true);
        }
        activity = Robolectric.buildActivity(CommonSingleFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by its class name, the tag it is added under.
        detail = (DetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DetailFragment.class.getName());
    }

    /** Plays the WebView: the page loads, then its script hands the three values to "Detail". */
    private void loadPage(String guid) {
        WebView web = detail.getWebView();
        // The shadow returns the client the fragment installed, so calling it runs the fragment's
        // own callbacks.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Started comes before finished, as in a real load; onPageStarted resets the page data, so
        // the reverse order would wipe it.
        client.onPageStarted(web, DetailFragment.loadUrl, null);
        client.onPageFinished(web, DetailFragment.loadUrl);
        ((DetailFragmentRef) shadowOf(web).getJavascriptInterface("Detail"))
                .start("openwx('" + QR + "');gz('" + guid + "');Good News");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void installMessenger() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    private int text(int id) {
        // Reads the label's current text color, which the tests compare with the selected and
        // unselected colors.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private void clickShareMenu() {
        Menu menu = new RoboMenu(activity);
        // Creates and prepares the options menu as the framework would, then selects it; item 1
        // must be the share item, identified by its title_share icon.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem share = menu.getItem(1);
        assertEquals(R.drawable.title_share, shadowOf(share.getIcon()).getCreatedFromResId());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, share);
    }

    /** Runs posted work until the page gets the vote's script, for at most 5 seconds. */
    private void awaitScript(String script) throws InterruptedException {
        // Polls for at most 50 rounds of 100 ms until the WebView's last loaded URL is the vote's
        // script; it asserts nothing itself, so callers follow with a back-end count.
        for (int i = 0; i < 50 && !script.equals(shadowOf(detail.getWebView()).getLastLoadedUrl()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void likeVotesOnceAndShowsIt() throws Exception {
        open("http://portal.example/Detail.aspx?id=1", false);
        loadPage("guid-like");
        // The click goes through the decor view so the button is found wherever the fragment
        // placed it.
        click(activity.getWindow().getDecorView(), R.id.detail_like_button);

        assertEquals(View.VISIBLE, detail.likeAnimView.getVisibility());
        // The like is stored in the social service entity keyed by loadUrl plus "Like".
        assertEquals(LikeStatus.Like, UMServiceFactory.getUMSocialService(
                DetailFragment.loadUrl + "Like", RequestType.SOCIAL).getEntity().getIlike());
        assertTrue(detail.likeButton.isSelected());
        assertFalse(detail.unlikeButton.isSelected());
        // The chosen side's label turns light5 and the other stays black2.
        assertEquals(color(R.color.light5), text(R.id.detail_like_text));
        assertEquals(color(R.color.black2), text(R.id.detail_unlike_text));
        // The vote reaches the back end through the page: the fragment loads javascript:support(),
        // and only then does the guid's support count become 1.
        awaitScript("javascript:support()");
        assertEquals(1, BackendServer.supportCount("guid-like"));
        // Robolectric's main looper is paused, so advancing its clock 4 seconds runs the delayed
        // work that hides the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, detail.likeAnimView.getVisibility());

        // After a like, unlike only shows like_already and sends no oppose vote.
        detail.unlikeButton.performClick();
        assertEquals(activity.getString(R.string.like_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.opposeCount("guid-like"));
    }

    @Test
    public void unlikeBlocksASecondVoteAndShowsOnReopen() throws Exception {
        String url = "http://portal.example/Detail.aspx?id=2";
        open(url, false);
        loadPage("guid-unlike");
        detail.unlikeButton.performClick();
        assertEquals(View.VISIBLE, detail.unlikeAnimView.getVisibility());
        assertTrue(detail.unlikeButton.isSelected());
        awaitScript("javascript:oppose()");
        assertEquals(1, BackendServer.opposeCount("guid-unlike"));

        detail.likeButton.performClick();
        assertEquals(activity.getString(R.string.unlike_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.supportCount("guid-unlike"));

        // Reopening the same URL builds a new activity and fragment, yet the unlike still shows,
        // so the vote is kept outside the fragment instance.
        open(url, false);
        assertTrue(detail.unlikeButton.isSelected());
        assertFalse(detail.likeButton.isSelected());
        assertEquals(color(R.color.light5), text(R.id.detail_unlike_text));
        assertEquals(color(R.color.black2), text(R.id.detail_like_text));
    }

    @Test
    public void pageDataReachesTheFragmentAfterLoad() {
        open("http://portal.example/Detail.aspx?id=3", false);
        WebView web = detail.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Set by hand to show that onPageStarted resets it to an empty string.
        detail.pendingUrl = QR;
        client.onPageStarted(web, DetailFragment.loadUrl, null);
        assertEquals("", detail.pendingUrl);
        clickShareMenu();
        // With no page data yet, the share item opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        loadPage("guid-data");
        // onPageFinished makes the WebView load a javascript: URL that calls window.Detail.start.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.Detail.start("));
        assertEquals(QR, detail.pendingUrl);
        assertEquals("guid-data", detail.guid);
        assertEquals("Good News", detail.pendingTitle);
    }

    @Test
    public void shareMenuStaysOffAfterAFailedLoad() {
        open("http://portal.example/Detail.aspx?id=4", false);
        WebView web = detail.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, DetailFragment.loadUrl, null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; after an error, the later onPageFinished must not
        // enable sharing.
        client.onReceivedError(web, -2, "host lookup", DetailFragment.loadUrl);
        client.onPageFinished(web, DetailFragment.loadUrl);
        clickShareMenu();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void messengerButtonOpensTheLinkInTheMessenger() {
        // Installed before the page opens, so the button finds the messenger.
        installMessenger();
        open("http://portal.example/Detail.aspx?id=5", false);
        loadPage("guid-qr");
        click(activity.getWindow().getDecorView(), R.id.wechat_add_layout);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qr.getAction());
        assertEquals(QR, qr.getDataString());
        assertEquals("com.tencent.mm", qr.getComponent().getPackageName());
        // The intent names a specific messenger activity rather than leaving the choice to the
        // system.
        assertEquals("com.tencent.mm.ui.qrcode.GetQRCodeInfoUI", qr.getComponent().getClassName());
    }

    @Test
    public void messengerButtonWithoutMessengerShowsTheErrorDialog() {
        open("http://portal.example/Detail.aspx?id=6", false);
        loadPage("guid-noqr");
        // With no messenger installed, tapping detail_share_button starts nothing and shows the
        // same error dialog as the form's business link.
        click(activity.getWindow().getDecorView(), R.id.detail_share_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.friends_network_false_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void messengerButtonDoesNothingWhileTheLinkIsEmpty() {
        open("http://portal.example/Detail.aspx?id=7", false);
        WebView web = detail.getWebView();
        // Only onPageStarted runs, so the link stays empty and the button must do nothing, not
        // even show a dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, DetailFragment.loadUrl, null);
        click(activity.getWindow().getDecorView(), R.id.wechat_add_layout);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareDialogSharesTheTitleToMessengerAndSina() {
        installMessenger();
        open("http://portal.example/Detail.aspx?id=8", false);
        loadPage("guid-share");
        clickShareMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.four_sqare_button);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm.action.SEND", sent.getAction());
        // The shared text is share_content_custom formatted with the page title.
        assertEquals(activity.getString(R.string.share_content_custom, "Good News"), sent.getStringExtra("text"));
        assertFalse(dialog.isShowing());

        clickShareMenu();
        // A second share tap shows the same dialog instance again.
        assertTrue(dialog.isShowing());
        assertFalse(UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA));
        click(dialog.getWindow().getDecorView(), R.id.six_sqare_button);
        // Tapping the six button when not authorized first authorizes the account, then shares,
        // toasts and closes.
        assertTrue(UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tencentWeiboSharesWithOrWithoutOauthAndCancelCloses() {
        open("http://portal.example/Detail.aspx?id=9", false);
        loadPage("guid-tencent");
        clickShareMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.text_square_button);
        // The first tap authorizes and shares with a single toast.
        assertTrue(UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());

        clickShareMenu();
        click(dialog.getWindow().getDecorView(), R.id.text_square_button);
        // Once authorized, a second share adds exactly one more toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());

        clickShareMenu();
        click(dialog.getWindow().getDecorView(), R.id.share_cancle_button);
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without showing a toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void homeFromPushOpensTheMainScreen() {
        open("http://portal.example/Detail.aspx?id=10", true);
        // Coming from a push, home finishes the page and starts the main screen so the user is not
        // left without one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeClosesThePageOnly() {
        open("http://portal.example/Detail.aspx?id=11", false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Not from a push, home only finishes the page and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
