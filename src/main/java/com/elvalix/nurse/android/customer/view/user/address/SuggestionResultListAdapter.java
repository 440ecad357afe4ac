/*
 * Shows Baidu address suggestions in a RecyclerView, one row per SuggestionInfo, and reports the
 * row the user taps. onBindViewHolder stores each suggestion as its row view's tag. The single
 * click listener set in onCreateViewHolder reads that tag back in handleItemClick and hands it to
 * the SuggestionSelectListener.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.elvalix.nurse.android.customer.R;

import java.util.List;
import java.util.Locale;

class SuggestionResultListAdapter extends RecyclerView.Adapter<SuggestionResultListAdapter.ViewHolder> {
	private Context context;
	/**
	 * Stays null until setSuggestions is called; getItemCount then reports 0, so nothing is bound.
	 */
	private List<SuggestionResult.SuggestionInfo> suggestions;

	public interface SuggestionSelectListener {
		void onSuggestionSelected(SuggestionResult.SuggestionInfo suggestion);
	}

	private SuggestionSelectListener listener;

	public void setListener(SuggestionSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only replaces the list reference. The RecyclerView shows the new rows after the adapter is
	 * notified of the change.
	 */
	void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}

	SuggestionResultListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context)
				.inflate(R.layout.layout_suggestion_result_list_item, parent, false);
		ViewHolder vh = new ViewHolder(itemView);
		// The listener is attached once per holder rather than on each bind. It finds the item
		// from the tag, so recycled rows report their current suggestion.
		vh.itemView.setOnClickListener(SuggestionItemClickListener.create(this));
		return vh;
	}

	// The clicked item view carries its suggestion as tag (set in onBindViewHolder)
	void handleItemClick(View view) {
		SuggestionResult.SuggestionInfo suggestion =
				(SuggestionResult.SuggestionInfo) view.getTag();
		// A listener must be set through setListener before any row can be clicked.
		listener.onSuggestionSelected(suggestion);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		SuggestionResult.SuggestionInfo suggestion = suggestions.get(position);
		// With key K, city C and district D, the row reads "K（CD）", using full-width parentheses
		// and no separator between city and district.
		holder.mTvAddress.setText(String.format(Locale.getDefault(), "%s（%s%s）", suggestion.key,
				suggestion.city, suggestion.district));
		// The tag is rewritten on every bind, so a recycled view never keeps an earlier row's
		// suggestion.
		holder.itemView.setTag(suggestion);
	}

	@Override
	public int getItemCount() {
		return suggestions != null ? suggestions.size() : 0;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_address)
		TextView mTvAddress;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
