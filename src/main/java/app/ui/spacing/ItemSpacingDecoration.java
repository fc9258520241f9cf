/*
 * Adds a gap after each RecyclerView item except the last: below items in a vertical list and to
 * the right in a horizontal one. Any other orientation value falls back to vertical.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用于给RecyclerView设置分割线
 */

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    public final int spacing;

    public ItemSpacingDecoration(int orientation, int spacing) {
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            this.orientation = RecyclerView.VERTICAL;
        } else {
            this.orientation = orientation;
        }
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (orientation == RecyclerView.VERTICAL) {
            // The position != 0 test keeps the gap on a single-item list, where position 0 is also
            // itemCount - 1; with three items, positions 0 and 1 get spacing and 2 does not.
            if (position != 0 && position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        } else {
            if (position != 0 && position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
