/*
 * Steps through a fixed list of strings with minus and plus buttons and shows the current entry in
 * mTvText. setContent loads the list from a string-array resource. It must run before setSelection
 * or any button tap, because both of these index values directly. getValue returns the entry at
 * index, or an empty string when no list is loaded.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;

public class CustomStringPicker extends LinearLayout {
    @Bind(R.id.tv_text)
    protected TextView mTvText;

    private int index = 0;
    private String[] values;

    @OnClick({R.id.iv_sub, R.id.iv_add})
    public void changeValue(View view) {
        switch (view.getId()) {
            case R.id.iv_sub:
                moveSelection(false);
                break;
            case R.id.iv_add:
                moveSelection(true);
                break;
        }
    }

    private Context context;

    public CustomStringPicker(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public CustomStringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public CustomStringPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }

    public void setContent(int ids) {
        values = context.getResources().getStringArray(ids);
    }

    /**
     * index must lie within values; otherwise the array access throws before index changes.
     */
    public void setSelection(int index) {
        mTvText.setText(values[index]);
        this.index = index;
    }

    public String getValue() {
        return values == null || values.length == 0 ? "" : values[index];
    }

    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.view_custom_string_picker, this, true);
        ButterKnife.bind(this, this);
    }

    private void moveSelection(boolean forward) {
        // The && groups bind first, so moves stop at the ends instead of wrapping. With three
        // entries, plus at index 2 does nothing, and so does minus at index 0.
        if (forward && (index + 1) < values.length || (!forward && index > 0)) {
            index = forward ? index + 1 : index - 1;
            mTvText.setText(values[index]);
        }
    }
}
