// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder under its obfuscated
// name: a thin wrapper that hands each call on to the served library.
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {

	private final ImageLoaderConfiguration.Builder builder;

	public j(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	// threadPriority
	public j a(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	// memoryCacheSize, in bytes
	public j b(int size) {
		builder.memoryCacheSize(size);
		return this;
	}

	// denyCacheImageMultipleSizesInMemory
	public j a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	// diskCacheFileNameGenerator
	public j a(c generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	// tasksProcessingOrder
	public j a(com.a.a.b.a.h type) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
		return this;
	}

	// writeDebugLogs
	public j b() {
		builder.writeDebugLogs();
		return this;
	}

	// build
	public h c() {
		return new h(builder.build());
	}
}
