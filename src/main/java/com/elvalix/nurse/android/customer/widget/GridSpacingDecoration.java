package com.elvalix.nurse.android.customer.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距: 同一行的相邻两格之间留 horizontalSpacing(px), 相邻两行之间留 verticalSpacing(px);
 * 网格四周不留间距(由 RecyclerView 的 padding 负责)。不是 GridLayoutManager 时按单列处理。
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            column = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Each cell gives up the same total width, so all columns stay equally wide: for 3 columns
        // and 12px spacing the left/right offsets are 0/8, 4/4 and 8/0.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = row > 0 ? verticalSpacing : 0;
        outRect.bottom = 0;
    }

}
