/*
 * Callbacks that a Combox and its adapter send when a row is chosen or deleted.
 */
package com.tordalia.app.date;

public interface SelectListener {

    void onItemSelected(int index, String item);

    void onItemDeleted(int index, String item);
}
