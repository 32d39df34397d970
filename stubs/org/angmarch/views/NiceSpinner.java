// Stand-in for the NiceSpinner view (org.angmarch.views), not the real library: written from this app's calls.
// A text view showing the selected item with an arrow; a click opens a drop-down list, and picking an item selects it
// and tells the listeners. setSelectedIndex selects without telling them.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener spinnerListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setSingleLine(true);
        setOnClickListener(v -> showDropDown());
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        showSelected();
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    public void setArrowDrawable(int drawableId) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(getContext(), drawableId), null);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        spinnerListener = listener;
    }

    /** The older listener style; it gets no AdapterView (parent is null). */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    private void showSelected() {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }

    private void showDropDown() {
        if (items.isEmpty()) return;
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        // The drop-down here lists every item, including the one already selected, whereas the
        // library's drop-down leaves out the selected item.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            selectedIndex = position;
            showSelected();
            if (spinnerListener != null) spinnerListener.onItemSelected(this, view, position, id);
            if (itemSelectedListener != null) itemSelectedListener.onItemSelected(null, view, position, id);
        });
        popup.show();
        popup.setSelection(selectedIndex);
    }
}
