/*
 * Shows filter condition strings in a RecyclerView and marks every row whose string equals the
 * stored selection with orange text and a visible check icon. Each bound row keeps its string as
 * the item view's tag. A tap reads that tag back, stores it as the new selection, redraws all rows
 * and reports the value to the listener. The items, the selection and the listener are set from
 * outside through package-private setters, and none of these setters redraws the list by itself.
 */
package com.elvalix.nurse.android.customer.view.aunt;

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
import com.elvalix.nurse.android.customer.util.StringUtils;

import java.util.List;

/**
 * 描述：阿姨筛选条件列表适配器
 */
class AuntConditionListAdapter extends RecyclerView.Adapter<AuntConditionListAdapter.ViewHolder> {

	/**
	 * The current choice; it is changed by taps and by setSelected, and onBindViewHolder compares
	 * each row's string against it.
	 */
	private String selectedValue;
	private Context context;
	private List<String> items;
	private ConditionSelectListener listener;

	/**
	 * Does not refresh the rows; the caller must request a redraw, as the popup's selectCondition
	 * does.
	 */
	void setSelected(String selected) {
		this.selectedValue = selected;
	}

	/**
	 * The list is kept by reference and not redrawn here; getItemCount and onBindViewHolder read
	 * it on the next layout pass.
	 */
	void setItems(List<String> items) {
		this.items = items;
	}

	void setListener(ConditionSelectListener listener) {
		this.listener = listener;
	}

	interface ConditionSelectListener {
		void onConditionSelected(String value);
	}

	AuntConditionListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.layout_aunt_condition_list_item, parent, false);
		ViewHolder holder = new ViewHolder(view);
		// One listener per holder is enough because the tapped value comes from the view's tag,
		// which is updated each time the holder is rebound.
		holder.itemView.setOnClickListener(this::onItemClick);
		return holder;
	}

	/**
	 * 列表项点击事件监听 - 用户选择了某个筛选条件
	 *
	 * @param view 列表项
	 */
	void onItemClick(View view) {
		// The tag is the string stored for this row in onBindViewHolder.
		String value = (String) view.getTag();

		// A tap on the row that is already selected is dropped, so nothing is redrawn and the
		// listener is not called. For example, with "A" selected, tapping "A" returns here and
		// tapping "B" continues.
		if (!StringUtils.isEmpty(selectedValue) && selectedValue.equals(value))
			return;

		selectedValue = value;
		// Every row is redrawn because both the old and the new selected row change their look;
		// the listener is called only after the selection is stored.
		notifyDataSetChanged();

		if (listener != null)
			listener.onConditionSelected(value);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String value = items.get(position);

		holder.mTvCondition.setText(value);
		// An empty selection marks no row; if the list holds the same string twice, both rows are
		// marked.
		boolean selected = StringUtils.isNotEmpty(selectedValue) && selectedValue.equals(value);
		holder.mTvCondition.setTextColor(selected ?
				context.getResources().getColor(R.color.color_orange)
				: context.getResources().getColor(R.color.color_black));
		holder.mIvChecked.setVisibility(selected ? View.VISIBLE : View.GONE);
		// The tag is set on every bind, so a recycled holder reports the string it currently
		// shows.
		holder.itemView.setTag(value);
	}

	@Override
	public int getItemCount() {
		// Until setItems is called, or when it is given null, the list shows no rows.
		return items == null ? 0 : items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.tv_condition)
		TextView mTvCondition;
		@Bind(R.id.iv_checked)
		ImageView mIvChecked;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
