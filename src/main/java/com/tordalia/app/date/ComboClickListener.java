/*
 * Click handler for the whole Combox edit area; it toggles the drop-down list exactly as the arrow
 * button does.
 */
package com.tordalia.app.date;

import android.view.View;

class ComboClickListener implements View.OnClickListener {

    final Combox combox;

    ComboClickListener(Combox combox) {
        this.combox = combox;
    }

    @Override
    public void onClick(View view) {
        combox.toggleList();
    }
}
