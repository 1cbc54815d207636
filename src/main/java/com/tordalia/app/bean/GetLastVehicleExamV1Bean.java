package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getLastVehicleExamV1: the car's last check result.
 */
public class GetLastVehicleExamV1Bean extends OFBaseBean {
	/**
	 * Reuses the nested type from FirstPageDataBean, so a change there changes this reply too.
	 */
	public FirstPageDataBean.GetLastVehicleExamV1 detail;
}
