/*
 * One table row with a left label and a right value, plus hint and rowType; label and value start
 * as empty strings.
 */
package com.tordalia.app.adapter;

public class TableCellItem {
	final TableCellAdapter outer;
    public String label;
    public String value;

    public String hint;

    public int rowType;

    public TableCellItem(TableCellAdapter adapter) {
        this.outer = adapter;
        label = "";
        value = "";
    }
}
