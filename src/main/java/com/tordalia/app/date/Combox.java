/*
 * Custom combo box: it inflates the combox layout, whose edit area holds an EditText, a label and
 * an arrow button above a ListView used as an inline drop-down. Clicking the edit area or the
 * arrow toggles the list. Choosing a row goes through ComboItemClickListener, which sets the
 * value, hides the list and calls the SelectListener. showEditText decides whether values go into
 * the EditText or the label, and which child takes focus. The list also closes on Back and when
 * the box loses focus.
 */
package com.tordalia.app.date;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.rundong.R;

public class Combox extends LinearLayout {
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private RelativeLayout editLayout;
    private EditText editText;
    private TextView label;
    ListView listView;
    ComboAdapter adapter;
    SelectListener listener;
    private ImageButton imageButton;
    /**
     * Index of the last row the user chose; it is -1 until then, and setValue does not change it.
     */
    int selectedIndex = -1;

    private boolean showEditText = true;

    public Combox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Combox(Context context) {
        super(context);
        init();
    }

    /**
     * Opens the list only when it has rows, so an empty adapter never shows a blank list; the
     * focus request that follows is routed by the requestFocus override to the EditText or the
     * arrow button.
     */
    final void toggleList() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else if (listView.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
        }
        requestFocusFromTouch();
    }

    private void hideList() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        }
    }

    private void setEditText(String str) {
        editText.setText(str);
    }

    /**
     * The setters use the views looked up here, so this must run before them; both constructors
     * call it.
     */
    public void init() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added as this layout's only child, so the layout
        // file's root layout params are not applied.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.combox, null);
        editLayout = (RelativeLayout) contentLayout.findViewById(R.id.combox_editlayout);
        editLayout.setOnClickListener(new ComboClickListener(this));
        editText = (EditText) editLayout.findViewById(R.id.edittext);
        label = (TextView) editLayout.findViewById(R.id.lable);
        listView = (ListView) (contentLayout.findViewById(R.id.comlist));
        listView.setScrollbarFadingEnabled(true);
        listView.setOnItemClickListener(new ComboItemClickListener(this));

        addView(contentLayout);

        imageButton = (ImageButton) editLayout.findViewById(R.id.imagebtn);
        imageButton.setOnClickListener(new ComboArrowClickListener(this));
    }

    public void setAdapter(ComboAdapter adapter) {
        this.adapter = adapter;
        // The current listener is copied into the new adapter, so setListener may be called either
        // before or after setAdapter.
        this.adapter.setListener(listener);
        listView.setAdapter(this.adapter);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(this.listener);
        }
    }

    public void setLabel(String label) {
        if (this.label != null) {
            this.label.setText(label);
        }
    }

    // 设置edittext是否显示
    public void setShowEditText(boolean show) {
        // Only the EditText is shown or hidden; the label's visibility is not touched, and
        // setValue picks its target by this flag.
        showEditText = show;
        if (showEditText) {
            editText.setVisibility(VISIBLE);
        } else {
            editText.setVisibility(GONE);
        }
    }

    /**
     * The flag must be set before setValue, because text already sent to one view is not moved to
     * the other when the flag changes later.
     */
    public void setValue(String str) {
        if (showEditText) {
            setEditText(str);
        } else {
            setLabel(str);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events are handled here; everything else, including Back while the list is
        // closed, goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // Enter toggles the soft keyboard when the input method is active, then
                        // still falls through to the normal dispatch.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        // Returning true consumes Back, so only the list closes and the event goes
                        // no further.
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Leaving the box closes an open list.
        if (!gainFocus) {
            hideList();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean focusOK = false;
        if (showEditText) {
            focusOK = editText.requestFocus();
        } else {
            focusOK = imageButton.requestFocus();
        }
        return focusOK;
    }
}
