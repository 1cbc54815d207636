/*
 * Flow: onCreateView finds the activity's ViewPager, and onActivityCreated takes the activity as
 * RegisterInfoProvider and prefills a known login name. Tapping the city opens a CityDialog whose
 * callback keeps the chosen CityItem. submit validates, copies account, password and mobile into
 * the host, and sends the request through BaseFragment. On success, onNetSuccess saves the login
 * with the host's copies and moves the pager; a nonzero result only toasts the server's note and
 * leaves the form for another try.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.callback.CityItem;
import com.tordalia.app.ui.callback.CitySelectListener;
import com.tordalia.app.util.RegisterInfoProvider;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

/**
 * First register page: account name, password (twice), mobile and city. The account is made with
 * "register"; its reply is a sign-in reply, which is stored as the signed-in user so the next
 * pages can add and bind a vehicle, and the pager moves on to page 1.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, CitySelectListener {

	private EditText accountInput;
	private EditText passwordInput;
	private EditText rePasswordInput;
	private EditText mobileInput;
	private TextView cityText;
	private Button registerButton;
	private CityDialog cityDialog;
	/**
	 * Looked up in the activity rather than in this page's view, so the activity's layout must
	 * already contain R.id.pager when onCreateView runs.
	 */
	private ViewPager pager;
	/**
	 * Null until a city is picked; submit refuses to send while it is null.
	 */
	CityItem city;
	RegisterInfoProvider host;

	public static RegisterFragment newInstance() {
		RegisterFragment fragment = new RegisterFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_account, container, false);
		accountInput = (EditText) view.findViewById(R.id.et_register_account);
		passwordInput = (EditText) view.findViewById(R.id.et_register_password);
		rePasswordInput = (EditText) view.findViewById(R.id.et_register_repassword);
		mobileInput = (EditText) view.findViewById(R.id.et_register_mobile);
		cityText = (TextView) view.findViewById(R.id.txt_register_city);
		cityText.setOnClickListener(this);
		registerButton = (Button) view.findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
		pager = (ViewPager) getActivity().findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		host = (RegisterInfoProvider) getActivity();
		// Prefilled only when the host has a name, so an empty field otherwise keeps its hint.
		if (!TextUtils.isEmpty(host.getLoginName())) {
			accountInput.setText(host.getLoginName());
		}
	}

	/**
	 * Checks run in order and only the first failure is reported.
	 */
	final void submit() {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		String rePassword = rePasswordInput.getText().toString();
		String mobile = mobileInput.getText().toString().trim();
		// Zero means no error, since Android resource ids are never 0.
		int error = 0;
		if (TextUtils.isEmpty(account)) {
			error = R.string.input_username;
		} else if (TextUtils.isEmpty(password)) {
			error = R.string.input_password;
		} else if (TextUtils.isEmpty(rePassword)) {
			error = R.string.inputRePass;
		} else if (password.length() < 6 || rePassword.length() < 6) {
			error = R.string.passLessThan6;
		} else if (!password.equals(rePassword)) {
			error = R.string.passNotSame;
		} else if (TextUtils.isEmpty(mobile)) {
			error = R.string.input11;
		} else if (mobile.length() != 11 || !StringUtils.isNumeric(mobile)) {
			error = R.string.phoneOnlyNum;
		} else if (city == null) {
			error = R.string.selectCity;
		}
		if (error != 0) {
			Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored on the host before the request, so the later pages and finishRegister use these;
		// a failed attempt leaves them until the next submit overwrites them.
		host.setAccount(account);
		host.setPassword(password);
		host.setMobile(mobile);
		hideKeyboard();
		showLoading("", "register");
		// SigninBean is the response class, so the reply arrives as the responsebean that
		// onNetSuccess casts; city is non-null by the check above.
		requestNet("register", PackagePostData.register(account, password, mobile, city.cityId), SigninBean.class);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(registerButton)) {
			submit();
		} else if (v.equals(cityText)) {
			// Built on first use and kept, so the loaded cities are reused.
			if (cityDialog == null) {
				cityDialog = new CityDialog(getActivity(), "");
				cityDialog.setListener(this);
			}
			cityDialog.show();
		}
	}

	@Override
	public void onCitySelected(CityItem city) {
		// The whole item is kept: its cityId is sent by submit and its name is shown.
		this.city = city;
		cityText.setText(city.cityName);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		Toast.makeText(getActivity(), netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		if ("register".equals(netMessage.threadName)) {
			// The server's note is shown on success as well as on a nonzero result.
			Toast.makeText(getActivity(), netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
			// Uses the account and password saved on the host in submit, so edits to the fields
			// while the request is pending are not used.
			LoginActivity.saveLoginInfo((SigninBean) netMessage.responsebean, getActivity(), host.getAccount(), host.getPassword());
			// Index 1 is the page where the vehicle is added, which the binding page later relies
			// on.
			pager.setCurrentItem(1);
		}
	}
}
