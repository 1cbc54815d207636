/*
 * When MyVehcileBasicEdit's registration date picker dialog is cancelled, takes the picker's date
 * as the answer. A date that DateUtils.isAfter reports as after todayDate is refused with a toast.
 * Otherwise the date is shown in registTimeView and stored under registTime in vehicleJson.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tordalia.app.util.DateUtils;

import org.json.JSONException;

class RegistTimeCancelListener
  implements DialogInterface.OnCancelListener
{
  final MyVehcileBasicEdit activity;

  RegistTimeCancelListener(MyVehcileBasicEdit paramMyVehcileBasicEdit)
  {
    this.activity = paramMyVehcileBasicEdit;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    paramDialogInterface.dismiss();
    // The check runs before anything is written, so a refused date leaves both the view and
    // vehicleJson unchanged.
    if (DateUtils.isAfter(this.activity.registTimePicker.getDate(), this.activity.todayDate, 0))
    {
      Toast.makeText(this.activity, "车辆登记时间应该早于当前时间！", Toast.LENGTH_SHORT).show();
      return;
    }
    String str = this.activity.registTimePicker.getDate();
    this.activity.registTimeView.setText(str);
    try
    {
      this.activity.vehicleJson.put("registTime", str);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
