/*
 * Delete button handler for one ComboAdapter row: it tells the adapter's listener which item goes,
 * removes the item from the shared list, hides the parent list when it becomes empty and refreshes
 * the rows.
 */
package com.tordalia.app.date;

import android.view.View;
import android.view.ViewGroup;

class DeleteClickListener implements View.OnClickListener {

    final ComboAdapter adapter;
    private final int position;
    private final ViewGroup parent;

    DeleteClickListener(ComboAdapter comboAdapter, int position, ViewGroup parent) {
        adapter = comboAdapter;
        this.position = position;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The listener is called before removal, so it still receives the item text at this
            // position.
            adapter.listener.onItemDeleted(position, adapter.items.get(position));
        }
        adapter.items.remove(position);
        adapter.setItems(adapter.items);
        if (adapter.items.size() < 1) {
            parent.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
