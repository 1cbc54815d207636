package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides a picture of the news text that could not be loaded, so no empty frame stays.
 */
class ContentImageListener extends SimpleImageLoadingListener {
	final Context context;
	final ImageView imageView;

	ContentImageListener(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Only failures are handled; other load events keep the library's empty defaults. GONE
		// also frees the space, unlike INVISIBLE.
		imageView.setVisibility(View.GONE);
	}
}
