/*
 * Swaps visibility between itself and a separate empty view. Whenever its adapter is set, or
 * reports a full change, an insertion or a removal, it checks the item count. With no items it
 * shows the empty view and hides itself; otherwise it does the reverse.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * A full change and item range insertions or removals all refresh the empty state.
     */
    private AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect at the next data change or setAdapter call.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adap) {
        // Unregisters from the old adapter first, so the one observer never follows two adapters.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        if (adap != null) {
            adap.registerAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adap);
        // Runs after super.setAdapter so that getAdapter returns the new adapter. With no empty
        // view, or with a null adapter, both views keep their current visibility.
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;

            emptyView.setVisibility(showEmptyView ? VISIBLE : GONE);
            setVisibility(showEmptyView ? GONE : VISIBLE);
        }
    }
}
