package com.bradavia.android.weixin.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 欢迎语隐藏动画监听器
 */
 class HideAnimationListener implements Animation.AnimationListener {

		final MainFragmentActivity activity;

		HideAnimationListener(MainFragmentActivity activity) {
			this.activity=activity;
		}
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationRepeat(Animation animation) {
		}
		/**
		 * Hide the welcome word only when the animation ends, so it stays on screen while the animation
		 * plays. GONE also frees its layout space.
		 */
		public void onAnimationEnd(Animation animation) {
			activity.welcomeView.setVisibility(View.GONE);
		}
	}
