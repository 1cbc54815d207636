package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cmsHomePage4zt: the news shown in the home page's banner.
 */
public class CmsHomePage4ztBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<NewInfo> homePages;
	}

	public static class NewInfo {
		/**
		 * The same fields as ActivityInfoBean.BrandsNews, without the store and publish time.
		 */
		public String newsId;
		public String title;
		public String imgUrl;
	}
}
