/*
 * Handles a row tap in a ListDialog. It looks up the ListItem by position, passes it to the
 * dialog's listener if one is set, and always dismisses the dialog.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;
    ListItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = dialog.adapter.getListItem(position);
        if(dialog.listener!=null){
            dialog.listener.onItemSelected(item);
        }
        dialog.dismiss();
    }
}
