/*
 * Keeps a final reference to a DetailFragment given at construction.
 */
package com.bradavia.android.weixin.fragment;

/** 
 * <p>标题 : DetailFragmentRef.java </p>
 * <p>功能 : 详细页引用者．</p>
 */
class DetailFragmentRef{

    // 引用主对象
    final DetailFragment owner;

    DetailFragmentRef(final DetailFragment owner){
        this.owner = owner;
    }
}
