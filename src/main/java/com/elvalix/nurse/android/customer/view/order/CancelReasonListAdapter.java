/*
 * Shows a single-choice list of cancellation reasons, giving each row a selected or unselected
 * icon. Each bound row carries its adapter position as its view tag. A click reads that tag, moves
 * selectedPosition and refreshes only the old and new rows. Callers read getSelectedPosition to
 * get the choice, and the first reason is chosen by default.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

import java.util.List;

/**
 * CancelReasonListAdapter
 * 取消预约原因选择列表适配器
 */
class CancelReasonListAdapter extends RecyclerView.Adapter<CancelReasonListAdapter.ViewHolder> {
    private Context context; // 当前上下文对象
    private List<String> reasons; // 原因列表
    /**
     * Starts at 0 even before any reasons are set, and is never checked against the list size.
     */
    private int selectedPosition = 0; // 当前选中的原因索引

    CancelReasonListAdapter(Context context) {
        this.context = context;
    }

    /**
     * No change is notified here, so the list redraws only when something else notifies the
     * adapter.
     */
    void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cancel_reason_list_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener is created per holder. Because the position is read from the tag, a
        // recycled holder reports the row it currently shows.
        holder.itemView.setOnClickListener(this::onItemClick);
        return holder;
    }

    void onItemClick(View v) {
        // The tag is the Integer position stored in onBindViewHolder.
        int position = (Integer)v.getTag();
        if (selectedPosition != position) {
            int previous = selectedPosition;
            selectedPosition = position;
            // Example: with row 0 selected, tapping row 2 sets previous to 0 and selectedPosition
            // to 2, and rows 0 and 2 are rebound with swapped icons.
            notifyItemChanged(previous); // 原选中项更新ui
            notifyItemChanged(position); // 更新ui，显示已选中状态
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (selectedPosition == position) { // 选中状态
            holder.mIvSelector.setImageResource(R.mipmap.ic_selected_32x32);
        } else {
            holder.mIvSelector.setImageResource(R.mipmap.ic_unselected_32x32);
        }
        holder.mTvReason.setText(reasons.get(position));
        // The position is stored on the row so that onItemClick can identify the tapped item.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is never asked to read from a
        // null list.
        return reasons != null && reasons.size() > 0 ? reasons.size() : 0;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_selector) ImageView mIvSelector; // 选中标志ImageView
        @Bind(R.id.tv_reason) TextView mTvReason; // 原因TextView

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
