package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getVehicleRest: today's restricted plate digits.
 */
public class GetVehicleRestBean extends OFBaseBean {
	/**
	 * Shares its type with FirstPageDataBean; edits there change this reply as well.
	 */
	public FirstPageDataBean.GetVehicleRest detail;
}
