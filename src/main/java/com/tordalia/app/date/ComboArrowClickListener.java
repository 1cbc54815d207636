/*
 * Click handler for the Combox arrow button; it opens or closes the drop-down list through
 * toggleList.
 */
package com.tordalia.app.date;

import android.view.View;

class ComboArrowClickListener implements View.OnClickListener {

    final Combox combox;

    ComboArrowClickListener(Combox combox) {
        this.combox = combox;
    }

    @Override
    public void onClick(View v) {
        combox.toggleList();
    }
}
