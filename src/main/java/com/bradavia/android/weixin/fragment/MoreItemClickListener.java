/*
 * On a tap within the adapter's range, reports the clicked ArticleInfo and launches it through
 * owner.launchApp with its date and summary.
 */
package com.bradavia.android.weixin.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.model.ArticleInfo;

/** 
 * <p>标题 : MoreItemClickListener.java </p>
 * <p>功能 : 更多条目点击监听器．</p>
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener{

    final MoreFragment                  owner;

    MoreItemClickListener(final MoreFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Positions at or beyond the adapter count are ignored.
        if(position < owner.adapter.getCount()){
            ArticleInfo app = (ArticleInfo)owner.adapter.getItem(position);
            owner.reportAppClick(app);
            owner.launchApp(app.getDate(), app.getSummary());
        }
    }
}
