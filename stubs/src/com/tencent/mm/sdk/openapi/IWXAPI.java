/*
 * Stand-in for the messenger SDK's API object: register the app, then send requests
 * to the messenger app.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Returns whether the messenger app is installed. */
    boolean registerApp(String appId);

    /** Returns false when the messenger is missing, the app is not registered or nothing was sent. */
    boolean sendReq(BaseReq req);
}
