/*
 * Asks the server to reset a user's password. onClick checks that login name and phone are filled,
 * resetPassword then posts them with the e-mail and resetType, and onNetSuccess shows the server's
 * message in a dialog.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;

/**
 * Find password
 */
public class FindPassActivity extends BaseActivtiy implements View.OnClickListener {
	/** define the way of retrieve password */
	private int resetType = 0;
	private LinearLayout phoneLayout, mailLayout;
	private EditText loginNameEdit, phoneEdit, mailEdit;
	private Button sendButton;

	/**
	 * Validates that the login name and phone number are filled in.
	 */
	private boolean verifyInput() {
		// Fields are checked in order, so a missing login name is reported before a missing phone;
		// the e-mail field is not required.
		if (DensityUtil.isEmpty(loginNameEdit.getText().toString().trim())) {
			showMessageOnUi(getString(R.string.writeUseName));
			return false;
		} else {
			if (DensityUtil.isEmpty(phoneEdit.getText().toString().trim())) {
				showMessageOnUi(getString(R.string.writeUsePhone));
				return false;
			}
		}
		return true;
	}

	/**
	 * Get password back from network.
	 */
	public void resetPassword(String loginName, String phoneNumber, String emailAddress) {
		showLoading(getString(R.string.passDoing), "passReset");
		// This call passes its own endpoint address ahead of the body, and the reply is parsed
		// into PassResetBean for onNetSuccess.
		requestNet("passReset", "http://api.example:19080/saasapi/saasapi", PackagePostData.userPasswordReset(loginName, resetType, phoneNumber, emailAddress), PassResetBean.class);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		String threadName = netMessage.threadName;
		if ("passReset".equals(threadName)) {
			PassResetBean bean = (PassResetBean) netMessage.responsebean;
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleText(R.string.remind);
			// The text shown is the server's detail.msg, not a local string.
			dialog.setMessage(bean.detail.msg);
			dialog.show();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.equals(sendButton)) {
			if (verifyInput()) {
				// Values are trimmed again here because verifyInput only checks them and does not
				// return them.
				resetPassword(loginNameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), mailEdit.getText().toString().trim());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_psw);
		setActionBarTitle(getString(R.string.forgetPass));
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		mailLayout = (LinearLayout) findViewById(R.id.ll_mail);
		loginNameEdit = (EditText) findViewById(R.id.et_loginName);
		phoneEdit = (EditText) findViewById(R.id.et_phoneNum);
		mailEdit = (EditText) findViewById(R.id.et_mailaddress);
		sendButton = (Button) findViewById(R.id.btn_sendPsw);
		// Only the send button gets a listener, so onClick handles that one view.
		sendButton.setOnClickListener(this);
	}
}
