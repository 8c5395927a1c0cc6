/*
 * Hosts the "more" tab as a container that swaps child screens into R.id.fl_container through the
 * child fragment manager, and records in tabIndex which child is showing. openClass sets tabIndex
 * from the class's simple name, then reuses a child already tagged with that name or builds one
 * with createChildFragment, and puts each swap on the back stack. configureMenu reads tabIndex to
 * hide or restyle the action bar items. showCurrentFragment uses tabIndex to pick the screen that
 * the home button opens. On first creation MoreFragment is added as the starting child.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.MainApplication;
import com.tandy.android.fw2.utils.ValueUtils;

public class MoreContainerFragment extends BaseTabFragment  {
	/**
	 * Starts at 1, the value updateTabIndex gives MoreFragment, which onCreate installs first.
	 */
	private int tabIndex=1;
	
	@Override
	public String getActionBarTitle() {
		return MainApplication.getInstance()
				.getString(R.string.text_main_title_more);
	}
	
	@Override
	public String getTabTitle() {
		return MainApplication.getInstance().getString(R.string.text_tab_more);
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.selector_tab_more;
	}
	
	public int getTabIndex() {
		return tabIndex;
	}
	
	@Override
	public void openClass(Class<?> clazz) {
		String className = clazz.getSimpleName();
		// The index is set before the lookup, and a name that updateTabIndex does not list leaves
		// the previous index in place.
		updateTabIndex(className);
		// The simple name doubles as the fragment tag, so this finds children added earlier by
		// this method or by onCreate.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(className);
		if(ValueUtils.isNull(fragment)){
			// createChildFragment builds a new instance only for AskApplyFragment,
			// ExplainFragment, QRHelperFragment and SettingFragment.
			BaseChildFragment childFragment=createChildFragment(className);
			childFragment.setParentFragment(this);
			
			// addToBackStack(null) records the replace so the back key can undo it.
			getChildFragmentManager().beginTransaction()
			.replace(R.id.fl_container, childFragment, className)
			.addToBackStack(null)
			.commit();
			
		}else{
			getChildFragmentManager().beginTransaction()
			.replace(R.id.fl_container, fragment, className)
			.addToBackStack(null).commit();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState == null) {	//恢复时子Fragment已由系统还原
			MoreFragment moreFragment=new MoreFragment();
			// Tagging with the simple name lets a later openClass(MoreFragment.class) find this
			// instance rather than create one.
			getChildFragmentManager().beginTransaction()
			.add(R.id.fl_container, moreFragment,MoreFragment.class.getSimpleName())
			.commit();
		}
	}
	
	@Override
	public void onClick(View v) {		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_act_main_fragment, container, false);
	}
	
	// <!--[menu begin]-->
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		configureMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {		
    		case R.id.action_search:
    			openClass(SettingFragment.class);
    			break;
		case android.R.id.home:
			// The home button leads to the screen that showCurrentFragment assigns to the current
			// index.
			showCurrentFragment();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	private void configureMenu(Menu menu) {		
		// Item 0 is hidden for every index; item 1 keeps the settings icon at index 1, is hidden
		// for 2 to 5, and is left as it is for any other value.
		menu.getItem(0).setVisible(false);
		switch(tabIndex){
		case 1:
			menu.getItem(1).setIcon(R.drawable.ab_icon_setting);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			menu.getItem(1).setVisible(false);
			break;
	}
	}
	// [menu end]-->
	
	private BaseChildFragment createChildFragment(String className){
		BaseChildFragment childFragment = null;
		
		if(MoreFragment.class.getSimpleName().equals(className)){	
			return childFragment;
		}
		
		if(AskApplyFragment.class.getSimpleName().equals(className)){	
			return new AskApplyFragment();
		}
		
		if(ExplainFragment.class.getSimpleName().equals(className)){
			return new ExplainFragment();
		}
		
		if(QRHelperFragment.class.getSimpleName().equals(className)){
			return new QRHelperFragment();
		}
		
		if(SettingFragment.class.getSimpleName().equals(className)){
			return new SettingFragment();
		}	
		
		return childFragment;
	}
	
	private void updateTabIndex(String className){
		if(MoreFragment.class.getSimpleName().equals(className)){
			tabIndex=1;
			return;
		}
		
		if(AskApplyFragment.class.getSimpleName().equals(className)){
			tabIndex=2;
			return;
		}
		
		if(QRHelperFragment.class.getSimpleName().equals(className)){
			tabIndex=3;
			return;
		}
		
		if(SettingFragment.class.getSimpleName().equals(className)){
			tabIndex=4;
			return;
		}
		
		if(ExplainFragment.class.getSimpleName().equals(className)){
			tabIndex=5;
			return;
		}
	}
	
	public void showCurrentFragment() {
		// Each index opens a set screen: AskApply (2) to More, QRHelper (3) to AskApply, Setting
		// (4) to More, Explain (5) to Setting. Index 1 does nothing, and every other case adds a
		// new back-stack entry through openClass instead of popping one.
		switch (tabIndex) {
		case 2:
			openClass(MoreFragment.class);
			break;
		case 3:
			openClass(AskApplyFragment.class);
			break;
		case 4:
			openClass(MoreFragment.class);
			break;
		case 5:
			openClass(SettingFragment.class);
			break;
		case 1:
		default:
			break;
		}
	}
}
