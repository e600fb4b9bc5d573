/*
 * Binds the six views of the settings screen into a MoreActivity. bind resolves each required view
 * by resource id in the source, casts it to its field's type and assigns it. unbind sets the same
 * six fields back to null.
 */
package com.ralvavio.hzf.views.activity.setting;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.buttonExit = finder.castView(finder.findRequiredView(source, R.id.btn_exit, "field 'buttonExit'"), R.id.btn_exit, "field 'buttonExit'");
        target.relativeLayoutAbout = finder.castView(finder.findRequiredView(source, R.id.rl_more_about, "field 'relativeLayoutAbout'"), R.id.rl_more_about, "field 'relativeLayoutAbout'");
        target.relativeLayoutFeedback = finder.castView(finder.findRequiredView(source, R.id.rl_more_feedback, "field 'relativeLayoutFeedback'"), R.id.rl_more_feedback, "field 'relativeLayoutFeedback'");
        target.relativeLayoutHelp = finder.castView(finder.findRequiredView(source, R.id.rl_more_help, "field 'relativeLayoutHelp'"), R.id.rl_more_help, "field 'relativeLayoutHelp'");
        target.relativeLayoutModify = finder.castView(finder.findRequiredView(source, R.id.rl_more_modify, "field 'relativeLayoutModify'"), R.id.rl_more_modify, "field 'relativeLayoutModify'");
        // tvVersion is bound like the others; MoreActivity writes the app version name into it
        // during onCreate.
        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    }

    /**
     * unbind has to clear every field that bind sets, so a view added to bind needs a matching
     * null assignment here.
     */
    @Override
    public void unbind(T target) {
        target.buttonExit = null;
        target.relativeLayoutAbout = null;
        target.relativeLayoutFeedback = null;
        target.relativeLayoutHelp = null;
        target.relativeLayoutModify = null;
        target.tvVersion = null;
    }
}
