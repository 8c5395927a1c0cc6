/*
 * Tests the application form fragment: picking a QR image, filling the QQ and account fields,
 * submitting to the local back end, and the form's two help links. The form opens either from the
 * More tab button or through UiUtil.openFragment; both only record an intent, and openStarted
 * turns that intent into a real CommonSingleFragmentActivity. Images are real PNG files drawn from
 * a ZXing QR matrix into a temporary folder and handed back through the shadow's result delivery,
 * as a picker would. The Gallery provider serves a content URI whose cursor names a file path.
 * Outcomes are read from toasts and from the applications BackendServer recorded.
 */
package com.bradavia.android.weixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.util.UiUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form decodes the picked file's real pixels
public class ApplicationFormTest {

    /**
     * Encoded into the picked image; a successful submission must reach the back end with this
     * text as jxdz.
     */
    private static final String QR_TEXT = "http://weixin.example/r/demo-account";

    /**
     * A new folder is made for each test and deleted afterwards, and the generated PNG files live
     * there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Builds the activity that the app's last started intent names. */
    private Activity openStarted() {
        // The intent the last navigation recorded; null here would fail with a
        // NullPointerException on the next line.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonSingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity with that intent makes it host the fragment the intent names.
        Activity activity = Robolectric.buildActivity(CommonSingleFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Activity openForm() {
        // openFragment takes no context, and the intent it starts is recorded on the application,
        // which is why openStarted reads it there.
        UiUtil.openFragment(AskApplyFragment.class.getName());
        return openStarted();
    }

    /** A 200x200 PNG holding a QR code of text, or plain white when text is null. */
    private Uri png(String text) throws Exception {
        // The matrix is only read when text is non-null, so a null text still encodes a
        // placeholder to keep the call valid.
        BitMatrix qr = new QRCodeWriter().encode(text == null ? "-" : text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set modules become black (0) and the rest white; with null text every pixel is
                // white, so the image holds no readable code.
                image.setRGB(x, y, text != null && qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the QR button and answers the image pick with the file. */
    private void pick(Activity form, Uri image) {
        form.findViewById(R.id.ask_apply_qr_btn).performClick();
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers RESULT_OK with the file URI to the form's result handler, as a gallery pick
        // would.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Sets both fields as given; callers pass blank or whitespace values to hit each validation
     * branch.
     */
    private void fill(Activity form, String qq, String account) {
        ((EditText) form.findViewById(R.id.qq_input)).setText(qq);
        ((EditText) form.findViewById(R.id.wx_account_input)).setText(account);
    }

    /**
     * Returns the latest toast right after the tap, which suits checks that answer without the
     * network; if the tap shows no toast this returns an older one.
     */
    private String submit(Activity form) {
        form.findViewById(R.id.submit_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits, then runs posted work until a toast shows, for at most 5 seconds. */
    private String submitAndAwaitAnswer(Activity form) throws InterruptedException {
        // Clears earlier toasts so the loop waits for the answer to this submission rather than
        // stopping on a stale one.
        ShadowToast.reset();
        form.findViewById(R.id.submit_button).performClick();
        // At most 50 rounds of 100 ms, stopping as soon as any toast appears.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applicationFromMoreTabIsRecorded() throws Exception {
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MoreFragment more = (MoreFragment) ((FragmentTabAdapter) MainFragmentActivity.getMainPager().getAdapter()).getItem(3);
        // Reaches the form through the More tab's apply button, the path a user takes.
        more.getView().findViewById(R.id.btn_more_apply).performClick();
        Activity form = openStarted();

        pick(form, png(QR_TEXT));
        BitmapDrawable shown = (BitmapDrawable) ((ImageButton) form.findViewById(R.id.ask_apply_qr_btn)).getDrawable();
        // The button shows the picked 200-pixel image as a bitmap 75 pixels wide.
        assertEquals(75, shown.getBitmap().getWidth());
        fill(form, "12345678", "demo_account");
        assertEquals(app.getString(R.string.ask_apply_ok), submitAndAwaitAnswer(form));

        List<String> recorded = BackendServer.applications();
        // The newest recorded application is parsed as JSON; qqhm, wxzh and jxdz carry the two
        // fields and the decoded QR text, and xtpt is expected to be 1.
        JSONObject last = new JSONObject(recorded.get(recorded.size() - 1));
        assertEquals("12345678", last.getString("qqhm"));
        assertEquals("demo_account", last.getString("wxzh"));
        assertEquals(QR_TEXT, last.getString("jxdz"));
        assertEquals(1, last.getInt("xtpt"));
    }

    @Test
    public void submitChecksImageThenQqThenAccountThenQrCode() throws Exception {
        // Kept so the end of the test can prove no invalid attempt reached the back end.
        int before = BackendServer.applications().size();
        Activity form = openForm();
        fill(form, "12345678", "demo_account");
        // Valid fields but no picked image still fail on the image first, so the image check runs
        // before the field checks.
        assertEquals(app.getString(R.string.ask_apply_pick_pic_hint), submit(form));

        pick(form, png(null));
        // Whitespace-only QQ counts as blank.
        fill(form, "  ", "");
        assertEquals(app.getString(R.string.ask_apply_qq_hint), submit(form));
        fill(form, "12345678", " ");
        assertEquals(app.getString(R.string.ask_apply_wxaccount_hint), submit(form));
        fill(form, "12345678", "demo_account");
        // Both fields pass, but the all-white image yields no QR text, so the QR check comes last.
        assertEquals(app.getString(R.string.ask_apply_qr_invalid), submit(form));
        assertEquals(before, BackendServer.applications().size());
    }

    @Test
    public void applicationTheBackEndRejectsShowsWrong() throws Exception {
        int before = BackendServer.applications().size();
        Activity form = openForm();
        pick(form, png(QR_TEXT));
        fill(form, "12345678", "\t"); // not blank to the form, blank to the back end
        // The back end rejects the blank account, the form shows ask_apply_wrong, and nothing is
        // recorded.
        assertEquals(app.getString(R.string.ask_apply_wrong), submitAndAwaitAnswer(form));
        assertEquals(before, BackendServer.applications().size());
    }

    /** A gallery that lists the picked image at path, or nothing when path is null. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set it before a pick and the provider instance Robolectric
         * created reads it during query.
         */
        static String path;
        /**
         * The most recent cursor handed out, kept so the test can check that the form closed it.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has one value, so the caller's projection must name exactly one column or
            // addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A null path leaves the cursor empty, which stands for an image the gallery no longer
            // lists.
            if (path != null) {
                cursor.addRow(new Object[] { path });
            }
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryImageIsReadThroughItsCursorAndAMissingOneIsInvalid() throws Exception {
        // Registers the provider under the authority gallery, matching the content URI used below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Uri image = Uri.parse("content://gallery/images/1");
        Activity form = openForm();
        // The path is set after the form opens but before the pick that queries it.
        Gallery.path = png(QR_TEXT).getPath();
        pick(form, image);
        BitmapDrawable shown = (BitmapDrawable) ((ImageButton) form.findViewById(R.id.ask_apply_qr_btn)).getDrawable();
        assertEquals(75, shown.getBitmap().getWidth());
        // The form closes the cursor after reading the path from it.
        assertTrue(Gallery.last.isClosed());

        Gallery.path = null;
        pick(form, image);
        // Even an empty cursor is closed.
        assertTrue(Gallery.last.isClosed());
        fill(form, "12345678", "demo_account");
        // An image the gallery can't resolve is treated as an invalid QR code rather than as no
        // image picked.
        assertEquals(app.getString(R.string.ask_apply_qr_invalid), submit(form));
    }

    @Test
    public void qrHelpOpensGuideAndBusinessOpensMessenger() throws Exception {
        Activity form = openForm();
        // This link opens the guide in a new single-fragment activity, whose WebView is expected
        // to load the QR help page.
        form.findViewById(R.id.content_view).performClick();
        Activity help = openStarted();
        BaseFragment guide = (BaseFragment) ((CommonSingleFragmentActivity) help).getSupportFragmentManager()
                .findFragmentByTag(QRHelperFragment.class.getName());
        assertEquals("http://portal.example/qrhelp.html", shadowOf(guide.getWebView()).getLastLoadedUrl());

        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        // Installing the messenger package makes the help text start an ACTION_VIEW intent aimed
        // at that package.
        shadowOf(app.getPackageManager()).installPackage(messenger);
        form.findViewById(R.id.ask_apply_help_text).performClick();
        Intent qrPage = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", qrPage.getComponent().getPackageName());
        assertEquals(Intent.ACTION_VIEW, qrPage.getAction());
    }

    @Test
    public void businessWithoutMessengerShowsNetworkErrorDialog() throws Exception {
        Activity form = openForm();
        // Without the messenger package installed, the tap shows an alert dialog instead of
        // starting anything.
        form.findViewById(R.id.ask_apply_help_text).performClick();
        assertEquals(app.getString(R.string.friends_network_false_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
