/*
 * Stand-in for the feedback SDK's notification type: how a new reply would be announced.
 */
package com.umeng.fb;

public enum NotificationType {
    AlertDialog,
    Notification
}
