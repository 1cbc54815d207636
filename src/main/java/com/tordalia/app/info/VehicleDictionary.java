package com.tordalia.app.info;

import android.widget.TextView;

import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;

/**
 * The codes the server uses for vehicle properties and the names shown for them, as parallel
 * arrays (code i is named by name i), with helpers that turn a code into its name and put stored
 * values into editor fields. The vehicle file shows codes through the *_KEYS / *_VALUES arrays,
 * its editor picks them from the *Ids / *Names arrays, and the rental and used-car screens read
 * the *Keys / *Names arrays; each dictionary is one pair of arrays under those names.
 */
public class VehicleDictionary {

	public static final String[] TRANSMISSION_KEYS = { "1", "2", "3", "4" };
	public static final String[] TRANSMISSION_VALUES = { "手动", "自动", "手自一体", "无级变速" };

	public static final String[] FUEL_TYPE_KEYS = { "0", "90", "93", "97" };
	public static final String[] FUEL_TYPE_VALUES = { "0#(柴油)", "90#(京89#)", "93#(京92#)", "97#(京95#)" };

	public static final String[] EMISSION_STD_KEYS = { "1", "2", "3", "4", "5" };
	public static final String[] EMISSION_STD_VALUES = { "国I", "国II", "国III", "国IV", "国V" };

	public static final String[] VEHICLE_TYPE_KEYS = { "1", "2", "3", "4", "5" };
	public static final String[] VEHICLE_TYPE_VALUES = { "轿车", "SUV", "MPV", "客车", "货车" };

	public static final String[] SERVICE_TYPE_KEYS = { "1", "2", "3" };
	public static final String[] SERVICE_TYPE_VALUES = { "非营运", "营运", "租赁" };

	public static final String[] PAY_BY_LOAN_KEYS = { "0", "1" };
	public static final String[] PAY_BY_LOAN_VALUES = { "否", "是" };

	public static final String[] IS_CURRENT_KEYS = { "0", "1" };
	public static final String[] IS_CURRENT_VALUES = { "否", "是" };

	public static final String[] INSURANCE_VENDOR_KEYS = { "1", "2", "3", "4", "5", "6" };
	public static final String[] INSURANCE_VENDOR_VALUES = { "中国人保", "中国平安", "太平洋保险", "中华联合", "大地保险", "阳光保险" };

	public static final String[] transmissionTypeIds = TRANSMISSION_KEYS;
	public static final String[] transmissionTypeNames = TRANSMISSION_VALUES;
	public static final String[] fuelTypeIds = FUEL_TYPE_KEYS;
	public static final String[] fuelTypeNames = FUEL_TYPE_VALUES;
	public static final String[] emissionStdIds = EMISSION_STD_KEYS;
	public static final String[] emissionStdNames = EMISSION_STD_VALUES;
	public static final String[] vehicleTypeIds = VEHICLE_TYPE_KEYS;
	public static final String[] vehicleTypeNames = VEHICLE_TYPE_VALUES;
	public static final String[] serviceTypeIds = SERVICE_TYPE_KEYS;
	public static final String[] serviceTypeNames = SERVICE_TYPE_VALUES;

	/**
	 * The insurers the editor offers; MyVehicleDetailActivity replaces them with the server's list
	 * (insuranceCorpList), the first entry standing for "not set".
	 */
	public static String[] insuranceCorpIds = INSURANCE_VENDOR_KEYS;
	public static String[] insuranceCorpNames = INSURANCE_VENDOR_VALUES;

	public static final String[] transmissionKeys = TRANSMISSION_KEYS;
	public static final String[] transmissionNames = TRANSMISSION_VALUES;
	/** Drive codes are also indexes into driveNames. */
	public static final String[] driveKeys = { "0", "1", "2" };
	public static final String[] driveNames = { "前驱", "后驱", "四驱" };

	/**
	 * The name of the code, or "" when the code is null or not among the keys.
	 */
	public static String lookup(String code, String[] keys, String[] names) {
		if (code == null) {
			return "";
		}
		for (int i = 0; i < keys.length; i++) {
			if (code.equals(keys[i])) {
				return names[i];
			}
		}
		return "";
	}

	public static String getName(String code, String[] keys, String[] names) {
		return lookup(code, keys, names);
	}

	public static String getNameById(String id, String[] ids, String[] names) {
		return lookup(id, ids, names);
	}

	/**
	 * Selects the box's entry whose id is the given value.
	 */
	public static void selectValue(DropDownBox box, String id) {
		box.setSelectedId(id);
	}

	public static void setEditValue(MyEditText edit, String value) {
		edit.setInputText(value);
	}

	public static void setTextValue(TextView view, String value) {
		view.setText(value);
	}
}
