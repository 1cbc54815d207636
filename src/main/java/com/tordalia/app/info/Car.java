package com.tordalia.app.info;

/**
 * One car style of a series, grouped under groupKey (a number, such as the model year), with its
 * guide and dealer prices in 万 yuan (empty when unknown).
 */
public class Car {
	public String id;
	/**
	 * A number kept as text; as text, "9" sorts after "10", so compare groups numerically.
	 */
	public String groupKey;
	public String name;
	public String guidePrice;
	public String dealerPrice;
}
