package com.elvalix.nurse.android.customer;

/**
 * Styleable arrays the custom widgets pass to obtainStyledAttributes. They are the aapt-generated
 * arrays from res/values/attrs.xml, whose attributes are declared so that each index a widget
 * reads is the position of that attribute in the array.
 */
public final class StyleResource {

    private StyleResource() {
    }

    public static final class Styleable {

        /**
         * 0 dashColor, 1 dashGap, 2 dashLength, 3 dashWidth, 4 lineOrientation.
         */
        public static final int[] VerticalDashLineView = R.styleable.VerticalDashLineView;

        /**
         * 0 itemBackground, 1 itemTextColor, 2 itemTextSize, 3 rowHeight, 4 rowItemSpacing,
         * 5 rowSpacing, 6 selectMultiple, 7 selectNoneAllowed, 8 tableColumns.
         */
        public static final int[] CheckBoxGroup = R.styleable.CheckBoxGroup;

        /**
         * 0 readOnly, 1 starSize, 2 starSpacing.
         */
        public static final int[] ScorePicker = R.styleable.ScorePicker;

        private Styleable() {
        }
    }
}
