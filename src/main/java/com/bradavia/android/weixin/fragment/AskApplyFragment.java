/*
 * Form for requesting promotion of a WeChat account. The user picks a QR code image through a
 * system picker and types a QQ number and a WeChat account. On submit, the QR image is decoded to
 * its text and packed with both inputs into JSON. The JSON is encoded, prefixed with "0" and
 * passed to ApplyRecordTask. mImageUri is set only in onActivityResult and is read again in
 * submitApply, so a pick must succeed before submitting goes past validation.
 */
package com.bradavia.android.weixin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.qrcode.BitmapLuminanceSource;
import com.bradavia.android.weixin.util.PackageUtil;
import com.bradavia.android.weixin.util.UiUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tandy.android.fw2.utils.BitmapUtils;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	申请加速
 *
 */
public class AskApplyFragment extends BaseChildFragment {
	private Uri		mImageUri;			//二维码图片的Uri
	private EditText mWxAccount;		//微信账号
	private EditText mQQ;				//qq号码
	private ImageButton mQrCodeBtn;		//选择二维码按钮	
	
	/**
	 * 解码Bitmap二维码图像
	 * @param bitmap：待解码的位图
	 * @return 解码后的秘文，失败时为null.
	 */
	private String decodeQrCode(Bitmap bitmap) {
		// A null bitmap here usually means decodeSampledBitmap could not read the file.
		if (ValueUtils.isNull(bitmap)) {	//图片无法读取
			return null;
		}
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // The UTF-8 hint makes the reader decode text bytes as UTF-8, so non-ASCII content
        // survives.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        LuminanceSource source = new BitmapLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        com.google.zxing.Reader reader = new QRCodeReader();
        try {
        	Result result = reader.decode(binaryBitmap, hints);
        	return result.getText();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
        // Every decode failure (no code found, bad checksum, bad format) ends here, so callers
        // only need to check for null.
        return null;
    }

	/**
	 * 获取图片文件的真实路径
	 * @param uri
	 * @return
	 */
	private String getImagePath(Uri uri) {
		// Asks the content provider for the file-system path column of the picked image.
		String[] proj = { MediaStore.Images.Media.DATA };
		if (ValueUtils.isNotNull(getSherlockActivity().getContentResolver())) {
			Cursor cursor = getSherlockActivity().getContentResolver().query(uri, proj, null, null, null);
			if (ValueUtils.isNotNull(cursor)) {//方法一 
				try {
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						return cursor.getString(columnIndex);
					}
				} finally {
					// The cursor is closed in finally, so it is released on the early return too.
					cursor.close();
				}
			}
		}
		// This is reached when there is no resolver, no cursor or no row; for a plain file Uri the
		// Uri's own path is already the file path.
		return uri.getPath();	//方法2
	}
	
	/**
	 * 
	* Comment:高效的解析二维码图片，避免OOM
	* @param filePath
	* @return
	* Bitmap
	 */
	private Bitmap decodeSampledBitmap(String  filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Integer ratio of each side to 550 px, used as the sample size so the decoded image stays
		// near 550 px; e.g. 1100x800 gives height 2 and width 1, so inSampleSize is 2.
		int height = (int) (options.outHeight / 550f);
		int width = (int) (options.outWidth / 550f);
		// An image under 550 px on both sides gives 0 and 0, and is decoded at full size.
		if (height <= 0 && width <= 0) {
			options.inSampleSize = 1;
		} else if (height > width) {
			options.inSampleSize = height;
		} else {
			options.inSampleSize = width;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 
	* Comment:判断输入字符串是否为空
	* @param inputString 输入字符串
	* @return true 为空， false 不为空
	* boolean
	 */
	private boolean isBlankInput(String inputString) {
		// A string of only spaces, such as "   ", becomes empty after the spaces are stripped and
		// counts as blank; other whitespace such as tabs is not stripped.
		return ValueUtils.isEmpty(inputString) || ValueUtils.isEmpty(inputString.replace(" ", ""));
	}
	
	
	/**
	 * Comment:初始化Views
	 * @param view
	 * void
	 */
	private void initViews(View view) {
		//二维码
		mQrCodeBtn = (ImageButton) view.findViewById(R.id.ask_apply_qr_btn);
		//申请按钮
		final Button applyBtn = (Button) view.findViewById(R.id.submit_button);
		final TextView qrHelpText = (TextView) view.findViewById(R.id.content_view);
		final TextView tvBusiness = (TextView) view.findViewById(R.id.ask_apply_help_text);
		mWxAccount = (EditText) view.findViewById(R.id.wx_account_input);
		mQQ = (EditText) view.findViewById(R.id.qq_input);
		String businessApply = getString(R.string.ask_apply_business_cooperation);
		SpannableString ss = new SpannableString(businessApply);
		// The span runs from index 1 to length-1 with the end excluded, so the first and last
		// characters stay unstyled and only the text between them is underlined and blue.
		ss.setSpan(new UnderlineSpan(), 1, businessApply.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLUE), 1, businessApply.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tvBusiness.setText(ss);
		// All four views share this fragment's onClick and are told apart there by view id.
		mQrCodeBtn.setOnClickListener(this);
		qrHelpText.setOnClickListener(this);
		applyBtn.setOnClickListener(this);
		tvBusiness.setOnClickListener(this);

	}
	
	/**
	 * Comment:选择图片
	 * void
	 */
	private void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1000 is the same value onActivityResult checks to recognise this pick.
		startActivityForResult(intent, 1000);
	}
	
	/**
	 * Comment:提交申请时的处理逻辑
	 * void
	 */
	private void submitApply() {
		// The file is decoded again from mImageUri here, not taken from the preview, so the full
		// sampled bitmap is scanned rather than the 75x75 thumbnail.
		String filePath = getImagePath(mImageUri);		//图片的绝对路径
		Bitmap bmp = decodeSampledBitmap(filePath);		//二维码图片文件
		String qrMsg = decodeQrCode(bmp);	//解析二维码图片
		// Nothing is sent when the image has no readable QR code.
		if (ValueUtils.isEmpty(qrMsg)) {	//如果解析为空，提示用户这不是一个合法的二维码
			ContextUtils.showResToast(R.string.ask_apply_qr_invalid);
		} else {
			String encryptedString = null;	//待加密的字符串
			JSONObject json = new JSONObject();
			try {
				json.put("qqhm", mQQ.getText().toString());
				json.put("wxzh", mWxAccount.getText().toString());
				json.put("jxdz", qrMsg);
				// xtpt is always the constant 1, unlike the other three fields, which come from
				// user input.
				json.put("xtpt", 1);
				encryptedString = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (ValueUtils.isNotEmpty(encryptedString) ) {//如果生成成功，则加密后提交
				String result = ValueUtils.encodeString(encryptedString);
				// The "0" is put in front of the encoded JSON before it goes to the task.
				String passParams = "0".concat(result);
				new ApplyRecordTask(this).execute(passParams);
			}
		}
	}
	

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			// The Uri is kept for submitApply; the bitmap decoded below is used only for the
			// button preview.
			mImageUri = data.getData();
			String filePath = getImagePath(mImageUri);
			Bitmap bmp = decodeSampledBitmap(filePath);
			if (ValueUtils.isNotNull(bmp)) {
				mQrCodeBtn.setImageBitmap(BitmapUtils.scaleBitmap(bmp, 75, 75));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_apply_qr_btn:
			pickImage();	//选择图片
			break;
		case R.id.content_view:
			UiUtil.openFragment(QRHelperFragment.class.getName());	//启动二维码帮助教程
			break;
		case R.id.submit_button:
			
			// Checks run in this order (image, then QQ, then WeChat account), and only the first
			// missing item is reported.
			if (ValueUtils.isNull(mImageUri)) {
				ContextUtils.showResToast(R.string.ask_apply_pick_pic_hint);
			} else if (isBlankInput(mQQ.getText().toString())) {
				ContextUtils.showResToast(R.string.ask_apply_qq_hint);
			} else if (isBlankInput(mWxAccount.getText().toString())) {
				ContextUtils.showResToast(R.string.ask_apply_wxaccount_hint);
			} else {	
				submitApply();
			}
			
			break;
		case R.id.ask_apply_help_text:
			// The help text opens a fixed link inside WeChat's QR code info screen, which needs
			// the WeChat package to be installed.
			if (PackageUtil.isPackageInstalled("com.tencent.mm")) {	//如果安装了微信客户端
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/r/sXWtogvEIzVchxrBnyCV"));
					intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
					getSherlockActivity().startActivity(intent);
				} catch (Exception e) {
					// Any failure to start WeChat, such as the activity not being found, shows the
					// default dialog.
					UiUtil.showDefaultDialog(getSherlockActivity());
					e.printStackTrace();
				}
			} else {
				UiUtil.showNetworkErrorDialog(getSherlockActivity());
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The action bar is set up here, before the view is inflated, so the Up button and title
		// are visible when the page appears.
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSherlockActivity().getSupportActionBar().setTitle(getString(R.string.fragment_title_ask_apply));
		return inflater.inflate(R.layout.fragment_ask_apply, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	

}
