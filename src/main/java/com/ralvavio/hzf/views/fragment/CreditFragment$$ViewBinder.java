/*
 * Binds and releases CreditFragment's recycler view field through ButterKnife: bind looks up the
 * required rlv_recycle view in the source and casts it into mRecycleView, and unbind sets that
 * field back to null.
 */
package com.ralvavio.hzf.views.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class CreditFragment$$ViewBinder<T extends CreditFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_recycle, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.rlv_recycle, "field 'mRecycleView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycleView = null;
    }

}
