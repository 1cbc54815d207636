/*
 * Forwards a message with what == 1 from this handler's queue to the owning DateTimeDialog's
 * cancel listener; messages with any other code are ignored.
 */
package com.tordalia.app.ui.callback;

import android.os.Handler;
import android.os.Message;

class CancelHandler extends Handler {

    final DateTimeDialog dialog;

    CancelHandler(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                dialog.cancelListener.onCancel(dialog);
                break;
        }
    }
}
