/*
 * Holds two ImageButton references in package-visible fields that the constructor sets.
 */
package com.bradavia.android.weixin.fragment;

import android.widget.ImageButton;

/** 
 * <p>标题 : ImageButtonPair.java </p>
 * <p>功能 : 包含两个ImageButton的对象．</p>
 */
class ImageButtonPair{
    ImageButton firstButton;
    ImageButton secondButton;
    public ImageButtonPair(ImageButton fb, ImageButton sb){
        firstButton = fb;
        secondButton = sb;
    }
}
