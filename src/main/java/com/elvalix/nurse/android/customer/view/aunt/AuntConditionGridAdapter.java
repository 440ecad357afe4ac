/*
 * Shows query conditions as a single-choice grid of text cells. The owner supplies the list, cell
 * height, initial choice and listener through the setters. Each bind marks a cell as selected when
 * its text equals selected, and a click on another condition makes it selected, redraws every cell
 * and reports it to the listener.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.StringUtils;

import java.util.List;

/**
 * <p>阿姨查询条件Grid适配器
 *
 */

class AuntConditionGridAdapter extends RecyclerView.Adapter<AuntConditionGridAdapter.ViewHolder> {
    // 查询条件列表
    private List<String> conditions;

    private Context context;// 当前上下文

    private String selected;// 选中的条件
    /**
     * Stays 0 until setItemHeight is called and is read only when a holder is created, so it must
     * be set before the grid first creates its cells.
     */
    private int itemHeight;// RecyclerView选项高度
    /**
     * May stay null; clicks still change the selection.
     */
    private OnConditionSelectedListener listener;

    /**
     * <p>设置RecyclerView选项高度
     *
     * @param itemHeight 选项高度
     */
    void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * <p>选中某项条件
     *
     * @param selected 选中的条件
     */
    void setSelected(String selected) {
        // Only stores the value; cells show it when next bound, so the caller refreshes the grid
        // if it is already drawn.
        this.selected = selected;
    }

    /**
     * <p>设置查询条件列表
     *
     * @param conditions 查询条件列表
     */
    void setConditions(List<String> conditions) {
        // Like setSelected, the list is stored without a change notification.
        this.conditions = conditions;
    }

    /**
     * <p>设置监听器
     *
     * @param listener 监听器
     */
    void setListener(OnConditionSelectedListener listener) {
        this.listener = listener;
    }

    AuntConditionGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * <p>创建查询条件项
     *
     * @param parent   RecyclerView
     * @param viewType 视图类型
     * @return Grid项ViewHolder
     */
    @Override
    public AuntConditionGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_aunt_condition_grid_item, parent, false);
        AuntConditionGridAdapter.ViewHolder itemViewHolder = new ViewHolder(itemView);
        itemViewHolder.itemView.setOnClickListener(this::onItemClick);
        itemViewHolder.mTvCondition.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return itemViewHolder;
    }

    /**
     * <p>查询条件项点击监听器
     *
     * @param v Gird项
     */
    void onItemClick(View v) {
        // The tag holds the cell's condition text. With "A" selected, a click on "B" selects "B",
        // redraws all cells and calls the listener with "B"; a second click on "B" does nothing.
        // An empty selected string counts as no selection.
        String condition = (String) v.getTag();
        if (StringUtils.isEmpty(selected) || !selected.equals(condition)) {
            selected = condition;
            notifyDataSetChanged();
            if (null != listener) {
                listener.onConditionSelected(condition);
            }
        }
    }

    /**
     * <p>绑定Grid项
     *
     * @param holder   Grid项ViewHolder
     * @param position 索引下标
     */
    @Override
    public void onBindViewHolder(AuntConditionGridAdapter.ViewHolder holder, int position) {
        String condition = conditions.get(position);
        holder.mTvCondition.setText(condition);
        // Text colour and background use the same test: the selected cell gets white text on the
        // enabled background, the rest black text on the disabled one.
        holder.mTvCondition.setTextColor(StringUtils.isNotEmpty(selected) && selected.equals(condition) ?
                context.getResources().getColor(R.color.color_white) : context.getResources().getColor(R.color.color_black));
        holder.mTvCondition.setBackgroundResource(StringUtils.isNotEmpty(selected) && selected.equals(condition) ?
            R.drawable.shape_corner_border_button_blue_enabled_bg: R.drawable.shape_corner_border_button_blue_disabled_bg);
        // The tag is reset on every bind so recycled cells report their current text.
        holder.itemView.setTag(condition);
    }

    @Override
    public int getItemCount() {
        return null == conditions ? 0 : conditions.size();
    }

    /**
     * <p>查询条件项ViewHolder
     *
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_condition)
        TextView mTvCondition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnConditionSelectedListener {

        void onConditionSelected(String selectedCondition);
    }

}
