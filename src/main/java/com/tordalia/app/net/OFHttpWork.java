package com.tordalia.app.net;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.tordalia.oxygen.log.Logger;

/**
 * Blocking HTTP helper; call it off the UI thread. Each method returns {status, body}, and a
 * status of "0" means success.
 */
public class OFHttpWork {

	public static final String Tag = "OFHttpWork";
	/**
	 * Shared across all requests and every thread; BasicCookieStore locks its own methods, and
	 * every post works on this one store.
	 */
	public static BasicCookieStore cookieStore = new BasicCookieStore();

	public static String[] getResponse(String url) {

		// On failure result[1] stays null and result[0] holds the exception class name as a
		// status.
		String result[] = new String[2];

		BasicHttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient client = new DefaultHttpClient(httpParameters);

		final HttpGet get = new HttpGet(url);

		BasicResponseHandler responseHandler = new BasicResponseHandler();

		try {
			// BasicResponseHandler throws for status codes of 300 or above, and the catch below
			// turns that into "ClientProtocolException".
			result[1] = client.execute(get, responseHandler);
			result[0] = "0";
			Logger.info(Tag, "get result=" + result[1]);

		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			Logger.error(Tag, "result=" + result[0] + " " + e);
		} catch (IOException e) {
			e.printStackTrace();

			// ConnectTimeoutException is an InterruptedIOException, not a ConnectException, so the
			// order of these checks still picks the right label.
			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException) {
				result[0] = "UnknownHostException";
			} else {
				result[0] = "OtherIOException";
			}
		} finally {
			// A new client is built on every call, so shutting it down here frees its connections;
			// a client cannot be reused after this.
			get.abort();
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * postUrl is the form-encoded body, not a URL. The socket timeout is 30 s, compared with 10 s
	 * for GET.
	 */
	public static String[] postResponse(String url, String postUrl) {
		long t0 = System.currentTimeMillis();

		String result[] = new String[2];

		BasicHttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient client = new DefaultHttpClient(httpParameters);

		final HttpPost post = new HttpPost(url);

		// The header only asks for gzip; GzipResponse is expected to unpack it.
		post.addHeader("Accept-Encoding", "gzip, deflate");
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");

		StringEntity params = null;
		try {
			params = new StringEntity(postUrl, "UTF-8");
		} catch (UnsupportedCharsetException e1) {
			e1.printStackTrace();
			result[0] = "UnsupportedEncodingException";
			// The early return happens before the client holds any connection, but the client
			// built above is never shut down.
			return result;
		}
		post.setEntity(params);
		
		try {
			// 上次请求保存的Cookie随本次请求一并发送。
			// The shared store is attached to every client, so cookies that posts on other threads
			// receive at the same time land in it too.
			client.setCookieStore(cookieStore);
			GzipResponse respons = new GzipResponse();
			result[1] = client.execute(post, respons);
			result[0] = "0";
			Logger.info(Tag, "network time=" + (System.currentTimeMillis() - t0) + "ms");
		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			Logger.error(Tag, "result=" + result[0] + " " + e);
		} catch (IOException e) {
			e.printStackTrace();

			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException) {
				result[0] = "UnknownHostException";
			} else {
				result[0] = "OtherIOException";
			}
			Logger.error(Tag, "result=" + result[0] + " " + e);
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = "OtherException";
			Logger.error(Tag, "result=" + result[0] + " " + e);
		} finally {
			post.abort();
			client.getConnectionManager().shutdown();
		}
		return result;
	}

}
