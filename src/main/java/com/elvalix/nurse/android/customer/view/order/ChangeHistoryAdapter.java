/*
 * Feeds a RecyclerView with one row per AuntBaseModel record. onCreateViewHolder inflates a row
 * and attaches a click handler, and onBindViewHolder copies one record's fields into that row's
 * views. Binding also stores the record's aunt id as the row's tag. A click reads that tag back
 * and opens the detail screen for that id, so the click handler depends on the tag written during
 * binding. One circular image transform is built in the constructor and shared by every row.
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
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import java.util.List;
import java.util.Locale;

class ChangeHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load portraits and start the detail screen.
     */
    private Context context;
    private ImageLoader.CircleTransform transform; // 形象（照片）变换器
    /**
     * Null until setItems is called. setItems only swaps the reference and does not refresh the
     * list by itself.
     */
    private List<AuntBaseModel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter hands out comes from
        // createItemViewHolder.
        bindItem((ChangeHistoryAdapter.ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setItems(List<AuntBaseModel> items) {
        this.items = items;
    }

    /**
     * The portrait transform uses a light gray border 0.5dp wide, converted to pixels for the
     * current screen.
     */
    public ChangeHistoryAdapter(Context context) {
        this.context = context;
        // 初始化圆形变换器
        transform = new ImageLoader.CircleTransform(
                context.getResources().getColor(R.color.color_light_gray),
                DensityUtil.dp2px(context, 0.5f));
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_change_history_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder, not on every bind. It reads the tag when the
        // click happens, so it follows whichever record the recycled row currently shows.
        holder.itemView.setOnClickListener(this::openAuntDetail);
        return holder;
    }

    /**
     * 打开阿姨详情页面
     */
    void openAuntDetail(View view) {
        // The tag is the value bindItem stored from getAuntId for this row.
        String id = (String) view.getTag();
        AuntDetailActivity.start(context, id);
    }

    public void bindItem(ViewHolder holder, int position) {
        // position must lie inside the current list, which cannot be null once rows exist because
        // getItemCount is 0 for a null list.
        AuntBaseModel item = items.get(position);
        // 设置头像（照片），并指定占位图
        ImageLoader.loadTransformedWithError(context, holder.mIvPortrait,
                item.getAvatar(), transform,
                R.mipmap.ic_aunt_portrait_placeholder);
        // 设置阿姨名称
        holder.mTvAunt.setText(item.getName());
        // 设置籍贯
        holder.mTvNativePlace.setText(String.format(Locale.getDefault(),
                "%s人", item.getNativePlace()));
        // 设置年龄
        holder.mTvAge.setText(item.getAge());
        // 设置订单号
        holder.mTvOrderNumber.setText(item.getOrderNumber());
        // 设置评分
        holder.mPickerScore.setScoreStr(item.getScore());
        // 设置客户经理
        holder.mTvCustomerManager.setText(item.getManagerName());
        // 设置变更时间
        holder.mTvChangeTime.setText(StringUtils.formatTimestamp(
                item.getChangeTime(), "yyyy-MM-dd"));
        // 设置是否已入职
        holder.mTvEmployed.setText(item.getIsEmployed());
        // item 绑定ID
        holder.itemView.setTag(item.getAuntId());
    }

    @Override
    public int getItemCount() {
        // A null list means no rows instead of a crash.
        return items != null ? items.size() : 0;
    }

    /**
     * 变更记录项条目 ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_portrait)
        ImageView mIvPortrait;
        @Bind(R.id.tv_aunt)
        TextView mTvAunt;
        @Bind(R.id.tv_native_place)
        TextView mTvNativePlace;
        @Bind(R.id.tv_age)
        TextView mTvAge;
        @Bind(R.id.tv_order_number)
        TextView mTvOrderNumber;
        @Bind(R.id.picker_score)
        CustomScorePicker mPickerScore;
        @Bind(R.id.tv_customer_manager)
        TextView mTvCustomerManager;
        @Bind(R.id.tv_change_time)
        TextView mTvChangeTime;
        @Bind(R.id.tv_employed)
        TextView mTvEmployed;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so they are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

}
