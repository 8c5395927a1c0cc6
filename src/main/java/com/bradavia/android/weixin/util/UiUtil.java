package com.bradavia.android.weixin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 
 * 组件工具类
 * 
 */
public class UiUtil {

	/**
	 * Random Get Loading AnimationDrawable
	 * @return AnimationDrawable
	 */
	public static AnimationDrawable randomLoadingAnimation() {
		// Random Int
		int randomInt=new Random().nextInt();
		// The remainder is 0 to 2 for nearly every value. Math.abs leaves Integer.MIN_VALUE
		// negative, which gives -2 and falls through to the last branch.
		randomInt=Math.abs(randomInt)%3;
		// Return Loading AnimationDrawable
		if (randomInt%3==0) {
			return  (AnimationDrawable) ContextUtils
					.getContext().getApplicationContext().getResources().getDrawable(R.drawable.loading_circleindicator);
		}else if (randomInt==1) {
			return  (AnimationDrawable) ContextUtils
					.getContext().getApplicationContext().getResources().getDrawable(R.drawable.loading_dotindicator);
		}else {
			return (AnimationDrawable) ContextUtils
					.getContext().getApplicationContext().getResources().getDrawable(R.drawable.loading_trapezoidindicator);
		}
	}
	
	/**
	 * 添加加载图标
	 * @param view 当前父类view
	 * @param context Context
	 * @return  ImageView
	 */
	public static ImageView addLoadingIcon(View view,Context context) {
		// ========add Loading Icon To Content View
		RelativeLayout innerTopLayout=(RelativeLayout) view.findViewById(R.id.inner_top_layout);
		ImageView imageLoading=new ImageView(context);
		// WRAP_CONTENT is only a start: the width and height set just below override it with the
		// dimension resources.
		RelativeLayout.LayoutParams imageLoadingParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int dimension=context.getResources().getDimensionPixelSize(R.dimen.width_loading_icon);
		imageLoadingParams.width=dimension;
		imageLoadingParams.height=context.getResources().getDimensionPixelSize(R.dimen.height_loading_icon);
		// Pins the icon to the right edge of the inner top layout. That layout must exist in the
		// given view.
		imageLoadingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		// Add Loading Icon
		imageLoading.setLayoutParams(imageLoadingParams);
		innerTopLayout.addView(imageLoading);
		return imageLoading;
	}
	
	
	/**
	 * Show Default ActivityDialog
	 * @param context Context
	 */
	public static void showDefaultDialog(Context context) {
		showAlert(context,context.getString(R.string.hint), context.getString(R.string.apk_exit_exception));
	}
	
	/**
	 * Confirm Dialog
	 * @param context Context
	 * @param clickListener DialogInterface.OnClickListener
	 */
	public static void showConfirmDialog(Context context,
			DialogInterface.OnClickListener clickListener) {
		showDialog(context, context.getString(R.string.confirm_dialog_title),
				context.getString(R.string.confirm_exit_alert), clickListener, true);
	}
	
	/**
	 * Show ActivityDialog
	 * @param context Context
	 * @param title String
	 * @param message String
	 */
	public static void showAlert(Context context, String title,
			String message) {
		if (ValueUtils.isNotNull(context)) {
			// Does nothing when the context is null, so no dialog appears.
			showDialog(context, title, message,
					new DismissClickListener(), true);
		}
	}

	/**
	 * ActivityDialog
	 * @param context Context
	 * @param title String
	 * @param message String
	 * @param clickListener DialogInterface.OnClickListener
	 * @param cancelable Whether To Add A Cancel Button
	 */
	public static void showDialog(Context context,
			String title, String message, DialogInterface.OnClickListener clickListener,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// _________Title
		builder.setTitle(title);
		// ________Message
		builder.setMessage(message);

		// Used by the default OK button and by Cancel. Both only close the dialog.
		final DialogInterface.OnClickListener dismissClickListener=new DismissClickListener();
		// ___Positive Button
		if (ValueUtils.isNotNull(clickListener)) {
			builder.setPositiveButton(android.R.string.ok,
					clickListener);
		} else {
			builder.setPositiveButton(android.R.string.ok,
					dismissClickListener);
		}
		// _____Negative Button
		if (cancelable) {
			builder.setNegativeButton(android.R.string.cancel,
					dismissClickListener);
		}
		// ___Show ActivityDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Bind Long Press Hide WebView ,Show Content TextView
	 * @param webView WebView
	 * @param contentTextView TextView
	 */
	public static void bindLongPressHide(WebView webView,View contentTextView) {
		// A long press shows the text view in place of the WebView. Lifting the finger switches
		// back.
		webView.setOnLongClickListener(new WebViewLongClickListener(webView,contentTextView));
		webView.setOnTouchListener(new WebViewTouchListener(webView, contentTextView));
	}
	
	
	/**
	 * Start Current Animation
	 * @param imageLoading ImageView
	 */
	public static void startAnimation(ImageView imageLoading) {
		// ========Set Loading Icon Visiable
		imageLoading.setVisibility(View.VISIBLE);
		// Set Background
		AnimationDrawable loadingAnimation=randomLoadingAnimation();
		// Every start picks a new random animation and replaces the background.
		imageLoading.setBackgroundDrawable(loadingAnimation);
		// Start Animation
		loadingAnimation.start();
	}
	
	/**
	 * Bind Fragment LongPress To Show Content TextView
	 * @param fragment BaseFragment
	 * @param imageLoading ImageView
	 */
	public static void bindTouchAnimation(BaseFragment fragment,ImageView imageLoading) {
		// Touch down starts the loading icon, a long press shows the content view, and lifting
		// restores the WebView.
		fragment.getWebView().setOnLongClickListener(new FragmentLongClickListener(fragment));
		fragment.getWebView().setOnTouchListener(new FragmentTouchListener(fragment,imageLoading));
	}
	
	/**
	 * User track
	 * @param event
	 */
	public static void trackEvent(String event) {
		// Each event carries the device id, the MAC address and the send time in milliseconds.
		Map<String, String> values = new HashMap<String, String>();
		values.put("sid", ContextUtils.getDeviceId2());
		values.put("mac", ContextUtils.getMacAddress2());
		values.put("time", String.valueOf(System.currentTimeMillis()));
		// Umeng Event Analytics
		MobclickAgent.onEvent(MainApplication.getInstance(), event,values);
	}
	
	/**
	 * Open Recycle Fragment To Obtain Data From Network
	 * @param url String
	 * @param fragName String
	 */
	public static void openFragmentPage(String url,String fragName) {
		Bundle bundle = new Bundle();
		// Fragment Show Content 
		bundle.putString("KEY_LOAD_URL", url);
		// Open FragmentRecycleActivity
		Intent intent = new Intent();
		// Needed because the application context, not an activity, starts the new activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(MainApplication.getInstance(
				), CommonSingleFragmentActivity.class);
		intent.putExtra("KEY_FRAGMENT_NAME", fragName);
		intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle);
		// Start
		MainApplication.getInstance().startActivity(intent);
	}
	
	/**
	 * Show Network False
	 * @param context
	 */
	public static void showNetworkErrorDialog(Context context) {
		// Uses the null-safe showAlert, so a null context shows nothing.
		UiUtil.showAlert(context,
				context.getString(R.string.friends_network_false_title),context.getString(R.string.friends_network_false_message));
	}
	
	/**
	 * Stop LoadingAnimation
	 * @param imageLoading
	 */
	public static void stopAnimation(ImageView imageLoading) {
		// __________Set Loading Invisiable
		imageLoading.setVisibility(View.GONE);
		// The background is null if startAnimation never ran. The cast also assumes an
		// AnimationDrawable.
		AnimationDrawable loadingAnimation=(AnimationDrawable) imageLoading.getBackground();
		// Stop
		if (ValueUtils.isNotNull(loadingAnimation)) {
			loadingAnimation.stop();
		}
	}
	
	/**
	 * Open Fragment
	 * @param fragName
	 */
	public static void openFragment(String fragName) {
		// Open BaseActivityOptions
		Intent intent = new Intent();
		// Required when starting from the application context. No arguments bundle is attached
		// here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(MainApplication.getInstance(
				), CommonSingleFragmentActivity.class);
		intent.putExtra("KEY_FRAGMENT_NAME", fragName);
		// Start
		MainApplication.getInstance().startActivity(intent);
	}
}
