/*
 * Presents one bottom-anchored wheel of duration strings and hands the chosen string to a
 * listener. The caller builds the dialog, sets a listener, and calls setData with the list and an
 * optional starting index. submit reads the wheel's selection against the stored list. Cancelling,
 * whether through the button or the framework, only notifies the listener.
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

public class PickDurationDialog extends AppCompatDialog {

    public interface OnDurationSelectedListener {
        void onDurationSelected(String duration);

        void onCancel();
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.loop_duration)
    LoopView mLoopDuration;

    private Context context;
    private OnDurationSelectedListener listener;

    /**
     * Kept so submit can turn the wheel's selected index back into the string shown at that
     * position.
     */
    private List<String> durations;

    public void setListener(OnDurationSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleRes(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    /**
     * select is an index into durations, and -1 leaves the wheel at its default position. With
     * five durations, select 2 opens on the third entry.
     */
    public void setData(List<String> durations, int select) {
        this.durations = durations;
        mLoopDuration.setData(durations);
        if (select != -1) {
            mLoopDuration.setInitPosition(select);
        }
    }

    public PickDurationDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_pick_duration);
        ButterKnife.bind(this);
        initWindow();
    }

    /**
     * setData must run first, because durations is read without a null check, and the list must be
     * non-empty. An index past the end is pulled back. With four durations, a reported index of 6
     * returns durations.get(3).
     */
    @OnClick(R.id.tv_ok)
    public void submit() {
        int index = mLoopDuration.getSelectedItem();
        if (index > durations.size() - 1) {
            index = durations.size() - 1;
        }
        String duration = durations.get(index);
        listener.onDurationSelected(duration);
    }

    /**
     * Because this overrides Dialog.cancel, the back key and outside touches routed through cancel
     * also just call onCancel.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        listener.onCancel();
    }

    /**
     * Called from the constructor once views are bound. It pins the window full-width to the
     * bottom with the bottom animation style. It then gives the wheel non-looping 16dp text, gray
     * and black colours, and a transparent divider.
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

            mLoopDuration.setIsLoop(false);
            mLoopDuration.setTextSize(textSize);
            mLoopDuration.setTextColor(defaultColor, centerColor);
            mLoopDuration.setLineColor(lineColor);
        }
    }
}
