/*
 * One store row, carrying its city's id and name alongside the store's own id, name and three
 * phone numbers, and bound to the dialog that lists it.
 */
package com.tordalia.app.ui.callback;

public class StoreItem {
	public String cityId;
	public String cityName;
	public String storeId;
	public String storeName;
	public String salePhone;
	public String servicePhone;
	public String rescuePhone;
	final StoreListDialog dialog;

	public StoreItem(StoreListDialog storeListDialog) {
		this.dialog = storeListDialog;
	}
}
