/*
 * Hosts a two-page ViewPager inside a tab. onCreateView inflates the container layout, and
 * initViewPager builds the child fragments, gives the adapter to the pager, binds the
 * ChildTabPagerIndicator and selects a starting page. The starting index comes from a remote
 * config parameter read through MobclickAgent; it is parsed, checked against the adapter's range
 * and falls back to page 0. The adapter field is package-visible because TabReselectListener reads
 * it to scroll the reselected page's WebView back to the top.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.adapter.TabTitlePagerAdapter;
import com.bradavia.android.weixin.activity.ScanActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.util.UiUtil;
import com.bradavia.android.weixin.widget.ChildTabPagerIndicator;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

/** 
 * <p>标题 : TopContainerFragment.java </p>
 * <p>功能 : 容器Fragment，包含两个子fragment．</p>
 */
public class TopContainerFragment extends BaseTabFragment{

    /**
     * Bound to the pager in initViewPager and null until onCreateView has run, so getIndicator
     * returns null before that.
     */
    private ChildTabPagerIndicator              indicator;
    /**
     * Package-visible so TabReselectListener can fetch child fragments by tab index; assigned in
     * initViewPager.
     */
    TabTitlePagerAdapter                                    adapter;

    @Override
    public String getActionBarTitle(){
        return MainApplication.getInstance().getString(R.string.tab_title_top);
    }

    @Override
    public String getTabTitle(){
        return MainApplication.getInstance().getString(R.string.popular_weChat);
    }

    @Override
    public int getIconResId(){
        return R.drawable.selector_top;
    }
    
    public ChildTabPagerIndicator getIndicator(){
        return indicator;
    }
    
    @Override
    public void onClick(View v){
        switch(v.getId()){
        // Only the scan action view is handled: it opens ScanActivity and records an analytics
        // event, and any other id is ignored.
        case R.id.ll_scan_action_qr_scan:
            ContextUtils.startActivity(getSherlockActivity(), ScanActivity.class);
            UiUtil.trackEvent("ScanFromSortClick");
            break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container here.
        View layout = inflater.inflate(R.layout.tab_top_container, null);
        initViewPager(layout);
        
        return layout;
    }

    private void initViewPager(View layout){
        //定义处理ViewPage所有页面的Fragement
        BaseTabFragment[] fragments = new BaseTabFragment[2];
        // Page 0 is RecListFragment and page 1 is TodayListFragment, so this order fixes what the
        // values 0 and 1 of the default-page setting select.
        fragments[0] = new RecListFragment();
        fragments[1] = new TodayListFragment();

        //创建 并且设置ViewPage的适配器 
        adapter = new TabTitlePagerAdapter(getChildFragmentManager(), fragments);
       
        //获取容器,并且设置适配器
        ViewPager pager = (ViewPager)layout.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        //创建并且设置页面选择控件
        indicator = (ChildTabPagerIndicator)layout.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnTabReselectedListener(new TabReselectListener(this));
        
        //选择显示默认页
        int defaultIndex = this.getDefaultPageIndex(adapter);
        // Pager and indicator are moved to the same index so the highlighted tab matches the
        // visible page.
        pager.setCurrentItem(defaultIndex);
        indicator.setCurrentItem(defaultIndex);
        
    }
    
  /**
   * 获取默认页位置
   * @param adapter 
   * @return 默认页位置
   */
  private int getDefaultPageIndex(FragmentTabAdapter adapter){
      // Reads the "defaultPageNum" online parameter; a missing or empty value skips parsing and
      // leaves idx at 0.
      String param = MobclickAgent.getConfigParams(
              this.getSherlockActivity(), "defaultPageNum");
      int idx = 0;
      if(ValueUtils.isNotEmpty(param)){
          // 解析字符串
          try{
              // A non-numeric value such as "abc" throws, the exception is swallowed, and idx
              // stays 0.
              idx = Integer.parseInt(param);
          }
          catch (Exception e){
              // ignore this exception
          }
          // 越界处理
          if(idx < 0 || idx >= adapter.getCount()){
              // With two pages, a value of 5 or -1 is reset to 0, so only 0 and 1 survive.
              idx = 0;
          }
      }
      return idx;
  }
}
