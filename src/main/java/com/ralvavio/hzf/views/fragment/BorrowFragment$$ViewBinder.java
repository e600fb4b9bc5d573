/*
 * Connects fifteen fields of BorrowFragment to views in its inflated layout and later releases
 * them. ButterKnife calls bind with the root view as source when the fragment calls
 * ButterKnife.bind, and calls unbind when the fragment calls ButterKnife.unbind from
 * onDestroyView. The fields are therefore usable only between those two calls. Each field pairs
 * one resource id with a description string that names the field in error messages.
 */
package com.ralvavio.hzf.views.fragment;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class BorrowFragment$$ViewBinder<T extends BorrowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each assignment asks the finder for a view that must exist under the given id, then casts it
   * to the declared type of the target field. A missing id or a view of the wrong type makes
   * ButterKnife throw with the quoted field description, so a layout mismatch shows up at bind
   * time rather than as a null field later.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mCycleViewPager = finder.castView(
        finder.findRequiredView(source, R.id.cycle_view, "field 'mCycleViewPager'"),
         R.id.cycle_view, "field 'mCycleViewPager'");
    target.rlMyCheck = finder.castView(
        finder.findRequiredView(source, R.id.rl_my_check, "field 'rlMyCheck'"),
         R.id.rl_my_check, "field 'rlMyCheck'");
    target.rlProgressQuery = finder.castView(
        finder.findRequiredView(source, R.id.rl_progress_query, "field 'rlProgressQuery'"),
         R.id.rl_progress_query, "field 'rlProgressQuery'");
    target.rlTodaySign = finder.castView(
        finder.findRequiredView(source, R.id.rl_today_sign, "field 'rlTodaySign'"),
         R.id.rl_today_sign, "field 'rlTodaySign'");
    target.tvAnnounce = finder.castView(
        finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'"),
         R.id.tv_announce, "field 'tvAnnounce'");
    // Field names and ids need not match: tvxunhuan reads tv_fashxunhuan and ivxunhuan below reads
    // iv_profile_4. Renaming a layout id means editing both the id and its description string
    // here.
    target.tvxunhuan = finder.castView(
        finder.findRequiredView(source, R.id.tv_fashxunhuan, "field 'tvxunhuan'"),
         R.id.tv_fashxunhuan, "field 'tvxunhuan'");
    target.ivxunhuan = finder.castView(
        finder.findRequiredView(source, R.id.iv_profile_4, "field 'ivxunhuan'"),
         R.id.iv_profile_4, "field 'ivxunhuan'");
    target.ivFashxunhuan = finder.castView(
        finder.findRequiredView(source, R.id.iv_fashxunhuan, "field 'ivFashxunhuan'"),
         R.id.iv_fashxunhuan, "field 'ivFashxunhuan'");
    target.tvxianjingfenqi = finder.castView(
        finder.findRequiredView(source, R.id.tv_cachfenqi, "field 'tvxianjingfenqi'"),
         R.id.tv_cachfenqi, "field 'tvxianjingfenqi'");
    target.ivxiangjingfenqi = finder.castView(
        finder.findRequiredView(source, R.id.iv_iv_profile_5, "field 'ivxiangjingfenqi'"),
         R.id.iv_iv_profile_5, "field 'ivxiangjingfenqi'");
    target.ivCachfenqi = finder.castView(
        finder.findRequiredView(source, R.id.iv_cachfenqi, "field 'ivCachfenqi'"),
         R.id.iv_cachfenqi, "field 'ivCachfenqi'");
    target.RelativelayoutKuaisu = finder.castView(
        finder.findRequiredView(source, R.id.Relativelayout_kuaisu, "field 'RelativelayoutKuaisu'"),
         R.id.Relativelayout_kuaisu, "field 'RelativelayoutKuaisu'");
    target.RelativelayoutXunhuan = finder.castView(
        finder.findRequiredView(source, R.id.Relativelayout_xunhuan, "field 'RelativelayoutXunhuan'"), 
        R.id.Relativelayout_xunhuan, "field 'RelativelayoutXunhuan'");
    target.RelativelayoutCash = finder.castView(
        finder.findRequiredView(source, R.id.Relativelayout_cash, "field 'RelativelayoutCash'"),
         R.id.Relativelayout_cash, "field 'RelativelayoutCash'");
    target.RelativelayoutYuyue = finder.castView(
        finder.findRequiredView(source, R.id.Relativelayout_yuyue, "field 'RelativelayoutYuyue'"),
         R.id.Relativelayout_yuyue, "field 'RelativelayoutYuyue'");
  }

  /**
   * Sets back to null every field that bind assigned, so the fragment keeps no references into the
   * destroyed view hierarchy. Code that reads these fields after onDestroyView sees null.
   */
  @Override
  public void unbind(T target) {
    target.mCycleViewPager = null;
    target.rlMyCheck = null;
    target.rlProgressQuery = null;
    target.rlTodaySign = null;
    target.tvAnnounce = null;
    target.tvxunhuan = null;
    target.ivxunhuan = null;
    target.ivFashxunhuan = null;
    target.tvxianjingfenqi = null;
    target.ivxiangjingfenqi = null;
    target.ivCachfenqi = null;
    target.RelativelayoutKuaisu = null;
    target.RelativelayoutXunhuan = null;
    target.RelativelayoutCash = null;
    target.RelativelayoutYuyue = null;
  }
}
