/*
 * Looks up four views in the activity's layout by id and assigns them to the activity's
 * package-visible fields, then sets those same fields back to null on unbind so the activity stops
 * holding the views.
 */
package com.ralvavio.hzf.views.activity.commisson;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class RecommandListActivity$$ViewBinder<T extends RecommandListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T   target, Object source) {
        View view;
        // Each lookup is required, so a missing id makes the finder fail, and the quoted text
        // names the field in that failure message; castView then returns the view as the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.rv_products, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_products, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.but_share, "field 'but_share'");
        target.but_share = finder.castView(view, R.id.but_share, "field 'but_share'");
        view = finder.findRequiredView(source, R.id.but_reflect, "field 'buttonWithdraw'");
        target.buttonWithdraw = finder.castView(view, R.id.but_reflect, "field 'buttonWithdraw'");
    }

    @Override
    public void unbind(T   target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.but_share = null;
        target.buttonWithdraw = null;
    }
}
