/*
 * Stand-in for the outside "fw2" framework's JSON worker: the app hands it the device info
 * string once at start-up, and it keeps it.
 */
package com.tandy.android.fw2.jsonwork;

public final class JsonWorker {

    private static String deviceInfo;

    private JsonWorker() {
    }

    public static void execute(String info) {
        deviceInfo = info;
    }
}
