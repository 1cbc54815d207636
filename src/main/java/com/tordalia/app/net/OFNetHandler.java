package com.tordalia.app.net;

/**
 * Receives the outcome of an OFNetWorkThread on the UI thread.
 */
public class OFNetHandler {

	public void onSuccess(OFNetMessage netMessage) {
	}

	public void onFailure(OFNetMessage netMessage) {
	}
}
