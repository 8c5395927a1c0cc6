/*
 * Stand-in for the update SDK's answer: the newest version published by the back end.
 */
package com.umeng.update;

public class UpdateResponse {

    public boolean hasUpdate;

    /** Version name of the newest version. */
    public String version;

    public String updateLog;

    /** Download URL of the newest version. */
    public String path;
}
