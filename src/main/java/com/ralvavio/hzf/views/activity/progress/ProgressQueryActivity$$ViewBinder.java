/*
 * Copies the two views the progress screen uses from its layout into the activity's fields, and
 * clears them again in unbind. onCreate uses both fields, so they are null until bind has run.
 */
package com.ralvavio.hzf.views.activity.progress;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class ProgressQueryActivity$$ViewBinder<T extends ProgressQueryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source) {
        View view;
        // The quoted description names the field in the failure message if a lookup or cast fails.
        view = finder.findRequiredView(source,R.id.rv_progress,"field 'recyclerView'");
        target.recyclerView =finder.castView(view,R.id.rv_progress,"field 'recyclerView'");
        view = finder.findRequiredView(source,R.id.swipe_refresh_layout,"field 'swipeRefreshLayout'");
        target.swipeRefreshLayout =finder.castView(view,R.id.swipe_refresh_layout,"field 'swipeRefreshLayout'");
    }
    @Override
    public void unbind(T target){
        target.recyclerView =null;
        target.swipeRefreshLayout =null;
    }
}
