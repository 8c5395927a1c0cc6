/*
 * Robolectric tests of ScanActivity. They cover opening it from the main screen's scan action, its
 * cancel text, and what handleFrame does with a decoded QR bitmap. The outcome depends on whether
 * the code equals WEIXIN_LINK and whether the messenger package is installed. Frames are drawn
 * with ZXing's QRCodeWriter, so no camera is involved.
 */
package com.bradavia.android.weixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final String WEIXIN_LINK = "http://weixin.qq.com/r/abc123";

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Renders the 200 by 200 matrix in row-major order, so cell (x, y) lands at y*w+x. For
     * example, x=3, y=2 gives index 403. Set cells are black and the rest white.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    /** The tab's scan action view opens ScanActivity; its overlay's cancel text acts as Back. */
    @Test
    public void actionViewOpensScannerWhoseCancelActsAsBack() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Drains the looper so the tab's scan action view exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.getWindow().getDecorView().findViewById(R.id.ll_scan_action_qr_scan).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), open.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, open).setup().get();
        TextView cancel = (TextView) scan.findViewById(R.id.cancel);
        assertEquals(scan.getString(R.string.scan_cancel_text), cancel.getText().toString());
        assertEquals(scan.getString(R.string.scan_hint_text), hint(scan));
        assertFalse(scan.isFinishing());
        // Nothing is started before cancel is pressed, and then the activity is finishing.
        assertNull(shadowOf(scan).getNextStartedActivity());
        cancel.performClick();
        assertTrue(scan.isFinishing());
    }

    /** A weixin.qq.com code opens the link in the installed messenger; coming back restarts the scanner. */
    @Test
    public void weixinCodeOpensMessengerAndReturnRestartsScanner() throws Exception {
        PackageInfo mm = new PackageInfo();
        mm.packageName = "com.tencent.mm";
        // Registers the messenger package with the shadow package manager so the scanner finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mm);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();

        // A true result means the frame was handled. The link must go to the messenger's QR-code
        // screen as an explicit VIEW intent while the scanner stays open.
        assertTrue(scan.handleFrame(qr(WEIXIN_LINK)));
        Intent view = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(WEIXIN_LINK, view.getDataString());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI"),
                view.getComponent());
        assertFalse(scan.isFinishing());

        // Running the full stop-and-return lifecycle must make the scanner start a new
        // ScanActivity and finish itself.
        controller.pause().stop().restart().start().resume();
        assertEquals(ScanActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    /** Without the messenger installed a weixin.qq.com code shows the network error dialog instead. */
    @Test
    public void weixinCodeWithoutMessengerShowsNetworkError() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        assertTrue(scan.handleFrame(qr(WEIXIN_LINK)));
        // No activity starts. Instead the network error dialog is shown with its message.
        assertNull(shadowOf(scan).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(scan.getString(R.string.friends_network_false_message),
                shadowOf(dialog).getMessage().toString());
    }

    /** Any other code shows the invalid hint; scanning restarts 200 ms later, not before. */
    @Test
    public void otherCodeShowsHintAndRescansAfter200ms() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        assertTrue(scan.handleFrame(qr("hello")));
        assertEquals(scan.getString(R.string.scan_invalid_qrcode_hint), hint(scan));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // At 199 ms a new frame is refused with false. One more millisecond reaches 200 ms, after
        // which frames are handled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(scan.handleFrame(qr("hello")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(scan.handleFrame(qr("hello")));
    }

    private static String hint(ScanActivity scan) {
        return ((TextView) scan.findViewById(R.id.scan_hint)).getText().toString();
    }
}
