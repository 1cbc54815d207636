/*
 * Handles a tap on a drop-down row: it shows the chosen string in the Combox, records its index,
 * hides the list, then informs the Combox's SelectListener if one is set.
 */
package com.tordalia.app.date;

import android.view.View;
import android.widget.AdapterView;

class ComboItemClickListener implements AdapterView.OnItemClickListener {

    final Combox combox;

    ComboItemClickListener(Combox combox) {
        this.combox = combox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        combox.setValue((String) combox.adapter.getItem(position));
        combox.selectedIndex = position;

        combox.listView.setVisibility(View.GONE);

        if (combox.listener != null) {
            combox.listener.onItemSelected(position, (String) combox.adapter.getItem(position));
        }
    }
}
