/*
 * Binds the seventeen @Bind fields of OrderDetailActivity to views in its layout and clears them
 * again. bind looks up each id through the Finder on the given source and casts the view to the
 * field's type. unbind sets the same fields to null so the activity stops holding the views. Field
 * names and ids must match the annotations in OrderDetailActivity, and both methods must cover the
 * same fields. OrderDetailActivity.onCreate uses buttonDel and the other buttons right after
 * super.onCreate, so bind must have run by then.
 */
package com.ralvavio.hzf.views.activity.bill;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not found in the source, and the description string names
   * the field in that error. castView then casts to the field's declared type, so the view class
   * in the layout must match it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.textViewName = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'textViewName'"), R.id.tv_title, "field 'textViewName'");
    target.textViewMoney = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'textViewMoney'"), R.id.tv_price, "field 'textViewMoney'");
    target.textViewDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'textViewDate'"), R.id.tv_date, "field 'textViewDate'");
    target.textViewFirst = finder.castView(finder.findRequiredView(source, R.id.tv_first, "field 'textViewFirst'"), R.id.tv_first, "field 'textViewFirst'");
    target.textViewPlan = finder.castView(finder.findRequiredView(source, R.id.tv_plan, "field 'textViewPlan'"), R.id.tv_plan, "field 'textViewPlan'");
    target.textViewRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'textViewRemark'"), R.id.tv_remark, "field 'textViewRemark'");
    target.textViewState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'textViewState'"), R.id.tv_state, "field 'textViewState'");
    target.textViewCheck = finder.castView(finder.findRequiredView(source, R.id.tv_shenhe, "field 'textViewCheck'"), R.id.tv_shenhe, "field 'textViewCheck'");
    target.buttonDel = finder.castView(finder.findRequiredView(source, R.id.btn_delete, "field 'buttonDel'"), R.id.btn_delete, "field 'buttonDel'");
    target.linearLayoutRemark = finder.castView(finder.findRequiredView(source, R.id.ll_remark, "field 'linearLayoutRemark'"), R.id.ll_remark, "field 'linearLayoutRemark'");
    target.textViewPaydate = finder.castView(finder.findRequiredView(source, R.id.tv_paydate, "field 'textViewPaydate'"), R.id.tv_paydate, "field 'textViewPaydate'");
    target.buttonDelay = finder.castView(finder.findRequiredView(source, R.id.btn_delay_pay_back, "field 'buttonDelay'"), R.id.btn_delay_pay_back, "field 'buttonDelay'");
    target.buttonBackSelf = finder.castView(finder.findRequiredView(source, R.id.btn_back_self, "field 'buttonBackSelf'"), R.id.btn_back_self, "field 'buttonBackSelf'");
    target.linearLayoutPayback = finder.castView(finder.findRequiredView(source, R.id.ll_payback, "field 'linearLayoutPayback'"), R.id.ll_payback, "field 'linearLayoutPayback'");
    target.linearLayoutPaybackItem = finder.castView(finder.findRequiredView(source, R.id.ll_payback_item, "field 'linearLayoutPaybackItem'"), R.id.ll_payback_item, "field 'linearLayoutPaybackItem'");
    // These are the two containers that getOrderDetail and OrderDetailSubscriber switch between
    // while the detail loads.
    target.relativeLayoutOrderDetail = finder.castView(finder.findRequiredView(source, R.id.rl_order_detail, "field 'relativeLayoutOrderDetail'"), R.id.rl_order_detail, "field 'relativeLayoutOrderDetail'");
    target.slvOrderDetail = finder.castView(finder.findRequiredView(source, R.id.slv_order_detail, "field 'slvOrderDetail'"), R.id.slv_order_detail, "field 'slvOrderDetail'");
  }

  /**
   * After this, any use of these fields before the next bind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewMoney = null;
    target.textViewDate = null;
    target.textViewFirst = null;
    target.textViewPlan = null;
    target.textViewRemark = null;
    target.textViewState = null;
    target.textViewCheck = null;
    target.buttonDel = null;
    target.linearLayoutRemark = null;
    target.textViewPaydate = null;
    target.buttonDelay = null;
    target.buttonBackSelf = null;
    target.linearLayoutPayback = null;
    target.linearLayoutPaybackItem = null;
    target.relativeLayoutOrderDetail = null;
    target.slvOrderDetail = null;
  }
}
