/*
 * CheckBox whose listener setter adapts an OnSwitchChangedListener, so the listener receives the
 * SwitchButton itself instead of a plain CompoundButton.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 开关按钮
 */
public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces any listener set earlier through the base setter.
     */
    public void setOnCheckedChangeListener(final OnSwitchChangedListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }
}
