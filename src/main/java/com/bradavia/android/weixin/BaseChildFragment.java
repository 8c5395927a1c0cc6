/*
 * Back-navigation variant of a tab fragment. It reports a back icon and back labels to whatever
 * shows tabs and titles. The Home button finishes the host activity. It also hides the first two
 * menu items that the parent classes inflate and decorate.
 */
package com.bradavia.android.weixin;

import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.app.MainApplication;

public class BaseChildFragment extends BaseTabFragment {

    private BaseTabFragment parentFragment;

    @Override
    public int getIconResId() {
        return R.drawable.ic_topbar_back;
    }

    @Override
    public String getTabTitle() {
        return MainApplication.getInstance().getString(R.string.label_back);
    }

    @Override
    public String getActionBarTitle() {
        return MainApplication.getInstance().getString(R.string.label_more_to_back);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Home closes the whole activity here instead of stepping back in the WebView as
    	// BaseFragment does; other items go on to the parent handlers.
    	switch (item.getItemId()) {
			case android.R.id.home:
				getSherlockActivity().finish();
				return true;
		
			default:
				break;
		}
        return super.onOptionsItemSelected(item);
    }

    public void setParentFragment(BaseTabFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The parent call attaches the more view to item 0 first; both items are then hidden, so
        // the inflated menu needs at least two items or getItem throws.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
    }
}
