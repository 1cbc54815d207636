package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.tordalia.app.AppManager;
import com.tordalia.oxygen.download.ApkDownloader;

import java.io.File;

/**
 * Follows the update download: shows its progress, hands the finished package to the system
 * installer and closes the app, or shows why the download failed.
 */
class UpdateDownloadListener implements ApkDownloader.OnDownloadListener {
	final SplashActivity activity;

	UpdateDownloadListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadProgress(int percent) {
		activity.showLoading("正在下载新版本 " + percent + "%");
	}

	@Override
	public void onDownloadComplete(File file) {
		activity.dismissLoading();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive type sends the file to the system installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start from here and run on after this app exits on the next
		// line.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// The app exits so that the installer can replace it.
		AppManager.getInstance().exitApp();
	}

	@Override
	public void onDownloadError(String message) {
		activity.dismissLoading();
		activity.showRemindDialog(message);
	}
}
