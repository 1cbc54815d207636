package com.tordalia.oxygen.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file, such as an update package, on a background thread into the app's files
 * folder. The listener hears on the main thread, so one set right after execute still hears the
 * whole download.
 */
public class ApkDownloader {

	/**
	 * Told how a download goes, on the main thread.
	 */
	public interface OnDownloadListener {
		/**
		 * Percent done, 0 to 100; not called when the server does not tell the size.
		 */
		public void onDownloadProgress(int percent);

		public void onDownloadComplete(File file);

		public void onDownloadError(String message);
	}

	private final Context context;
	/**
	 * Bound to the main looper, so every listener call runs on the UI thread whichever thread
	 * posts it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnDownloadListener listener;

	public ApkDownloader(Context context) {
		this.context = context;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts downloading url into the files folder under fileName, replacing any earlier file.
	 */
	public void execute(final String url, final String fileName) {
		// Resolved once, so the same file is written, reported on success, or deleted on failure.
		final File file = new File(context.getFilesDir(), fileName);
		new Thread("ApkDownloader") {

			@Override
			public void run() {
				try {
					download(url, file);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.onDownloadComplete(file);
							}
						}
					});
				} catch (final IOException e) {
					// A partly written file is removed, so a failed download does not leave half a
					// file under that name.
					file.delete();
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								// valueOf turns a null message into the text "null" instead of
								// passing null.
								listener.onDownloadError(String.valueOf(e.getMessage()));
							}
						}
					});
				}
			}
		}.start();
	}

	private void download(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and each read give up after 20 seconds; a timeout arrives as an IOException.
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		try {
			int code = connection.getResponseCode();
			// Only 200 counts as success; any other final code fails as "HTTP <code>".
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			// -1 when the server sends no length, which turns progress reports off.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (total > 0) {
						// Long math keeps done * 100 from overflowing, which int would do past
						// about 21 MB.
						final int percent = (int) (done * 100 / total);
						// One post per change of percent, so at most 101 posts instead of one per
						// 8 KB buffer.
						if (percent != lastPercent) {
							lastPercent = percent;
							handler.post(new Runnable() {

								@Override
								public void run() {
									if (listener != null) {
										listener.onDownloadProgress(percent);
									}
								}
							});
						}
					}
				}
			} finally {
				// Both streams are closed before completion is posted, so the file is whole when
				// reported.
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
