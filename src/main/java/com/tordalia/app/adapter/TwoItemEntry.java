/*
 * Holds the two texts of one TwoItemAdapter row; both start as empty strings until set.
 */
package com.tordalia.app.adapter;

public class TwoItemEntry {
    public String leftText;
    public String rightText;

    final TwoItemAdapter owner;

    public TwoItemEntry(TwoItemAdapter owner) {
        super();
        this.owner = owner;
        leftText = "";
        rightText = "";
    }

}
