// Stands in for CommonAdapter of zhy's base-rvadapter: every row is inflated from one layout
// and filled by convert.
package com.zhy.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;

import java.util.List;

public abstract class a_2<T> extends c_2<T> {
    private final int mLayoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        c holder = new c(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(c holder, T t, int position);
}
