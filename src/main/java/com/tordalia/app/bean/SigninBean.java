/*
 * Plain holder of the sign-in reply. Every value in detail is text, including the coordinates and
 * isBind, so callers parse any number or flag themselves.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to signin: the account's profile, its organisation and its default car.
 */
public class SigninBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String userId;
		public String mobile;
		public String nickName;
		public String realName;
		public String email;
		public String userType;
		public String corpId;
		public String corpName;
		public String deptId;
		public String deptName;
		public String provinceId;
		public String provinceName;
		public String cityId;
		public String cityName;
		public String longitude;
		public String latitude;
		/**
		 * These three fields (defaultPrivObjId, privLpno, privIdName) describe the same default
		 * car.
		 */
		public String defaultPrivObjId;
		public String privLpno;
		public String privIdName;
		public String operatorDeptId;
		public String operatorCorpId;
		public String vspId;
		public String authId;
		public String isBind;
	}
}
