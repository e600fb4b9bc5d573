/*
 * Item decoration for RecyclerView lists that draws thin separators. getItemOffsets reserves one
 * pixel after each item. onDraw then paints a 1px grey rectangle into exactly that gap, spanning
 * the list's padded width or height. Both methods branch on the orientation given to the
 * constructor.
 */
package com.ralvavio.hzf.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px line after each visible child: below it for VERTICAL lists, to its right for
 * HORIZONTAL ones. The line's space is reserved through the item offsets.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Opaque light grey, set once and reused by every draw.
        mPaint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is handled as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // One pixel below each item, matching the rectangle from child.getBottom() to
            // child.getBottom() + 1 in onDraw.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are drawn, so off-screen items cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
