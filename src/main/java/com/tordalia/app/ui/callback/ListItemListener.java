/*
 * Receives the ListItem tapped in a ListDialog, just before the dialog is dismissed.
 */
package com.tordalia.app.ui.callback;

public interface ListItemListener {
    void onItemSelected(ListItem item);
}
