/*
 * Extends the aunt list adapter so its rows can be swiped sideways to show an operate layout. When
 * the adapter is attached, it installs a SwipeItemTouchListener on the list and passes itself as
 * that listener's SwipeTouchAdapter. The listener then calls back getSwipeWidth to learn how far a
 * row may slide, and findViewHolder to map a touched view to its holder. Both callbacks depend on
 * the list stored at attach time.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvalix.nurse.android.customer.widget.SwipeItemTouchListener;

class AuntSwipeableListAdapter extends AuntListAdapter implements SwipeItemTouchListener.SwipeTouchAdapter {
	private RecyclerView recyclerView;
	private SwipeItemTouchListener swipeListener;
	
	AuntSwipeableListAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
		// Every holder this adapter creates shows its operate layout, and that layout's width sets
		// the swipe distance.
		viewHolder.mLayoutOperate.setVisibility(View.VISIBLE);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Stored because findViewHolder needs the list; it stays null until the adapter is
		// attached.
		this.recyclerView = recyclerView;
		// The listener keeps this adapter, so each swipe goes through getSwipeWidth and
		// findViewHolder below.
		swipeListener = new SwipeItemTouchListener(this.recyclerView.getContext(), this);
		this.recyclerView.addOnItemTouchListener(swipeListener);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Taken off again, so a list the adapter is attached to anew handles each swipe once.
		recyclerView.removeOnItemTouchListener(swipeListener);
	}

	@Override
	public int getSwipeWidth(RecyclerView.ViewHolder viewHolder) {
		if (viewHolder instanceof ViewHolder) {
			// Uses the declared layout width, not the measured one; for example, a layout declared
			// 120px wide lets the row slide 120 pixels.
			return ((ViewHolder) viewHolder).mLayoutOperate.getLayoutParams().width;
		}
		// A holder of any other type gets 0 as its swipe width.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder findViewHolder(View view) {
		// RecyclerView throws here if the view is not a direct child of this list.
		return this.recyclerView.getChildViewHolder(view);
	}
}
