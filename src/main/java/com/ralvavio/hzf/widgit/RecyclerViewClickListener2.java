/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Every intercepted
 * event is fed to a GestureDetector, whose tap and long-press handlers find the child view under
 * the touch point and report it to the listener with its adapter position. Touches that miss every
 * child, or come with no listener set, produce no callback.
 */
package com.ralvavio.hzf.widgit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * recyclerview 单击/长按事件监听
 */

public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    OnItemClickListener mListener;

    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                //单击（按下后抬起）结束时触发
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Returning true only on a hit makes onInterceptTouchEvent claim that event for
                // the RecyclerView instead of passing it to the child.
                if (child != null && mListener != null) {
                    // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a child
                    // whose item is being removed, so listeners may receive -1.
                    mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }
            @Override
            public void onLongPress(MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if(child!=null&&mListener!=null){
                    mListener.onItemLongClick(child,recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector returns false for most events, so scrolling and child touches go on
        // normally.
        return mGestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty because gestures are handled only while intercepting.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
