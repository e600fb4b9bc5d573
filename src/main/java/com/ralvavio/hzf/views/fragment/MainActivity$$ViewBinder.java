/*
 * Wires MainActivity's bottom tab bar to its layout. bind looks up the content frame and the
 * image, label and row view of each of the five tabs, stores them in the activity's
 * package-private fields, and makes each row's taps call the activity's onClick; unbind nulls
 * those same fields. ButterKnife.bind in MainActivity finds this class by its name and calls bind
 * after setContentView, so the views must already be inflated.
 */
package com.ralvavio.hzf.views.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvavio.hzf.R;

public class MainActivity$$ViewBinder<T extends MainActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which throws when the id is missing from source,
     * and castView, which throws when the view is not the field's type; the quoted text names the
     * field in that error. Here source is the activity itself, so a layout lacking any of the
     * sixteen ids fails at bind time rather than later with a null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        target.content = finder.castView(finder.findRequiredView(source, R.id.content,
                "field 'content'"), R.id.content, "field 'content'");
        target.ivTab1 = finder.castView(finder.findRequiredView(source, R.id.iv_tab1,
                "field 'ivTab1'"), R.id.iv_tab1, "field 'ivTab1'");
        target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1,
                "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
        View _field_rl_tab1;
        // The row view is looked up once into a local because it serves both as the rlTab1 field
        // and as the view that gets the click listener, which is why the error text names both
        // uses.
        _field_rl_tab1 = finder.findRequiredView(source, R.id.rl_tab1,
                "field 'rlTab1' and method 'onClick'");
        target.rlTab1 = finder.castView(_field_rl_tab1, R.id.rl_tab1,
                "field 'rlTab1'");
        // The debouncing listener drops a repeat tap that arrives before the earlier one has been
        // handled, then forwards the row view to target.onClick, where its id picks the tab.
        _field_rl_tab1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTab2 = finder.castView(finder.findRequiredView(source, R.id.iv_tab2,
                "field 'ivTab2'"), R.id.iv_tab2, "field 'ivTab2'");
        target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2,
                "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
        View _field_rl_tab2;
        _field_rl_tab2 = finder.findRequiredView(source, R.id.rl_tab2,
                "field 'rlTab2' and method 'onClick'");
        target.rlTab2 = finder.castView(_field_rl_tab2, R.id.rl_tab2,
                "field 'rlTab2'");
        _field_rl_tab2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTab3 = finder.castView(finder.findRequiredView(source, R.id.iv_tab3,
                "field 'ivTab3'"), R.id.iv_tab3, "field 'ivTab3'");
        target.tvTab3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3,
                "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
        View _field_rl_tab3;
        _field_rl_tab3 = finder.findRequiredView(source, R.id.rl_tab3,
                "field 'rlTab3' and method 'onClick'");
        target.rlTab3 = finder.castView(_field_rl_tab3, R.id.rl_tab3,
                "field 'rlTab3'");
        _field_rl_tab3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTab4 = finder.castView(finder.findRequiredView(source, R.id.iv_tab4,
                "field 'ivTab4'"), R.id.iv_tab4, "field 'ivTab4'");
        target.tvTab4 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_4,
                "field 'tvTab4'"), R.id.tv_tab_4, "field 'tvTab4'");
        View _field_rl_tab4;
        _field_rl_tab4 = finder.findRequiredView(source, R.id.rl_tab4,
                "field 'rlTab4' and method 'onClick'");
        target.rlTab4 = finder.castView(_field_rl_tab4, R.id.rl_tab4,
                "field 'rlTab4'");
        _field_rl_tab4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Tab 5's row is bound before its image and label; the lookups do not depend on each
        // other, so this order has no effect.
        View _field_rl_tab5;
        _field_rl_tab5 = finder.findRequiredView(source, R.id.rl_tab5,
                "field 'rlTab5' and method 'onClick'");
        target.rlTab5 = finder.castView(_field_rl_tab5, R.id.rl_tab5,
                "field 'rlTab5'");
        _field_rl_tab5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTab5 = finder.castView(finder.findRequiredView(source, R.id.iv_tab5,
                "field 'ivTab5'"), R.id.iv_tab5, "field 'ivTab5'");
        target.tvTab5 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_5,
                "field 'tvTab5'"), R.id.tv_tab_5, "field 'tvTab5'");
    }

    /**
     * Nulls all sixteen fields that bind set, so the activity stops holding the views; the click
     * listeners on the row views are left in place.
     */
    @Override
    public void unbind(T target) {
        target.content = null;
        target.ivTab1 = null;
        target.tvTab1 = null;
        target.rlTab1 = null;
        target.ivTab2 = null;
        target.tvTab2 = null;
        target.rlTab2 = null;
        target.ivTab3 = null;
        target.tvTab3 = null;
        target.rlTab3 = null;
        target.ivTab4 = null;
        target.tvTab4 = null;
        target.rlTab4 = null;
        target.rlTab5 = null;
        target.ivTab5 = null;
        target.tvTab5 = null;
    }
}
