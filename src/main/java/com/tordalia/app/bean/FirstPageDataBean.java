package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to firstPageData: the home page's weather, plate restriction and last exam in one answer;
 * a section the server leaves out stays null.
 */
public class FirstPageDataBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public GetWeatherAndWashIndex getWeatherAndWashIndex;
		public GetVehicleRest getVehicleRest;
		public GetLastVehicleExamV1 getLastVehicleExamV1;
	}

	/**
	 * Three days of weather; today also carries the car-wash index.
	 */
	public static class GetWeatherAndWashIndex {
		public Weather today;
		public Weather tomorrow;
		public Weather afterTomorrow;
	}

	/**
	 * One day's weather: its type code (img) and temperature text.
	 */
	public static class Weather {
		public String img;
		public String temp;
		/**
		 * Only today's entry carries it, so on the other two days it stays null.
		 */
		public String washIndex;
	}

	/**
	 * Today's restricted plate digits.
	 */
	public static class GetVehicleRest {
		public String restLicense;
	}

	/**
	 * The car's last check: examResultType "1" means examScore holds a score; tCodeNum is the
	 * number of trouble codes.
	 */
	public static class GetLastVehicleExamV1 {
		/**
		 * Text, so compare it with "1" using equals; any other value means examScore holds no
		 * score.
		 */
		public String examResultType;
		public String examScore;
		/**
		 * A count sent as text; parse it before using it as a number.
		 */
		public String tCodeNum;
		public String note;
	}
}
