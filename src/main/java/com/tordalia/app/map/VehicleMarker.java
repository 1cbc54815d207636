package com.tordalia.app.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.GeoPoint;

/**
 * A picture on a VehicleOverlay at a point, with what a tap on it shows: a vehicle (plate,
 * description) or a place (name, address, telephone, category). The type tells which: 0 a
 * granted or single car, 1 a place, 2 a public car or the user's own car.
 * <p>
 * The picture turns by the direction, in degrees clockwise from north, and is scaled by the
 * scale. With align ALIGN_TOP (32) it stands on the point, as a pin does; otherwise it is centred
 * on it.
 */
public class VehicleMarker {
	public static final int ALIGN_TOP = 32;

	final Bitmap bitmap;
	private final GeoPoint point;
	private final int type;
	final boolean showName;
	private String name;
	private String address;
	private String telephone;
	private String category;
	private String vehicleId;
	private String licensePlate;
	private String description;
	int align;
	float scale = 1.0f;
	float direction;

	/**
	 * With showName the overlay writes the name under the picture.
	 */
	public VehicleMarker(Bitmap bitmap, GeoPoint point, int type, boolean showName) {
		this.bitmap = bitmap;
		this.point = point;
		this.type = type;
		this.showName = showName;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public GeoPoint getGeoPoint() {
		return point;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		setName(title);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getLicense() {
		return getLicensePlate();
	}

	public void setLicense(String license) {
		setLicensePlate(license);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDesc() {
		return getDescription();
	}

	public void setDesc(String desc) {
		setDescription(desc);
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setAngle(float angle) {
		setDirection(angle);
	}
}
