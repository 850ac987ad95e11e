/*
 * Adds spacing around RecyclerView items and picks the rule from the layout manager. For grids,
 * the horizontal spacing is split across the columns so that each gap between items equals
 * spacing; for lists, every item gets spacing on both sides. verticalSpacing goes between rows,
 * and with includeEdge it also goes above the first row and below every item. Any other layout
 * manager gets no offsets.
 */
package app.games;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int spacing, int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position

        // GridLayoutManager is tested before LinearLayoutManager because it extends it; in the
        // other order, grids would get the list rule.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is position modulo spanCount, which holds only while each item spans a
            // single column.
            int column = position % spanCount; // item column
            setGridOffsets(outRect, position, column, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Staggered items are not placed by position, so the column comes from the span index
            // the layout assigned.
            int column = layoutParams.getSpanIndex();
            setGridOffsets(outRect, position, column, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = spacing;
            outRect.right = spacing;
            // With includeEdge, every item gets bottom spacing and the first also gets top
            // spacing. Without it, only items after the first get top spacing, so spacing falls
            // only between items.
            if (includeEdge) {
                if (position == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else if (position > 0) {
                outRect.top = verticalSpacing;
            }
        }
    }

    private void setGridOffsets(Rect outRect, int position, int column, int spanCount) {
        if (includeEdge) {
            // Example with spacing 30 and 3 columns: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30. The outer edges get 30, and each inner gap (10+20 or 20+10) is
            // also 30.
            outRect.left = spacing * (spanCount - column) / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = spacing * (column + 1) / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row, positions below spanCount, gets top spacing.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // With the same numbers and no edges, left is 0, 10, 20 and right is 20, 10, 0. The
            // outer edges stay at 0 and each inner gap is 30.
            outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing * (spanCount - 1 - column) / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
