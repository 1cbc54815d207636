package com.tordalia.app.ui.callback;

/**
 * One choice: label is displayed, and value travels with it to the listener.
 */
public class ListItem {
    public String value;
    public String label;
    final ListDialog dialog;

    public ListItem(ListDialog dialog) {
        this.dialog = dialog;
    }
}
