/*
 * Form for adding a business history entry for the current car. onCreate wires the time and
 * category fields and their buttons to a date-time picker and an option dialog, and the action
 * bar's save button calls save, which checks the form with validateInput and sends the entry. A
 * successful reply ends the screen with result code 1000, which BusinessHistoryListActivity checks
 * to reload its list.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.OptionSelectDialog;
import com.tordalia.app.ui.callback.SelectOption;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.List;

public class AddBusinessHisActivity extends BaseActivtiy{

	EditText timeEdit, categoryEdit;
	private EditText captionEdit,remarkEdit,costEdit;
	private Button timeButton, categoryButton;
	
	OptionSelectDialog typePicker;
	DateTimePicker datePicker;
	
	private View.OnClickListener timeClickListener;
	private View.OnClickListener categoryClickListener;
	/**
	 * Sent as the business type by save.
	 */
	String busType;
	
	
	/**
	 * Each entry's text becomes code and its 1-based position becomes name, so the third entry
	 * gets name "3".
	 */
	private List<SelectOption> loadCategories(){
		List<SelectOption> res = new ArrayList<SelectOption>();
		String[] options = getResources().getStringArray(R.array.business_his_types);
		for(int i=0; i<options.length; i++){
			SelectOption option = new SelectOption();
			option.code = options[i];
			int id =i+1;
			option.name = id+"";
			res.add(option);
		}
		return res;
	}

	/**
	 * Text made only of whitespace counts as empty.
	 */
	private boolean isEmpty(EditText editText) {
		String value = editText.getText().toString().trim();
		return "".equals(value);
	}

	/**
	 * Category is checked only when time is filled, and an empty caption overrides either message
	 * and takes focus, so with time and caption both empty the caption message is shown; remark
	 * and cost are not checked. -1 means no error.
	 */
	private boolean validateInput() {
		int errorMessageId = -1;
		if (isEmpty(timeEdit)) {
			errorMessageId = R.string.business_his_add_time_hint;
		} else if (isEmpty(categoryEdit)) {
			errorMessageId = R.string.business_his_add_category_hint;
		}
		if (isEmpty(captionEdit)) {
			errorMessageId = R.string.business_his_add_caption_hint;
			captionEdit.requestFocus();
		}
		boolean valid = true;
		if (errorMessageId == -1) {
			valid = true;
		} else {
			valid = false;
			Toast.makeText(this, errorMessageId, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	@Override
	public void onNetSuccess(OFNetMessage ofNetMessage) {
		super.onNetSuccess(ofNetMessage);
		Toast.makeText(this, R.string.business_his_add_save_success, Toast.LENGTH_SHORT).show();
		// Result code 1000 tells BusinessHistoryListActivity.onActivityResult to reload its list.
		this.setResult(1000);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_business_his);
		hideActionBarIcon(R.string.business_his_add_title);
		addActionBarRightIcon(R.string.business_his_add_save, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(v);
			}
		});

		timeEdit = (EditText) findView(R.id.et_time);
		categoryEdit = (EditText) findView(R.id.et_category);
		captionEdit = (EditText) findView(R.id.et_caption);
		remarkEdit = (EditText) findView(R.id.et_remark);
		costEdit = (EditText) findView(R.id.et_cost);
		
		timeButton = (Button) findView(R.id.btn_selecttime);
		categoryButton = (Button) findView(R.id.btn_selectcategory);

		typePicker = new OptionSelectDialog(this);
		typePicker.setShowCode(true);
		typePicker.setTitle(R.string.renewal_selector_title);
		typePicker.setOptions(loadCategories());
		typePicker.setOnOptionSelectedListener(new CategorySelectedListener(this));

		datePicker = new DateTimePicker(this, 0);

		// One listener serves both the field and its button; the category pair below does the
		// same.
		timeClickListener = new TimeClickListener(this);
		timeEdit.setOnClickListener(timeClickListener);
		timeButton.setOnClickListener(timeClickListener);

		categoryClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typePicker.show();
			}
		};
		categoryEdit.setOnClickListener(categoryClickListener);
		categoryButton.setOnClickListener(categoryClickListener);
	}
	
	public void save(View v) {
		if (validateInput()) {
			showDialogWithTitle(R.string.business_his_add_save_processing, "addVehicleBusinessHis");
			// The car id is read from the current car at the moment of saving.
			String carObjId = MyApplication.getCurrentCar().objId;
			// Field values are sent as typed; the trim in isEmpty only affects validation.
			String busSubTime = timeEdit.getText().toString();
			String busSubject = captionEdit.getText().toString();
			String busRemark = remarkEdit.getText().toString();
			String busCost = costEdit.getText().toString();
			requestNet( "addVehicleBusinessHis", PackagePostData
					.addVehicleBusinessHis(carObjId, busSubTime, busSubject, busRemark, busType, "", busCost,""), OFBaseBean.class);
		}
	}


}
