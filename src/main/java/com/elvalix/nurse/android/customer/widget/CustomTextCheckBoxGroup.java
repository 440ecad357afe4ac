/*
 * Lays out a grid of selectable text items, one for each string resource id, and tracks which
 * items are selected. Styling, column count and selection mode come from XML attributes in the
 * constructor. setContent then builds the rows and gives every item its position as a tag, along
 * with one click listener chosen by multiSelect. The listeners and setSelection keep the items'
 * selected state and selectedIndices in step. getValue turns the selected indices back into their
 * strings, joined by AppConstants.SEPARATOR.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义TextView CheckBoxGroup
 */
public class CustomTextCheckBoxGroup extends LinearLayout {
    /**
     * The attribute defaults for multiSelect and allowEmpty, which are therefore off unless set.
     */
    private static final boolean DEFAULT_MULTI_SELECT = false;
    private static final boolean DEFAULT_ALLOW_EMPTY = false;
    private static final int DEFAULT_COLUMN_COUNT = 3;

    /**
     * For itemHeight, itemBackgroundRes and itemTextSize, 0 means unset; buildItems then keeps a
     * wrap-content height, no background and the default text size.
     */
    private int itemHeight;

    private int itemBackgroundRes;

    private ColorStateList itemTextColor;

    private int itemTextSize;

    private int itemSpacing;

    private int rowSpacing;

    private int columnCount;

    private boolean multiSelect;

    private boolean allowEmpty;

    private int[] contentIds;

    private Context context;

    private List<TextView> textViews;

    /**
     * Holds item positions. In single mode, element 0 is the selected item.
     */
    private List<Integer> selectedIndices = new ArrayList<>();

    private View.OnClickListener multiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            TextView itemView = textViews.get(index);
            // A tap flips the item. With allowEmpty off, the last remaining selection stays: if
            // only item 2 is selected, a tap on it is ignored, but with items 2 and 4 selected the
            // same tap unselects item 2.
            if (itemView.isSelected()) {
                // cannot be de-selected
                if (!allowEmpty && selectedIndices.size() <= 1) return;
                itemView.setSelected(false);
                // Removes by value through Integer.valueOf; remove(int) would remove by position
                // instead.
                selectedIndices.remove(Integer.valueOf(index));
            } else {
                itemView.setSelected(true);
                selectedIndices.add(index);
            }
        }
    };

    /**
     * Moves the single selection; with nothing selected yet, the tapped item becomes the selection.
     */
    private View.OnClickListener singleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedIndices.isEmpty()) {
                view.setSelected(true);
                selectedIndices.add((Integer) view.getTag());
                return;
            }
            // The previous item is unselected and slot 0 is overwritten, so each tap moves the
            // single selection without growing the list.
            int lastIndex = selectedIndices.get(0);
            int currentIndex = (Integer) view.getTag();

            if (currentIndex == lastIndex) {
                return;
            }

            textViews.get(lastIndex).setSelected(false);
            textViews.get(currentIndex).setSelected(true);
            selectedIndices.set(0, currentIndex);
        }
    };

    public CustomTextCheckBoxGroup(Context context) {
        this(context, null);
    }

    public CustomTextCheckBoxGroup(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxGroup);

        itemHeight = attr.getDimensionPixelSize(R.styleable.CheckBoxGroup_rowHeight, 0);
        itemBackgroundRes = attr.getResourceId(R.styleable.CheckBoxGroup_itemBackground, 0);
        itemTextColor = attr.getColorStateList(R.styleable.CheckBoxGroup_itemTextColor);
        itemTextSize = attr.getDimensionPixelSize(R.styleable.CheckBoxGroup_itemTextSize, 0);
        itemSpacing = attr.getDimensionPixelSize(R.styleable.CheckBoxGroup_rowItemSpacing, 0);
        rowSpacing = attr.getDimensionPixelSize(R.styleable.CheckBoxGroup_rowSpacing, 0);
        // The column count defaults to 3 and must not be 0, since buildItems takes a modulo of it.
        columnCount = attr.getInt(R.styleable.CheckBoxGroup_tableColumns, DEFAULT_COLUMN_COUNT);
        multiSelect = attr.getBoolean(R.styleable.CheckBoxGroup_selectMultiple, DEFAULT_MULTI_SELECT);
        allowEmpty = attr.getBoolean(R.styleable.CheckBoxGroup_selectNoneAllowed, DEFAULT_ALLOW_EMPTY);

        attr.recycle();
        this.context = context;
    }

    /**
     * The listener is picked in buildItems, so this must run before setContent to change how taps
     * behave.
     */
    public void setIsMulti(boolean isMulti){
        multiSelect = isMulti;
    }

    public String getValue() {
        StringBuilder selectedStr = new StringBuilder();
        if (selectedIndices != null && selectedIndices.size() > 0) {
            // Sorts selectedIndices in place, so the strings come out in item order. With items 2
            // and 0 selected and strings A, B, C, the result is A, the separator, then C.
            Collections.sort(selectedIndices);
            for (Integer index : selectedIndices) {
                String selectedValue = context.getString(contentIds[index]);
                int i = selectedIndices.indexOf(index);
                if (i != 0) {
                    selectedStr.append(AppConstants.SEPARATOR);
                }
                selectedStr.append(selectedValue);
            }
        }
        return selectedStr.toString();
    }

    public void setContent(int[] ids) {
        contentIds = ids;
        buildItems();
    }

    /**
     * Requires setContent first, because textViews is created in buildItems.
     */
    public void setSelection(int index) {
        if (selectedIndices == null) {
            selectedIndices = new ArrayList<>();
        }
        selectedIndices.add(index);
        textViews.get(index).setSelected(true);
    }

    public void setSelection(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            setSelection(indices[i]);
        }
    }

    private void buildItems() {
        int cnt = contentIds.length;
        LinearLayout row = null;
        for (int i = 0; i < cnt; i++) {
            // Width 0 with weight 1 makes the cells of a row share its width equally.
            LayoutParams textParams = new LayoutParams(0, itemHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemHeight, 1);
            // Every columnCount-th item opens a new horizontal row. Rows after the first get
            // rowSpacing above them, and items after the first in a row get itemSpacing on the
            // left, so spacing falls only between cells.
            if (i % columnCount == 0) {
                LayoutParams rowParams = new LayoutParams(-1, -2);
                rowParams.setMargins(0, row == null ? 0 : rowSpacing, 0, 0);
                row = new LinearLayout(context);
                row.setLayoutParams(rowParams);
                row.setOrientation(HORIZONTAL);
                this.addView(row);
            } else {
                textParams.setMargins(itemSpacing, 0, 0, 0);
            }

            TextView item = new TextView(context);
            item.setLayoutParams(textParams);
            if (itemBackgroundRes != 0) {
                item.setBackgroundResource(itemBackgroundRes);
            }
            if (itemTextColor != null) {
                item.setTextColor(itemTextColor);
            }
            if (itemTextSize != 0) {
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
            item.setText(contentIds[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(multiSelect ? multiClickListener : singleClickListener);
            item.setTag(i);
            if (row != null) {
                row.addView(item);
            }
            if (textViews == null) {
                textViews = new ArrayList<>();
            }
            textViews.add(item);
        }

        // Refill the last line
        int rowCount = cnt / columnCount + (cnt % columnCount == 0 ? 0 : 1);
        // Pads the last row with invisible, equally weighted views so its items keep the same
        // width as in full rows. For example, 7 items in 3 columns give rowCount 3 and 9 - 7 = 2
        // fillers, while a multiple of the column count gives none.
        for (int i = 0; i < columnCount * rowCount - cnt; i++) {
            View v = new View(context);
            LayoutParams param = new LayoutParams(0, -2, 1);
            param.setMargins(itemSpacing, 0, 0, 0);
            v.setLayoutParams(param);
            v.setVisibility(INVISIBLE);
            if (row != null) {
                row.addView(v);
            }
        }
    }
}
