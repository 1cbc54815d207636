/*
 * Left and right TextViews of one table row, kept in the row view's tag.
 */
package com.tordalia.app.adapter;

import android.widget.TextView;

class TableCellViewHolder {
    TextView leftView;
    TextView rightView;

    final TableCellAdapter outer;
    TableCellViewHolder(TableCellAdapter adapter) {
        outer = adapter;
    }
}
