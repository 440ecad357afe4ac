/*
 * Offers a bottom-anchored pair of wheels, hours and minutes, where each hour has its own minute
 * list, and reports the chosen pair of strings to a listener. After construction the caller sets a
 * listener and calls setData, which fills both wheels and can preselect indices. submit clamps the
 * wheel indices and looks the strings up in the stored lists. In linked mode, selecting an hour
 * replaces the minute wheel's list through updateMinutes.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.widget.wheel.LoopView;

import java.util.List;

public class PickTimeDialog extends AppCompatDialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String hour, String minute);

        void onCancel();
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.loop_hour)
    LoopView mLoopHour;
    @Bind(R.id.loop_minute)
    LoopView mLoopMinute;

    private Context context;
    private OnTimeSelectedListener listener;
    /**
     * Fixed at construction and consulted only in initWindow to decide whether the hour wheel
     * drives the minute wheel.
     */
    private boolean linked = false;

    private List<String> hours;
    /**
     * minutes.get(h) is the list offered for hours.get(h), so both lists need the same number of
     * entries.
     */
    private List<List<String>> minutes;

    public PickTimeDialog(Context context, boolean linked) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_pick_time);
        ButterKnife.bind(this);
        this.linked = linked;
        initWindow();
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleRes(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    /**
     * current_hour and current_minute are wheel indices, and -1 keeps the wheel's default. For
     * example, current_hour 3 loads minutes.get(3) and selects the fourth hour. current_minute 10
     * then selects the eleventh minute entry.
     */
    public void setData(List<String> hours, List<List<String>> minutes, int current_hour, int current_minute) {
        this.hours = hours;
        this.minutes = minutes;
        mLoopHour.setData(this.hours);
        // The minute wheel starts with the minutes of the hour the hour wheel will show.
        mLoopMinute.setData(minutes.get(current_hour != -1 ? current_hour : mLoopHour.getSelectedItem()));
        if (current_hour != -1) {
            mLoopHour.setInitPosition(current_hour);
        }
        if (current_minute != -1) {
            mLoopMinute.setInitPosition(current_minute);
        }
    }

    @OnClick(R.id.tv_ok)
    public void submit() {
        // hours must be non-empty and setData must have run. An index past the end is clamped:
        // with 24 hours, a reported 30 becomes 23. The minute index is then clamped against that
        // hour's own list.
        int hourIndex = mLoopHour.getSelectedItem();
        int minuteIndex = mLoopMinute.getSelectedItem();
        if (hourIndex > hours.size() - 1) {
            hourIndex = hours.size() - 1;
        }
        if (minuteIndex > minutes.get(hourIndex).size() - 1) {
            minuteIndex = minutes.get(hourIndex).size() - 1;
        }
        String hour = hours.get(hourIndex);
        String minute = minutes.get(hourIndex).get(minuteIndex);

        // The hour and minute are passed as the stored strings, not as numbers. Nothing here
        // dismisses the dialog.
        listener.onTimeSelected(hour, minute);
    }

    /**
     * Replaces Dialog.cancel, so every cancel request, including the back key, only calls onCancel
     * on the required listener.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        listener.onCancel();
    }

    /**
     * Runs from the constructor after binding. It docks the window full-width at the bottom and
     * styles both wheels alike. Each wheel also gets a unit label string drawn at the 6dp
     * labelSize.
     */
    private void initWindow() {
        int textSize = DensityUtil.dp2px(context, 16.0F);
        int labelSize = DensityUtil.dp2px(context, 6.0F);
        int defaultColor = context.getResources().getColor(R.color.color_gray);
        int centerColor = context.getResources().getColor(R.color.color_black);
        int lineColor = context.getResources().getColor(R.color.color_transparent);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.AppTheme_Animation_Dialog_Bottom);

            mLoopHour.setIsLoop(false);
            mLoopHour.setTextSize(textSize);
            mLoopHour.setTextColor(defaultColor, centerColor);
            mLoopHour.setLineColor(lineColor);
            mLoopHour.setUnit(context.getString(R.string.unit_hour), labelSize);

            mLoopMinute.setIsLoop(false);
            mLoopMinute.setTextSize(textSize);
            mLoopMinute.setTextColor(defaultColor, centerColor);
            mLoopMinute.setLineColor(lineColor);
            mLoopMinute.setUnit(context.getString(R.string.unit_minute), labelSize);

            // In linked mode, picking an hour reloads the minute wheel with that hour's minutes
            if (linked) {
                mLoopHour.setListener(index -> updateMinutes(index));
            }
        }
    }

    /**
     * Stops the minute wheel's motion, loads the minutes for the given hour index, and returns the
     * selection to the first entry. position must lie within minutes.
     */
    void updateMinutes(int position) {
        mLoopMinute.stopScrolling();
        mLoopMinute.setData(minutes.get(position));
        mLoopMinute.setInitPosition(0);
    }
}
