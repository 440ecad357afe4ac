/*
 * Lets the user pick a date from three non-looping wheels for year, month and day in a panel at
 * the bottom of the screen, and reports it as epoch milliseconds. The data is nested:
 * months.get(y) lists the months of years.get(y), and days.get(y).get(m) lists the days of that
 * month. With cascading on, turning the year wheel reloads the month and day wheels from these
 * lists, and turning the month wheel reloads the day wheel. OK joins the chosen strings, parses
 * them and calls the listener, but leaves closing to the caller.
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
import java.util.List;
import java.util.Locale;

/**
 * 日期选择弹窗。
 */
public class PickDateDialog extends AppCompatDialog {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.loop_year)
    LoopView mLoopYear;
    @Bind(R.id.loop_month)
    LoopView mLoopMonth;
    @Bind(R.id.loop_day)
    LoopView mLoopDay;

    private Context context;

    /**
     * Must be set before OK or cancel is used, because both call it directly.
     */
    private DateListener listener;
    /**
     * 是否级联监听，默认为 false。
     */
    private boolean cascadeListeners = false;

    private List<String> years;
    private List<List<String>> months;
    private List<List<List<String>>> days;

    public PickDateDialog(Context context, boolean cascadeListeners) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;

        setContentView(R.layout.dialog_pick_date);
        ButterKnife.bind(this);

        // Stored before setupWindow, which reads it to decide whether to attach the wheel
        // listeners.
        this.cascadeListeners = cascadeListeners;
        setupWindow();
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    public void setTitleText(int textId) {
        mTvTitle.setText(textId);
    }

    /**
     * 设置日期。
     *
     * @param years 所有待选的年份。
     * @param months 所有待选的月份。
     * @param days 所有待选的天数。
     * @param yearIndex 当前年份的索引。
     * @param monthIndex 当前月份的索引。
     * @param dayIndex 当前天数的索引。
     */
    public void setDates(List<String> years, List<List<String>> months, List<List<List<String>>> days,
                         int yearIndex, int monthIndex, int dayIndex) {
        this.years = years;
        this.months = months;
        this.days = days;

        mLoopYear.setData(this.years);
        // The month and day wheels are filled from the first year's and first month's lists; the
        // three indices only choose starting positions within what each wheel holds.
        mLoopMonth.setData(this.months.get(0));
        mLoopDay.setData(this.days.get(0).get(0));

        if (yearIndex != -1) {
            mLoopYear.setInitPosition(yearIndex);
        }
        if (monthIndex != -1) {
            mLoopMonth.setInitPosition(monthIndex);
        }
        if (dayIndex != -1) {
            mLoopDay.setInitPosition(dayIndex);
        }
    }

    @OnClick(R.id.tv_ok)
    public void submit() {
        mLoopYear.stopScrolling();
        mLoopMonth.stopScrolling();
        mLoopDay.stopScrolling();

        // Each reading is clamped to the last entry of the list it indexes. For example, if the
        // chosen year has 3 months and the month wheel reads 5, monthIndex becomes 2, and the day
        // is then clamped against that month's list.
        int yearIndex = mLoopYear.getSelectedItem() > years.size() - 1
                ? years.size() - 1 : mLoopYear.getSelectedItem();
        int monthIndex = mLoopMonth.getSelectedItem() > months.get(yearIndex).size() - 1
                ? months.get(yearIndex).size() - 1 : mLoopMonth.getSelectedItem();
        int dayIndex = mLoopDay.getSelectedItem() > days.get(yearIndex).get(monthIndex).size() - 1
                ? days.get(yearIndex).get(monthIndex).size() - 1 : mLoopDay.getSelectedItem();

        String yearStr = years.get(yearIndex);
        String monthStr = months.get(yearIndex).get(monthIndex);
        String dayStr = days.get(yearIndex).get(monthIndex).get(dayIndex);

        // The three strings are concatenated and read with the pattern yyyyMMdd in the default
        // time zone; on a ParseException the trace is printed and the listener is not called.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateStr = String.format(Locale.getDefault(), "%s%s%s", yearStr, monthStr, dayStr);
        try {
            listener.onDateSelected(dateFormat.parse(dateStr).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        // Overrides the base cancel: it only notifies the listener and does not close the dialog
        // itself.
        listener.onCanceled();
    }

    private void setupWindow() {
        int textSize = DensityUtil.dp2px(context, 16.0F);
        int unitSize = DensityUtil.dp2px(context, 6.0F);
        int textNormalColor = context.getResources().getColor(R.color.color_gray);
        int textSelectedColor = context.getResources().getColor(R.color.color_black);
        int lineColor = context.getResources().getColor(R.color.color_transparent);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.AppTheme_Animation_Dialog_Bottom);

            mLoopYear.setIsLoop(false);
            mLoopYear.setTextSize(textSize);
            mLoopYear.setTextColor(textNormalColor, textSelectedColor);
            mLoopYear.setLineColor(lineColor);
            mLoopYear.setUnit(context.getString(R.string.unit_year), unitSize);

            mLoopMonth.setIsLoop(false);
            mLoopMonth.setTextSize(textSize);
            mLoopMonth.setTextColor(textNormalColor, textSelectedColor);
            mLoopMonth.setLineColor(lineColor);
            mLoopMonth.setUnit(context.getString(R.string.unit_month), unitSize);

            mLoopDay.setIsLoop(false);
            mLoopDay.setTextSize(textSize);
            mLoopDay.setTextColor(textNormalColor, textSelectedColor);
            mLoopDay.setLineColor(lineColor);
            mLoopDay.setUnit(context.getString(R.string.unit_day), unitSize);

            // Only with cascading are the year and month wheels told to refresh their dependents;
            // otherwise each wheel keeps the lists set by setDates.
            if (cascadeListeners) {
                mLoopYear.setListener(this::onYearChanged);
                mLoopMonth.setListener(this::onMonthChanged);
            }
        }
    }

    /* 当年发生变化时刷新月和天 */
    final void onYearChanged(int index) {
        // Stopped first so the month and day wheels are not mid-scroll when their lists are
        // swapped.
        mLoopMonth.stopScrolling();
        mLoopDay.stopScrolling();

        mLoopMonth.setData(months.get(index));
        // Both wheels return to their first entry, because the old positions may not exist in the
        // new year's lists.
        mLoopMonth.setInitPosition(0);
        mLoopDay.setData(days.get(index).get(0));
        mLoopDay.setInitPosition(0);
    }

    /* 当月发生变化时刷新天 */
    void onMonthChanged(int index) {
        mLoopDay.stopScrolling();

        // The day list is chosen from the year wheel's current reading together with the new month
        // index.
        int currYear = mLoopYear.getSelectedItem();
        mLoopDay.setData(days.get(currYear).get(index));
        mLoopDay.setInitPosition(0);
    }

    public interface DateListener {

        /**
         * Receives milliseconds since the epoch for local midnight of the chosen date.
         */
        void onDateSelected(long timestamp);

        void onCanceled();
    }
}
