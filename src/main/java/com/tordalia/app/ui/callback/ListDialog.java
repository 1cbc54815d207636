/*
 * Base class for single-choice list dialogs; a subclass overrides loadItems to fill items and
 * refresh the adapter. The constructor only stores the context and title. The views, adapter and
 * click handling are built in onCreate, which Dialog runs before the first show, so the view
 * fields are null until then. Item taps go through ListItemClickListener.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public abstract class ListDialog extends Dialog {

    Context context;
    TextView titleView;
    ListView listView;
    MyFootView footView;

    ListItemListener listener;
    ListAdapter adapter;
    ArrayList<ListItem> items = new ArrayList<ListItem>();
    String title;

    public ListDialog(Context context, String title) {
        super(context, R.style.ThemeTranslucentDialog);
        this.context = context;
        this.title = title;
    }

    public void loadItems() {}

    public void setListener(ListItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(true);
        titleView=(TextView) findViewById(R.id.dialogtitle);
        titleView.setText(title);
        listView=(ListView) findViewById(R.id.listview);
        footView=new MyFootView(context);
        // The footer is added as not selectable and stays in place unless a subclass removes it.
        listView.addFooterView(footView,
                null, false);
        adapter=new ListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        
        // Called last, so an override can already use adapter and listView.
        loadItems();
    }

}
