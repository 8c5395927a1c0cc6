/*
 * Generic host activity that shows one fragment chosen by class name. onCreate builds a bare frame
 * as its content and reads the intent extras, falling back to an empty bundle. From those extras
 * it takes the fragment name, an arguments bundle and a from-push flag. The fragment is then
 * placed in the frame with its class name as tag. When the screen was opened from a push message,
 * pressing back also starts the main screen.
 */
package com.bradavia.android.weixin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.BaseFragmentActivity;
import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 通用单Fragment容器Act
 * 
 */
public class CommonSingleFragmentActivity extends BaseFragmentActivity {

    private final static String TAG = CommonSingleFragmentActivity.class.getSimpleName();


    private Boolean isFromPush;
    
    /**
     * Never returns null: a null intent or missing extras are logged and replaced by an empty
     * bundle, so the getters in onCreate fall back to their defaults.
     */
    private Bundle extractArguments(Intent intent) {
        if (ValueUtils.isNull(intent)) {
            Log.e(TAG, "跳转到CommonSingleFragmentActivity的Intent为null");
        } else {
            Bundle extras = intent.getExtras();
            if (!ValueUtils.isNull(extras)) {
                return extras;
            } else {
                Log.e(TAG, "传递到CommonSingleFragmentActivity的Extras为null");
            }
        }
        Bundle bundle = new Bundle();
        return bundle;
    }

    private void showFragment(String fragmentName, Bundle bundle) {
        // The class name doubles as the tag, so a fragment the manager restored after recreation
        // is reused instead of a second one being built.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);

        if (ValueUtils.isNull(fragment)) {
            fragment = instantiateFragment(fragmentName, bundle);
        }

        if (ValueUtils.isNotNull(fragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment, fragmentName);
            // Lets the commit go through even after state was saved, at the cost that the change
            // may not be kept across a later restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private Fragment instantiateFragment(String fragmentName, Bundle bundle) {
        Fragment fragment = null;

        try {
            // Any failure to load or build the class is printed and yields null, which
            // showFragment then ignores, leaving the frame empty.
            fragment = Fragment.instantiate(this, fragmentName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
    	// Starts the main screen before finishing, so a user who came from a push message lands in
    	// the app instead of leaving it.
    	if (isFromPush) {
    		startActivity(new Intent(this, MainFragmentActivity.class));
		}
    	
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        // The frame needs this id because the fragment transaction targets R.id.content_frame.
        frameLayout.setId(R.id.content_frame);
        setContentView(frameLayout);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = extractArguments(this.getIntent());
        this.isFromPush = bundle.getBoolean("KEY_IS_FROM_PUSH", false);
        String fragmentName = bundle.getString("KEY_FRAGMENT_NAME");
        Bundle args = bundle.getBundle("KEY_FRAGMENT_ARGUMENTS");

        // Only an empty-string name is skipped here; any other value is handed to showFragment.
        if (!"".equals(fragmentName)) {
            showFragment(fragmentName, args);
        }

    }
}
