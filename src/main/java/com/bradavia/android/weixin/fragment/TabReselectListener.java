/*
 * When the current tab is tapped again, scrolls that page's WebView back to the top, looking the
 * page up in the owner's adapter by index.
 */
package com.bradavia.android.weixin.fragment;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.widget.TabListener;
import com.tandy.android.fw2.utils.ValueUtils;

/** 
 * <p>标题 : TabReselectListener.java </p>
 * <p>功能 : TAB重选监听器内部类．</p>
 */
class TabReselectListener implements TabListener{

    final TopContainerFragment  owner;

    TabReselectListener(final TopContainerFragment owner){
        this.owner = owner;
    }

    @Override
    public void onTabReselected(int position){
        // The cast expects every adapter page to be a BaseFragment; a page with no WebView is left
        // alone.
        BaseFragment fragment = (BaseFragment)this.owner.adapter.getItem(position);
        if(ValueUtils.isNotNull(fragment) && ValueUtils.isNotNull(fragment.getWebView())){
            fragment.getWebView().scrollTo(0, 0);
        }
    }
}
