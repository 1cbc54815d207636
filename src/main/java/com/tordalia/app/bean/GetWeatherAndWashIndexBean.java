package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getWeatherAndWashIndex: three days of weather and today's car-wash index.
 */
public class GetWeatherAndWashIndexBean extends OFBaseBean {
	/**
	 * Shares its type with FirstPageDataBean; edits there change this reply as well.
	 */
	public FirstPageDataBean.GetWeatherAndWashIndex detail;
}
