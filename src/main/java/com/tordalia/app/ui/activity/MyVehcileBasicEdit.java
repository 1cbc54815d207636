/*
 * Edits a vehicle's basic properties. The vehicle JSON passed in the intent fills the form. Every
 * edit and drop-down pick is written back into vehicleJson, and saveVehicle sends that whole
 * object. Brand, product and style lists come from chained requests whose replies reach
 * onNetSuccess by thread name: picking a brand requests its products, the product reply requests
 * styles, and the style reply fills the displacement and transmission shown. Two flags decide
 * whether a reply selects the value stored in the JSON or takes the box's current pick, and the
 * productId field carries the chosen product into requestStyles.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBrandInfoBean;
import com.tordalia.app.bean.VehicleBrandInfoBean.BrandInfo;
import com.tordalia.app.bean.VehicleProductInfoV2Bean;
import com.tordalia.app.bean.VehicleProductInfoV2Bean.SeriesInfo;
import com.tordalia.app.bean.VehicleStyleNewListBean;
import com.tordalia.app.bean.VehicleStyleNewListBean.StyleInfo;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.DateTimeDialog;
import com.tordalia.app.ui.widget.DropDownAdapter;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.DropDownItemListener;
import com.tordalia.app.ui.widget.DropDownListener;
import com.tordalia.app.ui.widget.EditTextListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.DateUtils;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.widget.LoadingDialog;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, text edits and drop-down picks; each callback tells its
 * source apart by comparing against the view fields.
 */
public class MyVehcileBasicEdit extends BaseActivtiy implements View.OnClickListener, EditTextListener, DropDownListener, DropDownItemListener
{
	private MyEditText idNameEdit, colorEdit, ownerNameEdit, ownerPhoneEdit, registAgencyEdit, curmileEdit, licensePlateEdit;
	private DropDownBox brandBox, productBox, styleBox, fuelTypeBox, emissionStdBox, vehicleTypeBox, serviceTypeBox;
	TextView produceTimeView, registTimeView;
	private TextView engineDisplacementView, transmissionView;
	String todayDate;
	private View explainView;
	DateTimeDialog produceTimePicker, registTimePicker;
	private LoadingDialog progressDialog;
	private DropDownAdapter brandAdapter, productAdapter, styleAdapter;

	/**
	 * Parallel arrays rebuilt from each list reply: index i of an ids array matches index i of its
	 * names array, and the pair is handed to that box's adapter.
	 */
	private String[] brandIds, brandNames, productIds, productNames, styleIds, styleNames;

	/**
	 * Working copy of the vehicle. fillFromJson loads it, the listeners write ids or text into it
	 * by key, and saveVehicle sends it. Drop-downs store ids here, while some views show names.
	 */
	JSONObject vehicleJson;

	/**
	 * Binds every field view, attaches this activity as edit listener to each editable field
	 * except the owner name, and builds both date pickers before filling the form.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_edit_basicproperty);
		String json = getIntent().getStringExtra("json");
		setActionBarTitle(MyApplication.getCurrentCar().getLpnoName());
		actionBar.disableCarSelect();
		addActionBarRightIcon(R.string.save, new VehicleBasicEditClickListener(this));
		final Calendar calendar = Calendar.getInstance();
		todayDate = DateUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		licensePlateEdit = (MyEditText) findViewById(R.id.edit_basic_licensePlateNo);
		idNameEdit = (MyEditText) findViewById(R.id.edit_basic_idName);
		idNameEdit.setEditListener(this);
		licensePlateEdit.setEditListener(this);
		brandBox = (DropDownBox) findViewById(R.id.edit_basic_brandName);
		productBox = (DropDownBox) findViewById(R.id.edit_basic_productName);
		styleBox = (DropDownBox) findViewById(R.id.edit_basic_styleName);
		colorEdit = (MyEditText) findViewById(R.id.edit_basic_color);
		colorEdit.setEditListener(this);
		engineDisplacementView = (TextView) findViewById(R.id.edit_basic_engineDisplacement);
		transmissionView = (TextView) findViewById(R.id.edit_basic_transmissionType);
		fuelTypeBox = (DropDownBox) findViewById(R.id.edit_basic_fuelType);
		emissionStdBox = (DropDownBox) findViewById(R.id.edit_basic_emissionStd);
		vehicleTypeBox = (DropDownBox) findViewById(R.id.edit_basic_vehicleType);
		ownerNameEdit = (MyEditText) findViewById(R.id.edit_basic_ownerName);
		// The owner name is shown gray and cannot take focus, and it gets no edit listener, so its
		// value is never written back into the JSON.
		ownerNameEdit.setFocusable(false);
		ownerNameEdit.setInputTextColor(getResources().getColor(R.color.gray));
		ownerPhoneEdit = (MyEditText) findViewById(R.id.edit_basic_ownerTelephone);
		ownerPhoneEdit.setEditInputType(InputType.TYPE_CLASS_PHONE);
		ownerPhoneEdit.setEditListener(this);
		produceTimeView = (TextView) findViewById(R.id.edit_basic_produceTime);
		serviceTypeBox = (DropDownBox) findViewById(R.id.edit_basic_serviceType);
		registTimeView = (TextView) findViewById(R.id.edit_basic_registTime);
		registAgencyEdit = (MyEditText) findViewById(R.id.edit_basic_registAgency);
		registAgencyEdit.setEditListener(this);
		curmileEdit = (MyEditText) findViewById(R.id.edit_basic_curmile);
		curmileEdit.setEditListener(this);
		explainView = findViewById(R.id.explain);
		explainView.setOnClickListener(this);
		produceTimePicker = new DateTimeDialog(this, true, new ProduceTimeCancelListener(this));
		produceTimeView.setOnClickListener(this);

		registTimePicker = new DateTimeDialog(this, true, new RegistTimeCancelListener(this));
		registTimeView.setOnClickListener(this);

		// Runs last, after every view field is assigned, because it writes into those views and
		// may start requests.
		fillFromJson(json);
	}

	String displacementUnit;
	/**
	 * Map from styleId to displacement, and the next one from styleId to transmission id;
	 * loadStyles rebuilds both so a style pick can look its values up without another request.
	 */
	private HashMap<String, String> displacementByStyle = new HashMap<String, String>();
	private HashMap<String, String> transmissionByStyle = new HashMap<String, String>();
	/**
	 * When true, the next product reply selects the stored productId. Each fillFromJson sets it
	 * true, and a brand pick sets it false.
	 */
	private boolean loadProductFromJson = true;
	/**
	 * When true, the next style reply selects the stored styleId. It is set true only on the first
	 * fillFromJson, and set false by a product reply after a brand change or by a product pick.
	 */
	private boolean loadStyleFromJson = true;
	/**
	 * Lets initPickers run only on the first fill, so the loading dialog, the brand and style
	 * requests and the fixed drop-downs are set up once.
	 */
	private boolean initialized = false;

	/**
	 * Fills the form from the vehicle JSON string; a missing key fills its field with "". Only JSON
	 * that does not parse replaces vehicleJson with an empty object.
	 */
	public void fillFromJson(String json)
	{
		String tempString;

		displacementUnit = " L";
		try
		{
			vehicleJson = new JSONObject(json);
			loadProductFromJson = true;
			tempString = vehicleJson.optString("brandId");
			// Stored in the field before initPickers, because requestStyles reads productId
			// instead of taking it as an argument.
			productId = vehicleJson.optString("productId");
			// With no stored brand, no product list is requested.
			if (!"".equals(tempString))
			{
				requestProducts(tempString);
			}
			// On a later fill the boxes already hold their lists, so the stored brand and product
			// ids are selected directly instead of waiting for replies.
			if (!initialized)
			{
				loadStyleFromJson = true;
				initPickers();
				initialized = true;
			}
			else
			{
				tempString = vehicleJson.optString("brandId");
				VehicleDictionary.selectValue(brandBox, tempString);
				tempString = vehicleJson.optString("productId");
				VehicleDictionary.selectValue(productBox, tempString);
			}
			licensePlateEdit.requestFocus();
			tempString = vehicleJson.optString("licensePlateNo");
			VehicleDictionary.setEditValue(licensePlateEdit, tempString);
			tempString = vehicleJson.optString("idName");
			VehicleDictionary.setEditValue(idNameEdit, tempString);
			tempString = vehicleJson.optString("styleName");
			VehicleDictionary.selectValue(styleBox, tempString);
			tempString = vehicleJson.optString("engineDisplacement");
			VehicleDictionary.setTextValue(engineDisplacementView, tempString);
			tempString = vehicleJson.optString("color");
			VehicleDictionary.setEditValue(colorEdit, tempString);
			tempString = vehicleJson.optString("transmissionType");
			// The JSON holds a transmission id; the view shows the matching name from the
			// dictionary's parallel arrays.
			tempString = VehicleDictionary.getNameById(tempString, VehicleDictionary.transmissionTypeIds, VehicleDictionary.transmissionTypeNames);
			VehicleDictionary.setTextValue(transmissionView, tempString);
			tempString = vehicleJson.optString("fuelType");
			VehicleDictionary.selectValue(fuelTypeBox, tempString);
			tempString = vehicleJson.optString("emissionStd");
			VehicleDictionary.selectValue(emissionStdBox, tempString);
			tempString = vehicleJson.optString("produceTime");
			VehicleDictionary.setTextValue(produceTimeView, tempString);
			tempString = vehicleJson.optString("vehicleType");
			VehicleDictionary.selectValue(vehicleTypeBox, tempString);
			tempString = vehicleJson.optString("ownerName");
			VehicleDictionary.setEditValue(ownerNameEdit, tempString);
			tempString = vehicleJson.optString("ownerTelephone");
			VehicleDictionary.setEditValue(ownerPhoneEdit, tempString);
			tempString = vehicleJson.optString("registTime");
			VehicleDictionary.setTextValue(registTimeView, tempString);
			tempString = vehicleJson.optString("registAgency");
			VehicleDictionary.setEditValue(registAgencyEdit, tempString);
			tempString = vehicleJson.optString("displayDistance");
			VehicleDictionary.setEditValue(curmileEdit, tempString);
			tempString = vehicleJson.optString("serviceType");
			VehicleDictionary.selectValue(serviceTypeBox, tempString);
		}
		catch (JSONException e)
		{
			// An empty object keeps later put calls working; saveVehicle then stops at its brand
			// check if not earlier.
			vehicleJson = new JSONObject();

			Toast.makeText(MyVehcileBasicEdit.this, "返回数据解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onNetFinished(OFNetMessage netMessage)
	{
		super.onNetFinished(netMessage);
		// One dialog covers the brand and style requests sent by initPickers. It is dismissed on
		// the first call here, whichever request finished.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	};

	/**
	 * Rebuilds the brand list from a getBrandInfoV2 reply and selects the stored brandId. An empty
	 * list gives zero-length arrays. When brandId is absent, getString throws, and the catch skips
	 * the selection.
	 */
	private void loadBrands(OFBaseBean responsebean)
	{
		int i, l;
		VehicleBrandInfoBean brandBean = (VehicleBrandInfoBean) responsebean;
		ArrayList<BrandInfo> brandList = brandBean.detail.brandList;
		l = brandList.size();
		brandIds = new String[l];
		brandNames = new String[l];
		for (i = 0; i < l; i++)
		{
			BrandInfo brandInfo = brandList.get(i);
			brandIds[i] = brandInfo.id;
			brandNames[i] = brandInfo.name;
		}
		brandAdapter = new DropDownAdapter(Objects.requireNonNull(brandBox), brandIds, brandNames);
		brandBox.setDropDownAdapter(brandAdapter);
		brandBox.setOnSelectListener(this);
		String tempString;
		try
		{
			tempString = vehicleJson.getString("brandId");
			VehicleDictionary.selectValue(brandBox, tempString);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the brand list with two empty arguments; the reply reaches loadBrands through
	 * onNetSuccess.
	 */
	private void requestBrands()
	{
		requestNet("getBrandInfoV2", PackagePostData.getBrandInfoV2("", ""), VehicleBrandInfoBean.class);
	}

	/**
	 * Rebuilds the product list for the brand just requested. When loadProductFromJson is true the
	 * stored productId is selected; otherwise the branch below continues the brand, product, style
	 * chain.
	 */
	private void loadProducts(OFBaseBean responsebean)
	{
		int i, l;
		VehicleProductInfoV2Bean productBean = (VehicleProductInfoV2Bean) responsebean;
		ArrayList<SeriesInfo> productList = productBean.detail.productList;
		l = productList.size();
		productIds = new String[l];
		productNames = new String[l];
		for (i = 0; i < l; i++)
		{
			SeriesInfo productInfo = productList.get(i);
			productIds[i] = productInfo.id;
			productNames[i] = productInfo.name;
		}
		productAdapter = new DropDownAdapter(Objects.requireNonNull(productBox), productIds, productNames);
		productBox.setDropDownAdapter(productAdapter);
		productBox.setOnSelectListener(this);
		try
		{
			String tempString;
			if (loadProductFromJson)
			{
				tempString = vehicleJson.getString("productId");
				VehicleDictionary.selectValue(productBox, tempString);
			}
			else
			{
				// the brand was changed: take the box's current product and reload its styles
				productId = productBox.getSelectedId();
				vehicleJson.put("productId", productBox.getSelectedId());
				vehicleJson.put("productName", productBox.getSelectedName());
				loadStyleFromJson = false;
				requestStyles();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Product whose styles requestStyles asks for. It is set from the JSON, by a product reply
	 * after a brand change, or by a product pick, each time before requestStyles runs.
	 */
	String productId;

	private void requestStyles()
	{
		requestNet("vehicleStyleNewList", PackagePostData.vehicleStyleNewList(productId), VehicleStyleNewListBean.class);
	}

	/**
	 * Rebuilds the style list and both lookup maps. The maps are cleared first so styles of an
	 * earlier product do not linger. A repeated styleId keeps the values of its last entry.
	 */
	private void loadStyles(OFBaseBean responsebean)
	{
		int i, l;
		VehicleStyleNewListBean styleBean = (VehicleStyleNewListBean) responsebean;
		ArrayList<StyleInfo> styleList = styleBean.detail.styleList;
		l = styleList.size();
		styleIds = new String[l];
		styleNames = new String[l];
		displacementByStyle.clear();
		transmissionByStyle.clear();
		for (i = 0; i < l; i++)
		{
			StyleInfo styleInfo = styleList.get(i);
			styleIds[i] = styleInfo.styleId;
			styleNames[i] = styleInfo.styleName;
			displacementByStyle.put(styleInfo.styleId, styleInfo.displacement);
			transmissionByStyle.put(styleInfo.styleId, styleInfo.transmissionType);
		}
		styleAdapter = new DropDownAdapter(Objects.requireNonNull(styleBox), styleIds, styleNames);
		styleBox.setDropDownAdapter(styleAdapter);
		styleBox.setOnSelectListener(this);
		try
		{
			String tempString;
			// The stored style is selected on the first load. After a brand or product change, the
			// box's current style is taken instead, and its values are copied into the views and
			// the JSON.
			if (loadStyleFromJson)
			{
				tempString = vehicleJson.getString("styleId");
				VehicleDictionary.selectValue(styleBox, tempString);
			}
			else
			{
				vehicleJson.put("styleId", styleBox.getSelectedId());
				vehicleJson.put("styleName", styleBox.getSelectedName());
				// The views get the displacement and the transmission name, while the JSON keeps
				// the transmission id taken straight from the map.
				engineDisplacementView.setText(displacementByStyle.get(styleBox.getSelectedId()));
				tempString = transmissionByStyle.get(styleBox.getSelectedId());
				tempString = VehicleDictionary.getNameById(tempString, VehicleDictionary.transmissionTypeIds, VehicleDictionary.transmissionTypeNames);
				transmissionView.setText(tempString);

				vehicleJson.put("engineDisplacement", displacementByStyle.get(styleBox.getSelectedId()));
				vehicleJson.put("transmissionType", transmissionByStyle.get(styleBox.getSelectedId()));

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The reply goes to loadProducts, which reads loadProductFromJson to choose between the stored
	 * product and the box's pick.
	 */
	private void requestProducts(String brandId)
	{
		requestNet("vehicleProductInfoV2", PackagePostData.vehicleProductInfoV2(brandId), VehicleProductInfoV2Bean.class);
	}

	/**
	 * Shows the loading dialog, starts the brand and style requests, and wires the four drop-downs
	 * whose lists are fixed arrays in VehicleDictionary.
	 */
	private void initPickers()
	{
		progressDialog = LoadingDialog.showLoading(this, null, null, false, null);
		requestBrands();
		requestStyles();

		DropDownAdapter fuelTypeAdapter = new DropDownAdapter(Objects.requireNonNull(fuelTypeBox), VehicleDictionary.fuelTypeIds, VehicleDictionary.fuelTypeNames);
		fuelTypeBox.setDropDownAdapter(fuelTypeAdapter);
		fuelTypeBox.setOnSelectListener(this);

		DropDownAdapter emissionStdAdapter = new DropDownAdapter(Objects.requireNonNull(emissionStdBox), VehicleDictionary.emissionStdIds, VehicleDictionary.emissionStdNames);
		emissionStdBox.setDropDownAdapter(emissionStdAdapter);
		emissionStdBox.setOnSelectListener(this);

		DropDownAdapter vehicleTypeAdapter = new DropDownAdapter(Objects.requireNonNull(vehicleTypeBox), VehicleDictionary.vehicleTypeIds, VehicleDictionary.vehicleTypeNames);
		vehicleTypeBox.setDropDownAdapter(vehicleTypeAdapter);
		vehicleTypeBox.setOnSelectListener(this);

		DropDownAdapter serviceTypeAdapter = new DropDownAdapter(Objects.requireNonNull(serviceTypeBox), VehicleDictionary.serviceTypeIds, VehicleDictionary.serviceTypeNames);
		serviceTypeBox.setDropDownAdapter(serviceTypeAdapter);
		serviceTypeBox.setOnSelectListener(this);
	}

	/**
	 * Checks run in this order: plate, brand, product, style, dates. The first failure shows a
	 * message and returns without sending. A missing key counts as not chosen.
	 */
	public void saveVehicle()
	{
		if (DensityUtil.isEmpty(licensePlateEdit.getInputText()))
		{
			Toast.makeText(this, getString(R.string.vehicleIdnotnull), Toast.LENGTH_SHORT).show();
			return;
		}

		try
		{
			// has is checked first, so getString runs only for a present key; an empty id fails
			// the same way as a missing one.
			if (!vehicleJson.has("brandId") || DensityUtil.isEmpty(vehicleJson.getString("brandId")))
			{
				Toast.makeText(this, "请选择品牌!", Toast.LENGTH_SHORT).show();
				return;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		try
		{
			if (!vehicleJson.has("productId") || DensityUtil.isEmpty(vehicleJson.getString("productId")))
			{
				Toast.makeText(this, "请选择车型!", Toast.LENGTH_SHORT).show();
				return;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		try
		{
			if (!vehicleJson.has("styleId") || DensityUtil.isEmpty(vehicleJson.getString("styleId")))
			{
				Toast.makeText(this, "请选择车款!", Toast.LENGTH_SHORT).show();
				return;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		String produceTime = produceTimeView.getText().toString();
		String registTime = registTimeView.getText().toString();
		// The order check runs only when both dates are filled; either one left empty skips it.
		if (!"".equals(produceTime) && !"".equals(registTime))// 车辆登记时间应该晚于生产时间
		{
			// isAfter gets the production date first and the registration date second; a true
			// result blocks the save.
			if (DateUtils.isAfter(produceTime, registTime, 0))
			{
				Toast.makeText(this, "车辆登记时间应该晚于生产时间！", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// The loading state is tagged with the request's thread name. The request has no bean
		// class, so showNetMessage reads its reply note from rjson.
		showLoading("", "modVehicleProperty");
		requestNet("modVehicleProperty", PackagePostData.modVehicleProperty(vehicleJson), null);
	}

	/**
	 * Cursor range of the name edit, read at the start of each afterTextChanged.
	 */
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Text from the latest onTextChanged; afterTextChanged checks its length against the cap.
	 */
	private CharSequence lastInput;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		lastInput = s;
	}

	/**
	 * Caps input at 7 characters. Past that, the character before the cursor is removed. For
	 * example, 8 characters with the cursor at 8 gives delete(7, 8); the delete calls this again,
	 * which reads the cursor after it (7) into selectionStart, and the cursor is put back there.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		selectionStart = idNameEdit.getInputSelectionStart();
		selectionEnd = idNameEdit.getInputSelectionEnd();
		// lastInput is the text from the most recent onTextChanged call; only the name is capped,
		// and a name set whole (the cursor at its start), such as the stored one, is kept.
		if (lastInput.length() > 7 && s == idNameEdit.getEditText().getText() && selectionStart > 0)
		{
			Toast.makeText(this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			idNameEdit.setInputText(s);
			idNameEdit.setInputSelection(tempSelection);
		}

	}

	@Override
	public void showNetMessage(OFNetMessage netMessage)
	{
		// The save is sent without a bean class, so its note comes from the raw reply; the note of
		// every other request comes from its parsed bean.
		if (netMessage.threadName.equals("modVehicleProperty"))
		{
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage)
	{
		// Each name matches the one passed to requestNet, so each branch routes one reply kind to
		// its handler.
		if (netMessage.threadName.equals("modVehicleProperty"))
		{
			Toast.makeText(this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();
			// RESULT_OK makes the detail screen reload the vehicle in its onActivityResult.
			setResult(Activity.RESULT_OK);
			finish();
		}
		else if (netMessage.threadName.equals("getBrandInfoV2"))
		{
			loadBrands(netMessage.responsebean);
		}
		else if (netMessage.threadName.equals("vehicleProductInfoV2"))
		{
			loadProducts(netMessage.responsebean);
		}
		else if (netMessage.threadName.equals("vehicleStyleNewList"))
		{
			loadStyles(netMessage.responsebean);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The two date views open their pickers; the explain view opens the help screen with a
		// page key.
		if (v == produceTimeView)
		{
			produceTimePicker.showNow();
		}
		else if (v == registTimeView)
		{
			registTimePicker.showNow();
		}
		else if (v == explainView)
		{
			Intent intent = new Intent(this, AppHelpActivity.class);
			intent.putExtra("requested_page_key", "1");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(DropDownBox dropDownBox, int index, String name, String id)
	{
		try
		{
			if (dropDownBox.equals(brandBox))
			{
				// Cleared before the request, so the product reply takes the box's pick and
				// requests styles instead of selecting the stored product. Until those replies
				// arrive, the product and style values in the JSON still belong to the old brand.
				loadProductFromJson = false;
				requestProducts(id);
				vehicleJson.put("brandId", id);
				vehicleJson.put("brandName", name);
			}
			else if (dropDownBox.equals(productBox))
			{
				// Set before requestStyles, which reads this field. The displacement is blanked
				// until the style reply or a style pick fills it again.
				productId = id;
				vehicleJson.put("productId", id);
				vehicleJson.put("productName", name);
				vehicleJson.put("engineDisplacement", "");
				loadStyleFromJson = false;
				requestStyles();
			}
			else
			{
				if (dropDownBox.equals(styleBox))
				{
					vehicleJson.put("styleId", id);
					vehicleJson.put("styleName", name);
					engineDisplacementView.setText(displacementByStyle.get(id));
					String tempString = transmissionByStyle.get(id);
					tempString = VehicleDictionary.getNameById(tempString, VehicleDictionary.transmissionTypeIds, VehicleDictionary.transmissionTypeNames);
					transmissionView.setText(tempString);

					vehicleJson.put("engineDisplacement", displacementByStyle.get(id));
					vehicleJson.put("transmissionType", transmissionByStyle.get(id));

				}
				else if (dropDownBox.equals(fuelTypeBox))
				{
					// These four boxes store only the id; no name is written.
					vehicleJson.put("fuelType", id);
				}
				else if (dropDownBox.equals(emissionStdBox))
				{
					vehicleJson.put("emissionStd", id);
				}
				else if (dropDownBox.equals(vehicleTypeBox))
				{
					vehicleJson.put("vehicleType", id);
				}
				else if (dropDownBox.equals(serviceTypeBox))
				{
					vehicleJson.put("serviceType", id);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies each edit's text into vehicleJson under its key; the mileage edit writes
	 * displayDistance. The owner name has no branch because its edit has no listener.
	 */
	@Override
	public void onEditTextChanged(MyEditText myEditText, String text)
	{
		try
		{
			if (myEditText.equals(colorEdit))
			{
				vehicleJson.put("color", text);
			}
			else if (myEditText.equals(ownerPhoneEdit))
			{
				vehicleJson.put("ownerTelephone", text);
			}
			else if (myEditText.equals(registAgencyEdit))
			{
				vehicleJson.put("registAgency", text);
			}
			else if (myEditText.equals(curmileEdit))
			{
				vehicleJson.put("displayDistance", text);
			}
			else if (myEditText.equals(idNameEdit))
			{
				vehicleJson.put("idName", text);
			}
			else if (myEditText.equals(licensePlateEdit))
			{
				vehicleJson.put("licensePlateNo", text);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
