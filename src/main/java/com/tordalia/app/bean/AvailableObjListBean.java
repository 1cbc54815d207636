package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to availableObjList: whether the user has own cars (hasPrivate 0 means none) and their
 * list.
 */
public class AvailableObjListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * An int, so a reply that omits it reads as 0, the same as having no own cars.
		 */
		public int hasPrivate;
		public ArrayList<CarInfo> privateList;
	}
}
