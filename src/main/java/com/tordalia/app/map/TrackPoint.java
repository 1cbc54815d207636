package com.tordalia.app.map;

/**
 * One point of a trip's track: where the car was (microdegrees), its heading in degrees from
 * north, its speed and the time.
 */
public class TrackPoint {
	final int latitudeE6;
	final int longitudeE6;
	public int direction;
	final int speed;
	final String time;

	public TrackPoint(int latitudeE6, int longitudeE6, int direction, int speed, String time) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
		this.direction = direction;
		this.speed = speed;
		this.time = time;
	}
}
