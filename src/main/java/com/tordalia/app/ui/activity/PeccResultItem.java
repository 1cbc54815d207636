/*
 * Holds one parsed result record as raw strings, filled field by field by the net handler.
 */
package com.tordalia.app.ui.activity;

class PeccResultItem {
	String when;
	String where;
	String why;
	String wsh;
	
	final PeccResultsActivity activity;
	
	PeccResultItem(PeccResultsActivity activity) {
		this.activity = activity;
	}
}
