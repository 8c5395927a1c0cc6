/*
 * Feedback screen. onCreateView sets up-navigation and the title, and onViewCreated binds the
 * input and registers this fragment as the submit button's click listener. A click submits the
 * trimmed text to the feedback service, shows a thank-you toast and clears the input; empty text
 * only shows a toast.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.fb.UMFeedbackService;

/**
 * 意见反馈
 */
public class FeedBackFragment extends BaseChildFragment {
	private EditText mInput;	//反馈内容

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// mInput is assigned in onViewCreated, which runs after the view exists, so it is set
		// before the button can be clicked.
		case R.id.feedback_submit:
			String text = mInput.getText().toString().trim();
			// Whitespace-only input trims to empty, so it counts as empty and nothing is
			// submitted.
			if (ValueUtils.isEmpty(text)) {
				ContextUtils.showResToast(R.string.feedback_empty);
			} else {
				UMFeedbackService.submitFeedback(getSherlockActivity(), text);
				ContextUtils.showResToast(R.string.feedback_thanks);
				mInput.setText("");
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSherlockActivity().getSupportActionBar().setTitle(getString(R.string.text_feedback_title));
		return inflater.inflate(R.layout.fragment_feedback, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mInput = (EditText) view.findViewById(R.id.feedback_input);
		view.findViewById(R.id.feedback_submit).setOnClickListener(this);
	}
}
