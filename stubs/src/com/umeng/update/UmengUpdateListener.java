/*
 * Stand-in for the update SDK's result callback. Status: 0 update, 1 none, 2 no Wi-Fi, 3 time-out/error.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
