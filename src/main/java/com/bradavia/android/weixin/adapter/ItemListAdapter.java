/*
 * List adapter that shows one row per ArticleInfo, with an asynchronously loaded image and a text
 * label. Row views are reused through convertView.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.model.ArticleInfo;
import com.bradavia.android.weixin.widget.AsyncImageView;
import com.tandy.android.fw2.utils.ValueUtils;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

	protected static final String TAG = ItemListAdapter.class.getSimpleName();
	
	Activity            activity;
	ArrayList<ArticleInfo> items;
	Resources           resources;
	LayoutInflater      inflater;
	
	public ItemListAdapter(Activity activity, ArrayList<ArticleInfo> items) {
		this.activity   = activity;
		this.items      = items;
		this.resources  = activity.getResources();
		this.inflater   = LayoutInflater.from(activity);
	}

	public int getCount() {
		// A null list counts as empty, while getItem and getView index the list directly.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleInfo item = items.get(position);
		if (convertView == null) {
	         // A new row is inflated only when there is no view to reuse; otherwise the given view
	         // is refilled.
	         convertView = inflater.inflate(R.layout.view_tab_item, null);
		}
		
		AsyncImageView iconImage   = (AsyncImageView) convertView.findViewById(R.id.cache_image);
        TextView textView   = (TextView) convertView.findViewById(R.id.label);
	         
        // The image source is the value of getAuthor and the label is the value of getImageUrl;
        // the image is requested only when that first value is not empty.
        String imageUrl = item.getAuthor();
        if (ValueUtils.isNotEmpty(imageUrl)) {
        	iconImage.loadUrl(imageUrl);
        }
        
        textView.setText(item.getImageUrl());

		return convertView;       
	}
}
