/*
 * Lets the user pick one string from a non-looping wheel in a full-width panel anchored to the
 * bottom of the screen. setData fills the wheel and records the starting position. OK reads the
 * wheel, clamps the position to the list, passes the chosen string to the listener and closes.
 * selectedIndex remembers the last accepted position, and every close resets the wheel there, so a
 * reopened dialog shows the last submitted value rather than wherever the user left the wheel.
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

/**
 * 选取筛选条件弹窗，用于选择单个筛选条件。
 */
public class PickConditionDialog extends AppCompatDialog {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.loop_condition)
    LoopView mLoopCondition;

    private Context context;
    private ItemListener listener;
    private List<String> items;

    /* 用于弹窗关闭时复原滚轮位置 */
    private int selectedIndex;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setTitleText(int textId) {
        mTvTitle.setText(textId);
    }

    /**
     * 设置循环轮数据。
     *
     * @param list 数据集合。
     * @param currVal 当前数值，用于定位。
     */
    public void setData(List<String> list, int currVal) {
        items = list;
        // -1 means there is no current value: the remembered index becomes 0 and the wheel keeps
        // its default position. For example, currVal 3 both remembers 3 and scrolls the wheel
        // there.
        selectedIndex = currVal == -1 ? 0 : currVal;

        mLoopCondition.setData(list);
        if (currVal != -1) {
            mLoopCondition.setInitPosition(selectedIndex);
        }
    }

    public PickConditionDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;

        setContentView(R.layout.dialog_pick_condition);
        ButterKnife.bind(this);

        setupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reset comes after the base dismiss, so a scroll abandoned without OK is undone
        // before the next show.
        mLoopCondition.setInitPosition(selectedIndex);
    }

    @OnClick(R.id.tv_ok)
    public void submit() {
        if (listener != null) {
            // Stopping first keeps the reading from changing during an ongoing fling.
            mLoopCondition.stopScrolling();

            /* 防止 selectedIndex 超出数据集合索引范围 */
            selectedIndex = mLoopCondition.getSelectedItem();
            // Only the upper end is clamped: with five items, a wheel reading of 7 becomes 4.
            selectedIndex = selectedIndex > items.size() - 1 ? items.size() - 1 : selectedIndex;

            listener.onItemSelected(items.get(selectedIndex));
        }
        dismiss();
    }

    private void setupWindow() {
        int textSize = DensityUtil.dp2px(context, 16.0F);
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

            // Styling sits inside the window check, so it is skipped if getWindow returns null.
            mLoopCondition.setIsLoop(false);
            mLoopCondition.setTextSize(textSize);
            mLoopCondition.setTextColor(textNormalColor, textSelectedColor);
            mLoopCondition.setLineColor(lineColor);
        }
    }

    public interface ItemListener {

        void onItemSelected(String val);
    }
}
