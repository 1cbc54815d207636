/*
 * When MyVehcileBasicEdit's production date picker dialog is cancelled, takes the picker's date as
 * the answer. A date that DateUtils.isAfter reports as after todayDate is refused with a toast.
 * Otherwise the date is shown in produceTimeView and stored under produceTime in vehicleJson.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tordalia.app.util.DateUtils;

import org.json.JSONException;

class ProduceTimeCancelListener
  implements DialogInterface.OnCancelListener
{
  final MyVehcileBasicEdit activity;

  ProduceTimeCancelListener(MyVehcileBasicEdit paramMyVehcileBasicEdit)
  {
    this.activity = paramMyVehcileBasicEdit;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    paramDialogInterface.dismiss();
    // The check runs before anything is written, so a refused date leaves both the view and
    // vehicleJson unchanged.
    if (DateUtils.isAfter(this.activity.produceTimePicker.getDate(), this.activity.todayDate, 0))
    {
      Toast.makeText(this.activity, "生产时间应该早于当前时间！", Toast.LENGTH_SHORT).show();
      return;
    }
    String str = this.activity.produceTimePicker.getDate();
    this.activity.produceTimeView.setText(str);
    try
    {
      this.activity.vehicleJson.put("produceTime", str);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
