/*
 * Plain holder of the insurer-list reply: detail wraps corpList, and each CorpInfo pairs a corpId
 * with a name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to insuranceCorpList: the insurers.
 */
public class InsuranceCorpListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<CorpInfo> corpList;
	}

	public static class CorpInfo {
		public String corpId;
		public String name;
	}
}
