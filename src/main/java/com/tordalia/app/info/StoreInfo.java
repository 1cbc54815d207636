package com.tordalia.app.info;

/**
 * One 4S store of the store list: id, name and sales phone; name is the text the list shows.
 */
public class StoreInfo {
	public String storeId;
	public String storeName;
	public String salePhone;
	public String name;
}
