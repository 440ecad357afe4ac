/*
 * Shows StoreModel items as rows with picture, name, phone and address in a RecyclerView. All rows
 * share one StoreItemClickListener. Each row's StoreModel is stored as the item view's tag when
 * the row is bound. onItemClick reads that tag back and posts the store on the default EventBus,
 * wrapped in a StoreHolder.
 */
package com.elvalix.nurse.android.customer.view.store;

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
import com.elvalix.nurse.android.customer.bean.StoreHolder;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.model.StoreModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>服务门店列表Adapter</p>
 */
public class NsStoreListAdapter extends RecyclerView.Adapter<NsStoreListAdapter.ViewHolder> {

    /**
     * The list passed to setStores is held as is, and null means zero rows; changes only show
     * after the caller calls notifyDataSetChanged.
     */
    private List<StoreModel> mStores;

    private Context mContext;

    /**
     * 设置需要展示的门店列表
     *
     * @param stores 门店列表
     */
    void setStores(final List<StoreModel> stores) {
        this.mStores = stores;
    }

    NsStoreListAdapter(final Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_ns_store_list_item, parent, false);
        ViewHolder holder = new ViewHolder(layout);
        // 设置点击监听器
        holder.itemView.setOnClickListener(StoreItemClickListener.getInstance());
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // RecyclerView asks only for positions below getItemCount, so mStores is non-null here.
        StoreModel store = mStores.get(position);
        ImageLoader.load(mContext, holder.mIvStore, store.getImg());
        holder.mTvName.setText(store.getName());
        holder.mTvTel.setText(store.getTel());
        holder.mTvAddress.setText(store.getAddress());
        // The tag is set again on every bind because a recycled row may now show a different
        // store.
        holder.itemView.setTag(store);
    }

    @Override
    public int getItemCount() {
        return mStores == null ? 0 : mStores.size();
    }

    /**
     * 点击门店项
     *
     * @param view View
     */
    static void onItemClick(final View view) {
        // The cast relies on onBindViewHolder having stored a StoreModel as this view's tag.
        StoreModel store = (StoreModel) view.getTag();
        // 发送选中门店事件
        EventBus.getDefault().post(new StoreHolder(store));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // 门店图片
        @Bind(R.id.iv_store)
        ImageView mIvStore;
        // 门店名称
        @Bind(R.id.tv_name)
        TextView mTvName;
        // 门店电话
        @Bind(R.id.tv_mobile)
        TextView mTvTel;
        // 门店地址
        @Bind(R.id.tv_address)
        TextView mTvAddress;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
