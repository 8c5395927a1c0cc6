/*
 * Callback that receives the SwitchButton whose checked state changed, along with the new state.
 */
package com.bradavia.android.weixin.widget;

/**
 * 开关状态变化监听器
 */
public interface OnSwitchChangedListener {
    void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
}
