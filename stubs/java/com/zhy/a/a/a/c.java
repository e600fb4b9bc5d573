// Stands in for the ViewHolder of zhy's base-rvadapter: the row's views looked up once by id,
// with chained setters.
package com.zhy.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public c(View itemView) {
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

    /**
     * setText
     */
    public c a(int viewId, String text) {
        ((TextView) view(viewId)).setText(text);
        return this;
    }

    /**
     * setImageResource
     */
    public c a(int viewId, int resId) {
        ((ImageView) view(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * setVisible: VISIBLE or GONE
     */
    public c a(int viewId, boolean visible) {
        view(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * setOnClickListener
     */
    public c a(int viewId, View.OnClickListener listener) {
        view(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * setBackgroundColor, a colour value
     */
    public c b(int viewId, int color) {
        view(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * setTextColor, a colour value
     */
    public c d(int viewId, int color) {
        ((TextView) view(viewId)).setTextColor(color);
        return this;
    }
}
