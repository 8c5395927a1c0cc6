/*
 * Detail page for one public account, shown in a web view whose URL comes from the fragment
 * arguments. A bar under the page gives like and unlike buttons, whose state comes from two Umeng
 * social service instances keyed by the URL, as well as sharing and adding the account in WeChat.
 * Sharing goes through a bottom dialog to WeChat chats, WeChat Moments or an OAuth platform. Votes
 * are posted to the server on a background thread, and the result is passed back through
 * animHandler. Clicks, share results and the JavaScript "Detail" bridge are routed through helper
 * classes that receive this fragment.
 */
package com.bradavia.android.weixin.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.util.DeviceInfo;
import com.bradavia.android.weixin.util.PackageUtil;
import com.bradavia.android.weixin.util.UiUtil;
import com.tandy.android.fw2.utils.ResponseChecker;
import com.tandy.android.fw2.utils.ValueUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公共号详细信息页面
 */
public class DetailFragment extends BaseFragment {
	/**
	 * 加载的URL
	 */
	static  String	loadUrl;
	
	private ImageButton		shareButton;
	
	ImageButton 	likeButton;
	
	ImageButton	 	unlikeButton;
	
	private LinearLayout likeLayout;
	private LinearLayout wechatLayout;
	private LinearLayout shareLayout;

	
	ImageView			likeAnimView;
	ImageView			unlikeAnimView;
	
	Dialog shareDialog;
	
	/**
	 * Holds the like and unlike buttons so the static updateLikeState can switch both images
	 * together.
	 */
	ImageButtonPair likeHolder;
	
	String pendingTitle;
	String pendingUrl;
	
	/**
	 * Gates the share action in onOptionsItemSelected; while false the share menu item does
	 * nothing.
	 */
	boolean menuEnabled = false;
	
	UMSocialService likeService;
	UMSocialService unlikeService;
	
	/**
	 * 微信支持类
	 */
	private IWXAPI wxApi;
	
	
	/**
	 * 是否来自推送
	 */
	private Boolean fromPush;
	/**
	 * Static for the same reason as loadUrl: updateLikeState is static and recolours these labels.
	 */
	private static TextView likeText;
	private static TextView unlikeText;
	
	String guid;
	
	/**
	 * 按钮点击事件监听
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);
	
	/**
	 * 分享dialog的监听器
	 */
	private View.OnClickListener dialogClickListener = new ShareClickListener(this);
	
    private Handler animHandler = new DetailHandler(this);
	
	/**
	 * 播放逐帧动画帮助函数
	 * @param view 要播放动画的view
	 * @param resId 序列帧图片的id
	 */
	void playFrameAnimation(ImageView view, int resId) {
		view.setVisibility(View.VISIBLE);
		Resources res = getResources();
		AnimationDrawable anim = (AnimationDrawable) res.getDrawable(resId);
		if (ValueUtils.isNotNull(anim)) {
			view.setBackgroundDrawable(anim);
			anim.start();
			// Message 1 is posted after 3120 ms; the handler reacts to it once the frame animation
			// has run.
			animHandler.sendEmptyMessageDelayed(1, 3120);
		}
	}
	
	/**
	 * 通过OAuth授权形式分享
	 * @param service　UM的分享服务类
	 * @param platform　分享到的目标平台
	 * @param content　分享的内容
	 */
	void shareWithOauth(UMSocialService service, SHARE_MEDIA platform, String content) {
		// An already authorised platform gets the share at once; otherwise OAuth runs first and
		// the listener, which keeps the platform and content, handles the share after
		// authorisation.
		if (UMInfoAgent.isOauthed(getSherlockActivity(), platform)) {
			UMServiceFactory.shareTo(getSherlockActivity(), platform, content, null);
		} else {
			OauthShareListener shareListener = new OauthShareListener(this, platform, content);
			service.doOauthVerify(getSherlockActivity(), platform, shareListener);
		}
	}
	
	/**
	 * 初始化喜欢、不喜欢的服务实例
	 * @param loadUrl 加载的Url, 用做key
	 */
	private void initSocialServices(String loadUrl) {
		//以加载的url区分不同的服务实例
		String likeKey = loadUrl.concat("Like");
		// The suffixes "Like" and "UNLIKE" must stay the same as the ones updateLikeState compares
		// against, or neither button state will ever be applied.
		String unlikeKey = loadUrl.concat("UNLIKE");
		//init like state
		likeService = UMServiceFactory.getUMSocialService(likeKey, RequestType.SOCIAL);
		unlikeService = UMServiceFactory.getUMSocialService(unlikeKey, RequestType.SOCIAL);
		// The buttons must be found before this point, because the pair keeps the references that
		// the status loaders update.
		likeHolder = new ImageButtonPair(likeButton, unlikeButton);
		loadLikeStatus();
		loadUnlikeStatus();
	}
	
	/**
	 * 发送文本信息到微信
	 * @param text 发送的文本
	 * @param toTimeline 是否分享到朋友圈中
	 * @param key 微信分享的回调的key
	 */
	void sendWxText(String text, boolean toTimeline, String key){
		if (text == null || text.length() == 0) {
			return;
		}
		
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		 
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the key followed by the current millisecond count, which tells one
		// request's callback apart from another's.
		req.transaction = makeUniqueKey(key);
		req.message = msg;
		// Moments is chosen when toTimeline is true; otherwise the text goes to a single chat.
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		wxApi.sendReq(req);
	}
	
	/**
	 * 对当前的分享建立一个唯一的key
	 * @param key
	 * @return
	 */
	private static String makeUniqueKey(String key) {
		// A null key gives only the millisecond count; "text" gives "text" with the count
		// appended.
		return key == null ?String.valueOf(System.currentTimeMillis()):(key + System.currentTimeMillis());
	}
	
	/**
	 * 更新喜欢、不喜欢状态
	 * @param holder　 喜欢、不喜欢ImageButton组装实例
	 * @param ent　某个服务的返回的分享结果实例
	 */
	static synchronized void updateLikeState(ImageButtonPair holder, SocializeEntity ent) {
		// Nothing changes unless the entity reports a "Like" state; the entity's descriptor then
		// decides which of the two buttons is highlighted.
		if (ValueUtils.isNotNull(ent)
				&& ValueUtils.isNotNull(ent.getIlike())
				&& ValueUtils.isNotNull(ent.getIlike().name()) 
				&& ent.getIlike().name().equals("Like")) {
			// A descriptor equal to the URL plus "Like" comes from likeService, so the like button
			// is selected and its label coloured.
			if (loadUrl.concat("Like").equals(ent.descriptor)) {
				holder.firstButton.setImageResource(R.drawable.bottom_sLike);
				holder.secondButton.setImageResource(R.drawable.bottom_nDislike);
				likeText.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.light5));
				unlikeText.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.black2));
				
				holder.firstButton.setSelected(true);
				holder.secondButton.setSelected(false);
			} else if (loadUrl.concat("UNLIKE").equals(ent.descriptor)) {
				holder.firstButton.setImageResource(R.drawable.bottom_nLike);
				holder.secondButton.setImageResource(R.drawable.bottom_sDislike);
				likeText.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.black2));
				unlikeText.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.light5));
				
				holder.firstButton.setSelected(false);
				holder.secondButton.setSelected(true);
			}
		}
	}
	
	/**
	 * 在微信中打开二维码
	 * @param qrStr 二维码内容
	 */
	void openInWeChat(String qrStr) {
		// An empty or null QR string is ignored, and no dialog is shown.
		if (ValueUtils.isEmpty(qrStr)) {//如果为空，则返回
			return;
		}
		if (PackageUtil.isPackageInstalled("com.tencent.mm")) {	//如果安装了微信客户端
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrStr));
				// The view intent is aimed at WeChat's QR code info screen, so WeChat opens the
				// link itself rather than a browser.
				intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
				this.startActivity(intent);
			} catch (Exception e) {
				UiUtil.showDefaultDialog(getSherlockActivity());
				e.printStackTrace();
			}
		} else {
			// When WeChat is missing, the network error dialog is what the user sees.
			UiUtil.showNetworkErrorDialog(getSherlockActivity());
		}
	}
	
	
	/**
	 * Comment:初始化views
	 * @param view
	 * void
	 */
	private void initViews(View view) {
		Bundle bundle = getArguments();
		if (ValueUtils.isNotNull(bundle)) {		    //如果不为空
			// Runs in onViewCreated, before onActivityCreated reads the same argument again and
			// replaces a null value with "".
			loadUrl = bundle.getString("KEY_LOAD_URL");
			RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.detail_top_layout);
			RelativeLayout bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
			
			LayoutInflater topInflater = getSherlockActivity().getLayoutInflater();
			View bottomView = topInflater.inflate(R.layout.detail_bottom_layout, null);
			View bottomAnimView = topInflater.inflate(R.layout.detail_bottom_like_anim_frame_layout, null);
			
			likeLayout = (LinearLayout) bottomView.findViewById(R.id.like_tag_layout);
			wechatLayout = (LinearLayout) bottomView.findViewById(R.id.wechat_add_layout);
			shareLayout = (LinearLayout) bottomView.findViewById(R.id.share_layout);
			shareButton = (ImageButton) bottomView.findViewById(R.id.detail_share_button);
			likeButton = (ImageButton) bottomView.findViewById(R.id.detail_like_button);
			unlikeButton = (ImageButton) bottomView.findViewById(R.id.detail_unlike_button);	
			likeText = (TextView) bottomView.findViewById(R.id.detail_like_text);
			unlikeText =  (TextView) bottomView.findViewById(R.id.detail_unlike_text);
			likeAnimView = (ImageView) bottomAnimView.findViewById(R.id.like_anim);
			unlikeAnimView = (ImageView) bottomAnimView.findViewById(R.id.unlike_anim);
			
			likeLayout.setOnClickListener(clickListener);
			wechatLayout.setOnClickListener(clickListener);
			shareLayout.setOnClickListener(clickListener);
			
			shareButton.setOnClickListener(clickListener);
			likeButton.setOnClickListener(clickListener);
			unlikeButton.setOnClickListener(clickListener);
			
			
			// The inflated button bar goes into the top container, and the frames for the like
			// animation go into the bottom container.
			topLayout.addView(bottomView);
			bottomLayout.addView(bottomAnimView);
			
			initSocialServices(loadUrl);
		}
	}
	
	/**
	 * 加载点击了喜欢后的信息
	 */
	private void loadLikeStatus() {
		// An entity that is not yet initialised is loaded asynchronously and the listener applies
		// the state later; a cached entity is applied at once.
		if (!likeService.getEntity().initialized) {
			likeService.initEntity(getSherlockActivity(), new DetailShareListener(this));
		} else {
			updateLikeState(likeHolder, likeService.getEntity());
		}
	}

	/**
	 * 加载点击了不喜欢后的信息
	 */
	private void loadUnlikeStatus() {
		if (!unlikeService.getEntity().initialized) {
			unlikeService.initEntity(getSherlockActivity(), new DetailShareResultListener(this));
		} else {
			updateLikeState(likeHolder, unlikeService.getEntity());
		}
	}


	
	/**
	 * 初始化微信api
	 */
	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this.getSherlockActivity(), "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * 展现分享对话框
	 * @return
	 */
	private Dialog showShareDialog() {
		Dialog dialog = new Dialog(getSherlockActivity(), R.style.ActionSheet);
		LayoutInflater inflater = LayoutInflater.from(getSherlockActivity());
		// 获得dialog的view:
		View dialogView = inflater.inflate(R.layout.share_dialog_layout, null);
		
		//init dialog views
		ImageButton wechatFriendButton = (ImageButton) dialogView.findViewById(R.id.four_sqare_button);
		ImageButton wechatMomentsButton = (ImageButton) dialogView.findViewById(R.id.six_sqare_button);
		ImageButton weiboButton = (ImageButton) dialogView.findViewById(R.id.text_square_button);
		Button cancelShareButton = (Button) dialogView.findViewById(R.id.share_cancle_button);
		
		wechatFriendButton.setOnClickListener(dialogClickListener);
		
		wechatMomentsButton.setOnClickListener(dialogClickListener);
		weiboButton.setOnClickListener(dialogClickListener);
		cancelShareButton.setOnClickListener(dialogClickListener);
		dialog.setContentView(dialogView);
		
		Window dialogWindow = dialog.getWindow();
		// The dialog sits at the bottom and its width is set to the screen width below, so it
		// shows as a full-width action sheet.
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		DisplayMetrics d = new DisplayMetrics();
		getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(d);

		int screenWidth = d.widthPixels;
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = screenWidth;
		dialogWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 在新线程中提交投票(网络请求不能在界面线程中执行), 完成后由animHandler在页面中执行script
	 */
	private void postVote(final List<NameValuePair> params, final String script) {
		new Thread() {
			@Override
			public void run() {
				// Runs off the UI thread because the POST blocks; the response is only checked,
				// and the script is sent whatever the result.
				String response = ResponseChecker.requestPost("http://portal.example/gact.aspx", params, DeviceInfo.getDeviceInfo());
				ResponseChecker.checkResponse(response);
				
				// Message 2 carries the JavaScript to run, such as "javascript:support()", so the
				// page is updated on the handler's thread.
				animHandler.obtainMessage(2, script).sendToTarget();
			}
		}.start();
	}
	
	/**
	 * 反对
	 */
	final void postOppose() {
		// Without a guid no request is sent.
		if (ValueUtils.isNotEmpty(guid)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("operate", "oppose"));
			params.add(new BasicNameValuePair("guid", guid));
			postVote(params, "javascript:oppose()");
		}
	}
	
	/**
	 * 支持
	 */
	final void postSupport() {
		if (ValueUtils.isNotEmpty(guid)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("operate", "support"));
			params.add(new BasicNameValuePair("guid", guid));
			postVote(params, "javascript:support()");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle(getActionBarTitle());
		Bundle bundle = getArguments();
		if (ValueUtils.isNotNull(bundle)) {
			// A missing flag defaults to false; fromPush stays null if there are no arguments at
			// all.
			fromPush = bundle.getBoolean("KEY_IS_FROM_PUSH", false);
			loadUrl = bundle.getString("KEY_LOAD_URL");
			if (ValueUtils.isNull(loadUrl)) {
				// A missing URL becomes "" so loadUrl is never given null.
				loadUrl = "";
			}
			getWebView().loadUrl(loadUrl);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews has to run first, because it fills in the views and the like services; the
		// WeChat API is created afterwards.
		initViews(view);
		initWxApi();
	}
	

	@Override
	protected WebViewClient createWebViewClient() {
		return new DetailWebViewClient(this, getSherlockActivity(), getHeaderView(), getRefreshView());
	}
	
	@Override
	protected void addJsInterfaces(WebView webView) {
		// Page scripts reach the fragment through the name "Detail" via the DetailFragmentRef
		// wrapper.
		webView.addJavascriptInterface(new DetailFragmentRef(this), "Detail");
	}

	@Override
	public String getActionBarTitle(){
		return MainApplication.getInstance().getString(R.string.detail_info);
	}
	
	@Override
	public int getIconResId() {
		return 0;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// A page opened from a push has no main screen under it, so the main activity is
			// started before this one finishes.
			if (fromPush) {//如果是来自推送，打开主Activity
				Intent intent = new Intent(getSherlockActivity(), MainFragmentActivity.class);
				startActivity(intent);
			}
			getSherlockActivity().finish();
			break;
		case R.id.action_search:
			if (menuEnabled) {
				// The search item serves as the share button here; the dialog is built on the
				// first tap and reused after that.
				if (ValueUtils.isNull(shareDialog)) {
					shareDialog = showShareDialog();
				} else {
					shareDialog.show();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Relies on the menu having at least two items: the first is hidden, and the second gets
		// the share icon handled above.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setIcon(R.drawable.title_share);
	}
}
