// Stand-in for the AwesomeSpinner library (not served by any registry): a TextView that shows its hint
// until the user picks an item from a plain AlertDialog listing the adapter's items.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AwesomeSpinner<T> extends TextView {

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private ArrayAdapter<T> adapter;
    private onSpinnerItemClickListener<T> listener;
    private int selectedPosition = -1;

    public AwesomeSpinner(Context context) {
        this(context, null);
    }

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    public void setAdapter(ArrayAdapter<T> adapter) {
        this.adapter = adapter;
        selectedPosition = -1;
        setText("");
    }

    public void setSelection(String item) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            T candidate = adapter.getItem(i);
            if (candidate != null && candidate.equals(item)) {
                select(i);
                return;
            }
        }
    }

    public void setSelection(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            select(position);
        }
    }

    public void setSelectedItemHintColor(int color) {
        setHintTextColor(color);
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<T> l) {
        this.listener = l;
    }

    public Object getSelectedItem() {
        if (adapter == null || selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            return "";
        }
        return adapter.getItem(selectedPosition);
    }

    private void select(int position) {
        selectedPosition = position;
        setText(String.valueOf(adapter.getItem(position)));
    }

    private void showPicker() {
        if (adapter == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                        if (listener != null) {
                            listener.onItemSelected(which, adapter.getItem(which));
                        }
                    }
                })
                .show();
    }
}
