/*
 * Tab-level fragment that carries a title and subtitle for tab adapters. It puts a custom more
 * view on the first menu item, with itself as that view's click handler.
 */
package com.bradavia.android.weixin;

import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tandy.android.fw2.utils.ValueUtils;

public abstract class BaseTabFragment extends BaseFragment implements View.OnClickListener {

    private String title;
    private String tabSubtitle;
    private View actionView;

    public void openClass(Class<?> cls) {

    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setTabSubtitle(String subtitle) {
        this.tabSubtitle = subtitle;
    }

    public String getTabTitle() {
        // A null title is replaced with the empty string and kept, so callers never get null; the
        // subtitle getter does the same.
        if (ValueUtils.isNull(title)) {
            title = "";
        }
        return title;
    }

    public String getTabSubtitle() {
        if (ValueUtils.isNull(tabSubtitle)) {
            tabSubtitle = "";
        }
        return tabSubtitle;
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        LayoutInflater inflater = getSherlockActivity().getLayoutInflater();
        // A new view is inflated on every menu preparation and replaces the previous action view
        // of item 0.
        actionView = inflater.inflate(R.layout.actionbar_more, null);
        actionView.setOnClickListener(this);
        MenuItem settingsItem = menu.getItem(0);
        settingsItem.setActionView(actionView);
    }
}
