package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to the news commands: a page of the news list (cmsList4zt: historyList) or one article
 * (cmsInfo4zt: title, store, time, whether the user joined, and its text and image blocks).
 */
public class ActivityInfoBean extends OFBaseBean {
	/**
	 * Plain ints, so a reply that leaves them out reads as 0.
	 */
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<BrandsNews> historyList;
		public String title;
		public String publishTime;
		public String mutualState;
		public String storeName;
		public ArrayList<NewsContent> newsContent;
	}

	/**
	 * One row of the news list.
	 */
	public static class BrandsNews {
		public String newsId;
		public String title;
		public String imgUrl;
		public String storeName;
		public String publishTime;
	}

	/**
	 * One block of an article: contentType "txt" (contentString is the text) or "img"
	 * (contentString is the image URL, sized imgWidth by imgHeight).
	 */
	public static class NewsContent {
		public String contentType;
		public String contentString;
		/**
		 * Width and height arrive as text and must be parsed before they can size a view.
		 */
		public String imgWidth;
		public String imgHeight;
	}
}
