/*
 * Shows AddressModel rows in a RecyclerView and reports row taps, edit taps and delete taps to one
 * OnAddressActionListener. Each bind stores the row's model as a tag on the row, edit and delete
 * views, and the click listeners read the model back from the tapped view. Once attached, the
 * adapter registers a SwipeItemTouchListener that asks it for each row's swipe width and for the
 * holder under a touched child.
 */
package com.elvalix.nurse.android.customer.view.user.address;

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
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.widget.SwipeItemTouchListener;

import java.util.List;

/**
 * 地址列表适配器
 */
class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder>
		implements SwipeItemTouchListener.SwipeTouchAdapter {

	private Context context;
	private List<AddressModel> addressList;
	private OnAddressActionListener listener;
	/**
	 * This is the vertical gap in pixels: 16dp converted once at construction for this context's
	 * density.
	 */
	private int itemSpacing;

	/**
	 * This is set in onAttachedToRecyclerView, and findViewHolder needs it, so findViewHolder must
	 * not be called before attach.
	 */
	private RecyclerView recyclerView;

	AddressListAdapter(Context context) {
		this.context = context;
		itemSpacing = DensityUtil.dp2px(this.context, 16.0F);
	}

	public void setListener(OnAddressActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The list is held as given, and a null list shows zero rows.
	 */
	void setAddressList(List<AddressModel> addressList) {
		this.addressList = addressList;
	}

	@Override
	public int getItemCount() {
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context)
				.inflate(R.layout.layout_address_list_item, parent, false);
		ViewHolder holder = new ViewHolder(convertView);
		// Listeners are attached once per holder; the row model comes from the view tags set in
		// onBindViewHolder.
		holder.itemView.setOnClickListener(AddressClickListener.create(this));
		holder.mLayoutEdit.setOnClickListener(AddressEditClickListener.create(this));
		holder.mLayoutDelete.setOnClickListener(AddressDeleteClickListener.create(this));
		return holder;
	}

	/**
	 * The listener must be set before any click. The tag is the model bound to this view's current
	 * position.
	 */
	void onItemClick(View view) {
		AddressModel model = (AddressModel) view.getTag();
		listener.onAddressSelected(model);
	}

	void onDeleteClick(View view) {
		AddressModel model = (AddressModel) view.getTag();
		listener.onAddressDelete(model);
	}

	void onEditClick(View view) {
		AddressModel model = (AddressModel) view.getTag();
		listener.onAddressEdit(model);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Holders are recycled, so every text, image, margin and tag below is reset on each bind.
		AddressModel model = addressList.get(position);
		holder.mTvVillage.setText(model.getVillage());
		holder.mTvAddress.setText(model.getDetailAddress());
		holder.mIvDefaultAddress.setImageResource(
				model.getIsDefault() ? R.mipmap.ic_selected_40x40 : R.mipmap.ic_unselected_40x40);

		// 通过LayoutParams设置间距
		RecyclerView.LayoutParams params =
				(RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		// The first row gets spacing above and below, and other rows only below, so the top edge
		// and every gap equal itemSpacing, for example 32px at density 2.
		if (position == 0) {
			params.setMargins(0, itemSpacing, 0, itemSpacing);
		} else {
			params.setMargins(0, 0, 0, itemSpacing);
		}

		// Tags are refreshed here so the holder's fixed click listeners act on the row now shown.
		holder.itemView.setTag(model);
		holder.mLayoutEdit.setTag(model);
		holder.mLayoutDelete.setTag(model);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
		// The swipe listener gets this adapter as its SwipeTouchAdapter, so it calls back
		// getSwipeWidth and findViewHolder.
		this.recyclerView.addOnItemTouchListener(
				new SwipeItemTouchListener(this.recyclerView.getContext(), this));
	}

	@Override
	public int getSwipeWidth(RecyclerView.ViewHolder viewHolder) {
		// The swipe distance is the delete area's layout width, and holders of any other type
		// report 0.
		return viewHolder instanceof AddressListAdapter.ViewHolder
				? ((AddressListAdapter.ViewHolder) viewHolder).mLayoutDelete.getLayoutParams().width
				: 0;
	}

	@Override
	public RecyclerView.ViewHolder findViewHolder(View child) {
		return recyclerView.getChildViewHolder(child);
	}

	/**
	 * These static entry points pass a click from a view to the matching instance handler above.
	 */
	static void forwardItemClick(AddressListAdapter adapter, View view) {
		adapter.onItemClick(view);
	}

	static void forwardDeleteClick(AddressListAdapter adapter, View view) {
		adapter.onDeleteClick(view);
	}

	static void forwardEditClick(AddressListAdapter adapter, View view) {
		adapter.onEditClick(view);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.iv_default_address) ImageView mIvDefaultAddress;
		@Bind(R.id.tv_village) TextView mTvVillage;
		@Bind(R.id.tv_address) TextView mTvAddress;
		@Bind(R.id.layout_edit) View mLayoutEdit;
		@Bind(R.id.layout_delete) View mLayoutDelete;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 地址列表监听器
	 */
	public interface OnAddressActionListener {
		void onAddressSelected(AddressModel address);
		void onAddressDelete(AddressModel address);
		void onAddressEdit(AddressModel address);
	}
}
