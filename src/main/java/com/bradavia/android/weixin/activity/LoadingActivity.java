/*
 * Splash screen that goes full screen with no title or action bar, shows a cover image and starts
 * a SplashThread with this activity to handle what comes next. The cover comes from a file in the
 * external files directory when that file exists. Otherwise the launcher icon is set as the image
 * background.
 */
package com.bradavia.android.weixin.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;

import java.io.File;

/**
 * 启动图显示与逻辑调度Act
 * 
 */
public class LoadingActivity extends SherlockActivity {

    protected static final String TAG = LoadingActivity.class.getSimpleName();
    
   
    private void showCoverImage() {
        View layoutView = getLayoutInflater().inflate(R.layout.act_loading, null);
        ImageView loadingImage = (ImageView) layoutView.findViewById(R.id.loading_image);
        // This is the same path that MainFragmentActivity.getCoverImagePath builds.
        String targetFile = ContextUtils.getExternalFilesDirPath().concat("topweixin_cover.jpeg");
        if(new File(targetFile).exists()){
        	loadingImage.setImageBitmap(BitmapFactory.decodeFile(targetFile));
        } else {
        	loadingImage.setBackgroundResource(R.drawable.ic_launcher);
        }
        setContentView(layoutView);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockActivity#onCreate(android.os.Bundle )
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before any content is set, so both window calls come
        // before super.onCreate and showCoverImage.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        com.actionbarsherlock.app.ActionBar bar = getSupportActionBar();
        if (ValueUtils.isNotNull(bar)) {
            bar.hide();
        }
     
        showCoverImage();
        new SplashThread(this).start();
    }
}
