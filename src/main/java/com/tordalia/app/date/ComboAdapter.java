/*
 * List adapter behind a Combox drop-down: it copies the given strings into an ArrayList and
 * inflates combox_list_item rows showing each string with a per-row button. The button triggers
 * DeleteClickListener, which reports the removal through listener and removes the item. The button
 * is visible only when showDeleteButtons is true, and it starts false.
 */
package com.tordalia.app.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.rundong.R;

import java.util.ArrayList;

public class ComboAdapter extends BaseAdapter {
    /**
     * Shared with DeleteClickListener, which removes entries from it in place.
     */
    ArrayList<String> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by Combox.setAdapter and Combox.setListener; it may stay null, which DeleteClickListener
     * checks before calling it.
     */
    SelectListener listener = null;
    boolean showDeleteButtons = false;
    final Combox combox;

    public ComboAdapter(Combox combox, Context context, String[] items) {
        this.combox = combox;
        // Copying into an ArrayList lets rows be removed later, which the caller's fixed-size
        // array could not allow.
        ArrayList<String> list = new ArrayList<String>();
        for (String s : items) {
            list.add(s);
        }
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(this.context);
    }

    void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public boolean getShowDeleteButtons() {
        return showDeleteButtons;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the ListView passes a convertView; text, listener and button
        // visibility are set afresh on every call, so a recycled row never keeps old values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.combox_list_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.itemtext);
        text.setText(items.get(position));
        Button btn = (Button) convertView.findViewById(R.id.itembtn);
        // A new listener is attached each time so that it captures this row's current position.
        btn.setOnClickListener(new DeleteClickListener(this, position, parent));
        if (getShowDeleteButtons()) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
