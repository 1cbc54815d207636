/*
 * Receives the recUid of a car cell tapped in SecondHandCarAdapter.
 */
package com.tordalia.app.adapter;

public interface CarClickListener {
	public void onClick(String recUid);
}
