/*
 * A date picker dialog that wraps a CalendarPanel reporting through a CancelHandler. The caller's
 * cancel listener is kept apart from the Dialog's own, because super receives null. As a result it
 * runs when the panel's handler gets code 1, and not on an ordinary dialog cancel.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.tordalia.app.MyApplication;
import com.tordalia.app.date.CalendarPanel;
import com.tordalia.app.util.DateUtils;
import com.tordalia.rundong.R;

public class DateTimeDialog extends Dialog {
    OnCancelListener cancelListener;
    CalendarPanel picker = null;
    Handler handler = new CancelHandler(this);

    public DateTimeDialog(Context context, boolean flag, OnCancelListener cancelListener) {
        super(context, flag, (OnCancelListener) null);

        this.cancelListener=cancelListener;

        this.setTitle(MyApplication.appContext.getResources().getString(R.string.set_time));
        picker=new CalendarPanel(context, handler);
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(picker);
        this.setContentView(linearLayout);
    }

    public void showNow() {
        // Turns off select notification, rebuilds the year list and resets to the current time, in
        // that order, before showing.
        picker.setNotifyHandlerOnSelect(false);
        picker.refreshYearItems();
        setTimeMillis(System.currentTimeMillis());
        super.show();
    }

    public void setTimeMillis(long timeMillis) {
        picker.setTimeMillis(timeMillis);
    }

    /**
     * Only the year, month and selected day are formatted; any time of day is left out.
     */
    public String getTimeText() {
        return DateUtils.formatDate(picker.getYear(),picker.getMonth(),picker.getSelectedDay());
    }

    /**
     * An alias of showNow; getDate and getDateText below likewise just return getTimeText.
     */
    public void showPicker() {
        showNow();
    }

    public String getDate() {
        return getTimeText();
    }

    public String getDateText() {
        return getTimeText();
    }
}
