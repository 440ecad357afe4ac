/*
 * Adapter for the demand history list. The activity hands it a list through setDemands, and
 * onBindViewHolder fills each row with the demand's type, status, date and address. A tap posts
 * that row's demand on the default EventBus as a DemandHolder for the activity to open. Each row
 * stores its own demand as the view tag at bind time, which is how the shared static click handler
 * knows which demand was tapped.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.DemandHolder;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.model.DemandModel;
import com.elvalix.nurse.android.customer.model.DemandStatus;
import com.elvalix.nurse.android.customer.model.DemandType;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 需求历史列表 Adapter
 */
class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; null until the first successful load, which getItemCount
     * counts as zero rows.
     */
    private List<DemandModel> mDemands;

    /* package */ void setDemands(List<DemandModel> demands) {
        mDemands = demands;
    }

    /* package */ DemandListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_demand_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // The listener is set once, when the holder is created. Because it reads the tag rather
        // than a position, a recycled row reports whatever demand it was last bound to.
        holder.itemView.setOnClickListener(DemandListAdapter::onItemClick);

        return holder;
    }

    static void onItemClick(View view) {
        DemandModel demand = (DemandModel) view.getTag();
        EventBus.getDefault().post(
                new DemandHolder(demand)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DemandModel demand = mDemands.get(position);

        // Type and status go through Integer.valueOf and are looked up as keys in DemandType and
        // DemandStatus to get their display text.
        holder.mTvType.setText(DemandType.getValueByKey(
                Integer.valueOf(demand.getType())
        ));
        holder.mTvStatus.setText(DemandStatus.getValueByKey(
                Integer.valueOf(demand.getStatus()))
        );
        // Only the date part is shown, formatted as yyyy-MM-dd.
        holder.mTvTime.setText(StringUtils.formatTimestamp(
                demand.getTime(), "yyyy-MM-dd")
        );
        holder.mTvAddress.setText(demand.getAddress());
        // Setting the tag on every bind keeps it in step with the row's current demand for
        // onItemClick.
        holder.itemView.setTag(demand);
    }

    @Override
    public int getItemCount() {
        return mDemands == null ? 0 : mDemands.size();
    }

    /* package */ static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_address)
        TextView mTvAddress;

        /**
         * ButterKnife.bind fills the four TextView fields from itemView, so they are ready before
         * the first onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
