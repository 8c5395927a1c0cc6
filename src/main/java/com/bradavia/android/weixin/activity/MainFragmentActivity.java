/*
 * Main screen with four tab fragments in a swipeable pager, opened on the second tab. onCreate
 * first records push defaults on a first run, registers with WeChat and starts push, and only then
 * lets the base class read the push flag. It then builds the pager, starts the update check, sends
 * device info through JsonWorker and fetches a new cover when the remotely configured URL changes.
 * Back presses walk web history or sub-pages; otherwise a second press within two seconds kills
 * the process.
 */
package com.bradavia.android.weixin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.BaseFragmentActivity;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.FragmentTabAdapter;
import com.bradavia.android.weixin.fragment.AllFragment;
import com.bradavia.android.weixin.fragment.MoreContainerFragment;
import com.bradavia.android.weixin.fragment.MoreFragment;
import com.bradavia.android.weixin.fragment.SortFragment;
import com.bradavia.android.weixin.fragment.TopContainerFragment;
import com.bradavia.android.weixin.util.DeviceInfo;
import com.bradavia.android.weixin.widget.CustomViewPager;
import com.bradavia.android.weixin.widget.IconTabPageIndicator;
import com.tandy.android.fw2.jsonwork.JsonWorker;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValueUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 首页内容Act
 * 
 */
public class MainFragmentActivity extends BaseFragmentActivity {

    static final String TAG = MainFragmentActivity.class.getSimpleName();
    
    /**
     * Static so other classes can reach the pager through getMainPager; it is set at the end of
     * setupViewPager and stays null before that.
     */
    private static CustomViewPager mainPager;
    private FragmentTabAdapter tabAdapter;
    TextView welcomeView;
    
    private boolean enabled = true;
    private boolean firstPageLoading = true;
    private long lastBackTime;
    
    private Handler handler = new MainHandler(this);

    public static CustomViewPager getMainPager() {
        return mainPager;
    }
    
    private void setupViewPager() {
    	setContentView(R.layout.act_main);
    	BaseTabFragment[] mainFragments = { new AllFragment(),
                new TopContainerFragment(), new SortFragment(),
                new MoreFragment() };
        
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mainFragments);
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
        // A limit of 3 with four tabs, starting from index 1, keeps every tab's fragment alive, so
        // switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(tabAdapter);
        welcomeView = (TextView) findViewById(R.id.tv_welcomeicon);
        IconTabPageIndicator indicator = (IconTabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        indicator.setOnPageChangeListener(pageChangeListener);
        // The listener is run by hand for page 1, the TopContainerFragment tab, so its selection
        // logic also applies to the start page.
        pageChangeListener.onPageSelected(1);
        pager.setCurrentItem(1);
        mainPager = pager;
    }
    
    private void exitOnDoubleBack() {
        // The first press, or one more than 2000 ms after the last, shows a toast and records the
        // time. For example, presses at 0 ms and 1500 ms kill the process, while presses at 0 ms
        // and 2500 ms only show the toast again.
        if ((System.currentTimeMillis() - lastBackTime) > 2000) {
         
            Toast.makeText(getApplicationContext(), R.string.toast_exit,
                    Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    final BaseFragment getCurrentFragment() {
        if (ValueUtils.isNull(mainPager)) {
            Log.e(TAG, "getCurrentFragment mMainPager is NULL");
            return null;
        }
        // Indexes the adapter's fixed array with the pager's current item, so it returns the same
        // fragment instances built in setupViewPager.
        return (BaseFragment) ((FragmentTabAdapter) mainPager.getAdapter())
                .getItem(mainPager.getCurrentItem());
    }

    private void registerWeChat() {
        WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
    }

    final void showWelcomeWord() {
        String welcome = MobclickAgent.getConfigParams(this, "welcomeWord");
        // Nothing is shown when the remote welcomeWord parameter is empty or equals "隐藏";
        // otherwise the text fades in with the show animation.
        if (ValueUtils.isNotEmpty(welcome) && !welcome.equals("隐藏")) {
	        if (ValueUtils.isNotNull(welcomeView)) {
	            welcomeView.setText(welcome);
	            Animation welcomeAnimation = AnimationUtils.loadAnimation(this,
	                    R.anim.anim_alpha_show);
	            welcomeView.startAnimation(welcomeAnimation);
	            welcomeView.setVisibility(View.VISIBLE);
	        }
        }
    }

    final void hideWelcomeWord() {
        if (ValueUtils.isNotNull(welcomeView)) {
            Animation exitAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.anim_alpha_miss);
            // The listener is given the activity, so the work after the fade-out ends is left to
            // HideAnimationListener.
            exitAnimation.setAnimationListener(new HideAnimationListener(this));
            welcomeView.startAnimation(exitAnimation);
        }
    }

    private void downloadLoadingPic() {
        String picUrl = MobclickAgent.getConfigParams(this, "loadingpic");
    	
        if (ValueUtils.isNotEmpty(picUrl)) {
        	// The URL is compared with the one saved in the named preference file. Only a new or
        	// changed URL is saved and starts a download thread.
        	String current = PreferenceHelper.getInstance("preference_name").getString("CURRENT_LODING_PIC");
        	if(ValueUtils.isEmpty(current) || !current.equals(picUrl)){
        		PreferenceHelper.getInstance("preference_name").putString("CURRENT_LODING_PIC", picUrl);
        		new CoverDownloadThread(MainFragmentActivity.this, picUrl).start();
        	}
        }
    }
    
    final String getCoverImagePath() {
        return ContextUtils.getExternalFilesDirPath().concat("topweixin_cover.jpeg");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    protected void initJsonCache() {
    	JsonWorker.execute(DeviceInfo.getDeviceInfo());
    }
    
    public boolean isFirstPageLoading() {
        return firstPageLoading;
    }

    public void setFirstPageLoading(boolean firstPageLoading) {
        this.firstPageLoading = firstPageLoading;
    }

    /**
     * 首个页面加载完成后显示欢迎语
     */
    public void onFirstPageLoaded() {
        scheduleDelayedMessages();
    }

    public void scheduleDelayedMessages(){
        // Sends message 1 after 600 ms and message 2 after 3600 ms, so MainHandler handles the two
        // 3 s apart.
        handler.sendEmptyMessageDelayed(1, 600);
        handler.sendEmptyMessageDelayed(2, 3600);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Checks run in this order. No current fragment leads to exit. A fragment without a
        // WebView that is a MoreContainerFragment not on index 1 shows its current sub-fragment. A
        // WebView with history goes back, except on SortFragment, which takes the exit path.
        // Everything else goes to exitOnDoubleBack.
        BaseFragment currentFragment = getCurrentFragment();
        if (ValueUtils.isNull(currentFragment)) {
            Log.e(TAG, "onBackPressed currentFragment is NULL");
            exitOnDoubleBack();
            return;
        } else {
            WebView wv = currentFragment.getWebView();
            if (ValueUtils.isNull(wv)) {

                if (currentFragment instanceof MoreContainerFragment
                    && ((MoreContainerFragment) currentFragment).getTabIndex() != 1) {
                    ((MoreContainerFragment) currentFragment).showCurrentFragment();
                } else {
                    exitOnDoubleBack();
                }
                return;
            } else {
                if (wv.canGoBack()) {
                    if (currentFragment instanceof SortFragment) {
                        exitOnDoubleBack();
                        return;
                    }
                    wv.goBack();
                    return;
                } else {
                    exitOnDoubleBack();
                    return;
                }
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.bradavia.android.weixin.BaseFragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The push flag is written before super.onCreate because BaseFragmentActivity.onCreate
        // reads IS_ENABLED_PUSH and stops push when it is not set.
        if(ContextUtils.isFirstRun()){
        	PreferenceHelper.getInstance().putBoolean("IS_ENABLED_PUSH", true);
        	ContextUtils.setFirstRun(false);
        }
        registerWeChat();
        JPushInterface.init(this.getApplicationContext());
        
        super.onCreate(savedInstanceState);

        setupViewPager();
        // umeng
        UmengUpdateAgent.update(this);
        initJsonCache();
        downloadLoadingPic();
    }
}
