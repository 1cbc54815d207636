package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to serviceObjsRealTrack: the latest position of the asked-for car.
 */
public class ServiceObjsRealTrackBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * A list even for one car; check that it is not empty before reading entry 0.
		 */
		public ArrayList<Track> objList;
	}

	/**
	 * A position sample: speed (km/h) and time as text, coordinates, heading in degrees, and the
	 * car's public (1) and hidden (1) flags.
	 */
	public static class Track {
		public String posSpeed;
		public String posTime;
		public double latitude;
		public double longitude;
		public float posDirection;
		/**
		 * Both flags are ints, not booleans; only 1 sets them.
		 */
		public int ispublic;
		public int invisibleStatus;

		/**
		 * The heading in degrees, clockwise from north.
		 */
		public float getposDirection() {
			return posDirection;
		}
	}
}
