/*
 * Stand-in for the messenger SDK's factory. The API it makes hands a send-message request to
 * the messenger app (package com.tencent.mm) as an activity Intent with action
 * "com.tencent.mm.action.SEND" and extras "transaction", "scene" and "text".
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

    private static final String MESSENGER_PACKAGE = "com.tencent.mm";
    private static final String ACTION_SEND = "com.tencent.mm.action.SEND";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * Both appId and checkSignature are ignored in this stub, so sendReq fails until registerApp
     * is called; the real SDK factory keeps the app id and can check the messenger app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {

        private final Context context;
        private volatile String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return isMessengerInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !isMessengerInstalled()
                    || !(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            SendMessageToWX.Req sendReq = (SendMessageToWX.Req) req;
            String text = null;
            if (sendReq.message != null && sendReq.message.mediaObject instanceof WXTextObject) {
                text = ((WXTextObject) sendReq.message.mediaObject).text;
            }
            Intent intent = new Intent(ACTION_SEND);
            intent.setPackage(MESSENGER_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("transaction", sendReq.transaction);
            intent.putExtra("scene", sendReq.scene);
            intent.putExtra("text", text);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        private boolean isMessengerInstalled() {
            try {
                context.getPackageManager().getPackageInfo(MESSENGER_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
