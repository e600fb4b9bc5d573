/*
 * Copies the activity's layout views into its fields and clears them again. bind looks up each of
 * eleven ids in source, casts the view to the field's declared type and assigns it. unbind sets
 * the same eleven fields to null. The activity's click handlers and submit read these fields, so
 * they only work between the two calls.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

/**
 * ButterKnife finds this class by the target's class name plus the $$ViewBinder suffix, so the two
 * names must keep matching.
 */
public class FashMoneyActivity$$ViewBinder<T extends FashMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from source, and the quoted field text
        // goes into that error message. castView fails the same way if the view is not of the
        // field's type.
        target.imageViewdiyawu = finder.castView(finder.findRequiredView(source, R.id.id_iv_diyawu, "field 'imageViewdiyawu'"), R.id.id_iv_diyawu, "field 'imageViewdiyawu'");
        target.imageViewdiyawu2 = finder.castView(finder.findRequiredView(source, R.id.id_iv_diyawu2, "field 'imageViewdiyawu2'"), R.id.id_iv_diyawu2, "field 'imageViewdiyawu2'");
        target.ed_money = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'ed_money'"), R.id.et_money, "field 'ed_money'");
        target.ed_yongtu = finder.castView(finder.findRequiredView(source, R.id.et_yongtu, "field 'ed_yongtu'"), R.id.et_yongtu, "field 'ed_yongtu'");
        target.ed_diyawu = finder.castView(finder.findRequiredView(source, R.id.et_diyawu, "field 'ed_diyawu'"), R.id.et_diyawu, "field 'ed_diyawu'");
        target.ed_didian = finder.castView(finder.findRequiredView(source, R.id.et_suozaidi, "field 'ed_didian'"), R.id.et_suozaidi, "field 'ed_didian'");
        target.tv_moneyTime = finder.castView(finder.findRequiredView(source, R.id.id_tv_moenytime2, "field 'tv_moneyTime'"), R.id.id_tv_moenytime2, "field 'tv_moneyTime'");
        target.ed_note = finder.castView(finder.findRequiredView(source, R.id.et_note, "field 'ed_note'"), R.id.et_note, "field 'ed_note'");
        target.buttonCommit = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'buttonCommit'"), R.id.btn_commit, "field 'buttonCommit'");
        // The CheckBox field is bound to the id id_tv_shenming, so the view with that id in the
        // layout must be a CheckBox for the cast to pass.
        target.cb_yuyue = finder.castView(finder.findRequiredView(source, R.id.id_tv_shenming, "field 'cb_yuyue'"), R.id.id_tv_shenming, "field 'cb_yuyue'");
        target.textViewStatement = finder.castView(finder.findRequiredView(source, R.id.make_sentment, "field 'textViewStatement'"), R.id.make_sentment, "field 'textViewStatement'");
    }

    @Override
    public void unbind(T target) {
        // After this every bound field is null, so click handling or submit running later
        // would fail on them.
        target.imageViewdiyawu = null;
        target.imageViewdiyawu2 = null;
        target.ed_money = null;
        target.ed_yongtu = null;
        target.ed_diyawu = null;
        target.ed_didian = null;
        target.tv_moneyTime = null;
        target.ed_note = null;
        target.buttonCommit = null;
        target.cb_yuyue = null;
        target.textViewStatement = null;
    }
}
