/*
 * Shows a bottom-anchored dialog with a date wheel and a time wheel, and reports the chosen moment
 * to a listener as epoch milliseconds. The caller constructs it, then calls setListener and
 * setData before the user can press OK. setData stores the raw date strings and the time list for
 * each date, and submit later joins and parses them. In linked mode, each selection on the date
 * wheel swaps the time wheel's list for that date's times through updateTimes.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PickDateTimeDialog extends AppCompatDialog {

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(long timestamp);

        void onCancel();
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.loop_date)
    LoopView mLoopDate;
    @Bind(R.id.loop_time)
    LoopView mLoopTime;

    private Context context;
    private OnDateTimeSelectedListener listener;
    /**
     * Read only once, in initWindow, where it decides whether the date wheel gets a selection
     * listener.
     */
    private boolean linked = false;

    /**
     * Index-aligned: times.get(i) holds the time strings offered for dates.get(i). They must join
     * into the yyyy-MM-dd HH:mm form that submit parses.
     */
    private List<String> dates;
    private List<List<String>> times;

    public PickDateTimeDialog(Context context, boolean linked) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_pick_datetime);
        ButterKnife.bind(this);
        this.linked = linked;
        initWindow();
    }

    public void setListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleRes(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    /**
     * Each date is parsed and reformatted as yyyy-MM-dd, then paired with weeks.get(i) in
     * full-width brackets, so weeks needs at least as many entries as dates. A date that fails to
     * parse is logged and skipped. The wheel can then hold fewer labels than dates.
     */
    public void setData(List<String> dates, List<String> weeks, List<List<String>> times) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.dates = dates;
        this.times = times;
        List<String> items = new ArrayList<>();
        if (dates != null && weeks != null) {
            for (int i = 0; i < dates.size(); i++) {
                Date date;
                try {
                    date = format.parse(dates.get(i));
                    items.add(String.format(Locale.getDefault(), "%s（%s）", format.format(date), weeks.get(i)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        mLoopDate.setData(items);
        // The time wheel always opens on the first date's times, so times must be non-null and
        // non-empty here, even when dates is null.
        mLoopTime.setData(times.get(0));
    }

    /**
     * The dialog does not dismiss itself here, and a listener must already be set. Returning early
     * on null data means pressing OK before setData does nothing.
     */
    @OnClick(R.id.tv_ok)
    public void submit() {
        if (dates == null || times == null) {
            return;
        }
        int dateIndex = mLoopDate.getSelectedItem();
        int timeIndex = mLoopTime.getSelectedItem();
        // The wheel's index is pulled back to the last valid entry. With 3 dates and a reported
        // index of 5, dateIndex becomes 2.
        if (dateIndex > dates.size() - 1) {
            dateIndex = dates.size() - 1;
        }
        // The bounds check protects times.get. If times is shorter than dates, the time index
        // stays unclamped.
        if (dateIndex >= 0 && dateIndex < times.size() && timeIndex > times.get(dateIndex).size() - 1) {
            timeIndex = times.get(dateIndex).size() - 1;
        }
        // Clamping an empty list yields size minus one, which is -1. So an empty date list, or an
        // empty time list for the chosen date, ends the call without notifying the listener.
        if (dateIndex == -1 || timeIndex == -1 || dates.size() == 0 || times.size() == 0) {
            return;
        }
        // With a time entry of 09:30, the string becomes the date, a space, then 09:30. It is
        // parsed in the default time zone. A parse failure is logged and the listener is not
        // called.
        String dateTimeStr = String.format(Locale.getDefault(), "%s %s", dates.get(dateIndex), times.get(dateIndex).get(timeIndex));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date;
        try {
            date = format.parse(dateTimeStr);
            listener.onDateTimeSelected(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overriding Dialog.cancel means framework cancel requests, such as the back key, also land
     * here. The only effect is notifying the listener, which must be non-null.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        listener.onCancel();
    }

    /**
     * Runs from the constructor after ButterKnife.bind, because it styles the bound wheels. The
     * window spans the full width at the screen bottom. Both wheels get the same non-looping, 16dp
     * gray-and-black text and transparent divider lines. They are styled only when a window
     * exists.
     */
    private void initWindow() {
        int textSize = DensityUtil.dp2px(context, 16.0F);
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

            mLoopDate.setIsLoop(false);
            mLoopDate.setTextSize(textSize);
            mLoopDate.setTextColor(defaultColor, centerColor);
            mLoopDate.setLineColor(lineColor);

            mLoopTime.setIsLoop(false);
            mLoopTime.setTextSize(textSize);
            mLoopTime.setTextColor(defaultColor, centerColor);
            mLoopTime.setLineColor(lineColor);

            // In linked mode, picking a date reloads the time wheel with that date's times
            if (linked) {
                mLoopDate.setListener(index -> updateTimes(index));
            }
        }
    }

    /**
     * Halts the time wheel's motion before its list is replaced, then selects the first entry.
     * position is a date index and must lie within times.
     */
    void updateTimes(int position) {
        mLoopTime.stopScrolling();
        mLoopTime.setData(times.get(position));
        mLoopTime.setInitPosition(0);
    }
}
