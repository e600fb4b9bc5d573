/*
 * Draws the line_divider drawable across the list's padded width under each attached child, on top
 * of the item content. The two-argument constructor can leave out the divider under the last
 * attached child. No item offsets are set, so each line overlaps the space below its child instead
 * of getting room of its own.
 */
package com.ralvavio.hzf.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvavio.hzf.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private boolean lastDivider = true;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    public SimpleDividerItemDecoration(Context context, boolean lastDivider) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        this.lastDivider = lastDivider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // With lastDivider false, 5 children draw 4 lines, and 0 children give a bound of -1, so
        // none are drawn. "Last" means the last attached view, not the adapter's last item.
        for (int i = 0; i < (lastDivider ? childCount : childCount - 1); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
