/*
 * Wires the feedback screen's views into a FeedBackActivity: bind finds each required view by
 * resource id in the source and casts it into its field, and unbind clears those same two fields.
 */
package com.ralvavio.hzf.views.activity.setting;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout lacks that id,
        // so btn_submit and et_content must both exist.
        target.buttonSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'buttonSubmit'"), R.id.btn_submit, "field 'buttonSubmit'");
        target.editTextContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'editTextContent'"), R.id.et_content, "field 'editTextContent'");
    }

    @Override
    public void unbind(T target) {
        target.buttonSubmit = null;
        target.editTextContent = null;
    }
}
