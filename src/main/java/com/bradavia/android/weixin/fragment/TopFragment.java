/*
 * Shows a ranking page in the fragment's WebView and overlays a randomly chosen loading animation
 * while the user presses on it. onViewCreated adds an ImageView to the webTopLayout container.
 * onActivityCreated loads the page, sets the main pager's top slide area to 31.25% of the screen
 * height and attaches LoadingLongClickListener and LoadingTouchListener, which call back into
 * showLoading and hideLoading. Those callbacks depend on onViewCreated having created the loading
 * image first. startTime and autoLoad are public static fields that other code can read.
 */
package com.bradavia.android.weixin.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.activity.ScanActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.util.UiUtil;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;

import java.util.Random;

/**
 * <p>标题 : TopFragment.java </p>
 * <p>功能 : 排行榜Fragment．</p>
 */
public class TopFragment extends BaseTabFragment implements View.OnClickListener{

    /**
     * Set to the wall-clock time in milliseconds whenever an instance is created; being static,
     * every instance overwrites the same value.
     */
    public static long          startTime   = 0L;
    /**
     * Static flag that starts as true.
     */
    public static boolean       autoLoad    = true;

    /**
     * Added in onViewCreated; its background holds the current AnimationDrawable, and showLoading
     * and hideLoading expect it to be non-null.
     */
    private ImageView           loadingImage;

    /**
     * 创建布局
     * @param layout 页布局
     * @return 载入的图片
     */
    private ImageView createLoadingImage(View layout){
        // Expects the layout to contain a RelativeLayout with id webTopLayout; the new image is
        // appended as its last child, aligned to the parent's right edge.
        RelativeLayout rl = (RelativeLayout)layout.findViewById(R.id.webTopLayout);
        ImageView imageView = new ImageView(getSherlockActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);
        rl.addView(imageView);
        return imageView;
    }

    /**
     * 拾取载入动画
     * @return 载入动画
     */
    private AnimationDrawable pickLoadingAnimation(){
        // Picks a value from 0 to 2; for example, nextInt() returning -7 gives abs 7, and 7 % 3 =
        // 1 selects the second animation.
        int loadingKind = Math.abs(new Random().nextInt()) % 3;
        AnimationDrawable animationDrawable;
        // loadingKind is already reduced modulo 3, so this test is the same as loadingKind == 0.
        if(loadingKind % 3 == 0){
            animationDrawable = (AnimationDrawable)ContextUtils.getContext().getApplicationContext().getResources().getDrawable(R.anim.loading_webintro_entrance1);
        }else if(loadingKind == 1){
            animationDrawable = (AnimationDrawable)ContextUtils.getContext().getApplicationContext().getResources().getDrawable(R.anim.loading_webintro_entrance2);
        }else{
            animationDrawable = (AnimationDrawable)ContextUtils.getContext().getApplicationContext().getResources().getDrawable(R.anim.loading_webintro_entrance3);
        }
        return animationDrawable;
    }

    /**
     * 显示载入动画
     */
    final void showLoading(){
        this.loadingImage.setVisibility(View.VISIBLE);
        // A fresh animation is picked on every call, so repeated presses can show different
        // animations.
        AnimationDrawable animationDrawable = this.pickLoadingAnimation();
        // Stored as the background so hideLoading can get it back through getBackground.
        this.loadingImage.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * 隐藏载入动画
     */
    final void hideLoading(){
        this.loadingImage.setVisibility(View.GONE);
        // The background is null until showLoading has run, in which case stop is skipped and only
        // the visibility changes.
        AnimationDrawable animationDrawable = (AnimationDrawable)this.loadingImage.getBackground();
        if(ValueUtils.isNotNull(animationDrawable)){
            animationDrawable.stop();
        }
    }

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

    /**
     * 绑定触摸事件监听器
     */
    private void bindTouchListeners(){
        this.getWebView().setOnLongClickListener(new LoadingLongClickListener(this));
        this.getWebView().setOnTouchListener(new LoadingTouchListener(this));
    }

    @Override
    protected boolean shouldSkipLongPressHide(){
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The page address is built by appending /TopList.aspx to the base address.
        this.getWebView().loadUrl("http://app.example".concat("/TopList.aspx"));
        // The top slide area runs from 0 to 31.25% of the screen height; on a 1280-pixel screen
        // that is 0 to 400. LoadingTouchListener compares the WebView's scroll offset against this
        // bound.
        MainFragmentActivity.getMainPager().setTopSlideArea(0, (int)(ContextUtils.getScreenHeight() * 0.3125));
        // Bound here, after onViewCreated has created the loading image, so the touch callbacks
        // have a view to animate.
        this.bindTouchListeners();
    }
   
    @Override
    public void onClick(View v){
        switch(v.getId()){
        case R.id.ll_scan_action_qr_scan:
            ContextUtils.startActivity(getSherlockActivity(), ScanActivity.class);
            UiUtil.trackEvent("ScanFromTopClick");
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Recorded before the base class's onCreate runs, so any time measured from it also covers
        // that work.
        TopFragment.startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // Only the search item is tracked; every item, search included, is still passed to the
        // base class, and its return value is used.
        switch(menuItem.getItemId()){
        case R.id.action_search:
            UiUtil.trackEvent("SearchFromTopClick");
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // One loading image is created per view, so a recreated view gets a new image and the old
        // one is dropped with the old view.
        this.loadingImage = this.createLoadingImage(view);
    }
}
