// Stands in for the ViewHolder of zhy's base-rvadapter: the row's views looked up once by id,
// with chained setters.
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    private View view(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) view(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) view(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * VISIBLE or GONE
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        view(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        view(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        view(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) view(viewId)).setTextColor(color);
        return this;
    }
}
