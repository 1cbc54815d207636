/*
 * Binder handed to clients that bind to MessageService; it holds the service and passes each
 * transaction to the default Binder handling.
 */
package com.tordalia.app.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class MessageBinder extends Binder {
	final MessageService service;

	MessageBinder(MessageService service) {
		this.service = service;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}

}
