/*
 * Stand-in for the feedback SDK. Reply notification is only remembered; submitted feedback is
 * appended (newline-joined) to key "replies" of the SharedPreferences store "umeng_feedback",
 * in place of an upload.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

public final class UMFeedbackService {

    private static final String STORE = "umeng_feedback";
    private static final String KEY_REPLIES = "replies";

    private static volatile NotificationType notificationType;

    private UMFeedbackService() {
    }

    public static void enableNewReplyNotification(Context context, NotificationType type) {
        notificationType = type;
    }

    /** Stores the feedback text after any earlier ones. */
    public static synchronized void submitFeedback(Context context, String text) {
        SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String old = prefs.getString(KEY_REPLIES, "");
        String all = (old == null || old.length() == 0) ? text : old + "\n" + text;
        prefs.edit().putString(KEY_REPLIES, all).commit();
    }
}
