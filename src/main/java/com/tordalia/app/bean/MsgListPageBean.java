package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of msgListPage: the page number, the page count and the messages.
 */
public class MsgListPageBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<MsgItem> msgList;
	}

	public static class MsgItem {
		public String msg;
		/**
		 * The time as the server formats it; this class never parses it.
		 */
		public String time;
	}
}
