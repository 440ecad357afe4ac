/*
 * Shows the user's coupons in a RecyclerView. Each row gets the amount, name and end date, plus a
 * status badge: hidden for unused coupons, a used icon for used ones, and an expired icon for any
 * other status. The list is supplied through setCoupons and read directly at bind time.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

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
import com.elvalix.nurse.android.customer.model.CouponModel;
import com.elvalix.nurse.android.customer.model.CouponStatus;
import com.elvalix.nurse.android.customer.util.StringUtils;

import java.util.List;

class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
	private Context context;
	/**
	 * Null until setCoupons is called; getItemCount then returns 0.
	 */
	private List<CouponModel> coupons;

	void setCoupons(List<CouponModel> coupons) {
		// Only replaces the reference, so the adapter must be notified before the view shows the
		// new list.
		this.coupons = coupons;
	}

	CouponListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context)
				.inflate(R.layout.layout_coupon_list_item, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CouponModel coupon = coupons.get(position);
		holder.mTvAmount.setText(coupon.getMoney());
		holder.mTvType.setText(coupon.getCouponName());
		// The end time is shown as a date only, for example 2020-01-31, with no time of day.
		holder.mTvValidPeriod.setText(
				StringUtils.formatTimestamp(coupon.getEndTime(), "yyyy-MM-dd"));

		if (CouponStatus.UNUSED.key.equals(coupon.getStatus())) {
			// Hiding the badge matters because a recycled holder may still show the icon from an
			// earlier coupon.
			holder.mIvStatus.setVisibility(View.GONE);
		} else if (CouponStatus.USED.key.equals(coupon.getStatus())) {
			holder.mIvStatus.setVisibility(View.VISIBLE);
			holder.mIvStatus.setImageResource(R.mipmap.ic_coupon_used);
		} else {
			holder.mIvStatus.setVisibility(View.VISIBLE);
			holder.mIvStatus.setImageResource(R.mipmap.ic_coupon_expired);
		}
	}

	@Override
	public int getItemCount() {
		return coupons == null ? 0 : coupons.size();
	}

	/**
	 * Item 的 View Holder
	 */
	protected static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_fee)
		TextView mTvAmount;
		@Bind(R.id.tv_type)
		TextView mTvType;
		@Bind(R.id.tv_valid_period)
		TextView mTvValidPeriod;

		@Bind(R.id.iv_status)
		ImageView mIvStatus;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
