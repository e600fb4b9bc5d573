/*
 * Shows one order's detail. onCreate reads the order id from the intent, starts the detail request
 * and attaches the three button listeners. While the request is pending, relativeLayoutOrderDetail
 * is shown and the scroll view is hidden. When OrderDetailSubscriber gets a successful reply, it
 * swaps the two and calls setData2View. setData2View fills the text fields, adds one row per
 * repayment record, and uses the status code and color name to pick the visible buttons and the
 * status background. orderId and mOrderDetail are package fields shared with the listener and
 * subscriber classes.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OrderApi;
import com.ralvavio.hzf.api.request.OrderDetailData;
import com.ralvavio.hzf.api.response.OrderDetail;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.TimeUtils;

import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Empty until onCreate copies the ORDER_ID extra. The detail request and all three listeners
     * use it, so a missing extra sends an empty id.
     */
    String orderId = "";

    /**
     * Intent extra key under which callers such as OrderItemClickListener pass the order id.
     */
    public static final String ORDER_ID = "orderid";
    @Bind(R.id.tv_title)
    TextView textViewName; // 商品名称
    @Bind(R.id.tv_price)
    TextView textViewMoney;// 商品价格
    @Bind(R.id.tv_date)
    TextView textViewDate;// 日期
    @Bind(R.id.tv_first)
    TextView textViewFirst;// 首付
    @Bind(R.id.tv_plan)
    TextView textViewPlan;// 分期计划
    @Bind(R.id.tv_remark)
    TextView textViewRemark;// 备注
    @Bind(R.id.tv_state)
    TextView textViewState;// 状态描述
    @Bind(R.id.tv_shenhe)
    TextView textViewCheck;// 审核信息

    @Bind(R.id.btn_delete)
    Button buttonDel; // 删除订单
    @Bind(R.id.ll_remark)
    LinearLayout linearLayoutRemark; // 备注布局
    @Bind(R.id.tv_paydate)
    TextView textViewPaydate; // 付款日期
    @Bind(R.id.btn_delay_pay_back)
    Button buttonDelay; // 延期还款
    @Bind(R.id.btn_back_self)
    Button buttonBackSelf; // 自主还款
    @Bind(R.id.ll_payback)
    LinearLayout linearLayoutPayback; // 还款记录父布局
    @Bind(R.id.ll_payback_item)
    LinearLayout linearLayoutPaybackItem; // 还款记录条目父布局

    @Bind(R.id.rl_order_detail)
    RelativeLayout relativeLayoutOrderDetail;
    @Bind(R.id.slv_order_detail)
    ScrollView slvOrderDetail; // 滚动视图父布局

    /**
     * Set by OrderDetailSubscriber on a successful reply and null before that.
     */
    OrderDetail mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("账单详情");
        if (getIntent().hasExtra(ORDER_ID)) {
            orderId = getIntent().getStringExtra(ORDER_ID);
        }
        // The reply is observed on the main thread, so setData2View runs only after onCreate has
        // returned and the listeners are attached.
        getOrderDetail(orderId);
        buttonDel.setOnClickListener(new DeleteOrderListener(this));
        buttonDelay.setOnClickListener(new DelayPayListener(this));
        buttonBackSelf.setOnClickListener(new BackSelfListener(this));
    }

    /**
     * If the service factory returns null, nothing is sent and relativeLayoutOrderDetail stays
     * shown.
     */
    private void getOrderDetail(String orderId) {
        relativeLayoutOrderDetail.setVisibility(View.VISIBLE);
        slvOrderDetail.setVisibility(View.GONE);
        OrderDetailData data = new OrderDetailData(orderId, GlobalConfig.getUser().mobile);
        OrderApi api = ServiceFactory.createNewRetrofitService(OrderApi.class, mActivity);
        if (api != null) {
            api.orderDetail(data.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new OrderDetailSubscriber(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * detail.repayment and detail.status_color must be non-null, because size() and equals are
     * called on them directly.
     */
    final void setData2View(OrderDetail detail) {
        textViewDate.setText(detail.addtime);
        textViewName.setText(detail.title);
        // price and first are shown as received, with only the unit 元 appended.
        textViewMoney.setText(detail.price + "元");
        textViewFirst.setText(detail.first + "元");
        textViewRemark.setText(detail.bz);
        // Example: monpay 500 and divide 12 give the text "500元 - 12期".
        textViewPlan.setText(detail.monpay + "元 - " + detail.divide + "期");
        textViewCheck.setText(detail.check);
        textViewPaydate.setText(TimeUtils.long2Date(detail.next_paytime));
        // An empty repayment list hides the whole record section. Otherwise the records are
        // appended in list order, and rows are only ever added, never removed.
        if (detail.repayment.size() == 0) {
            linearLayoutPayback.setVisibility(View.GONE);
        } else {
            linearLayoutPayback.setVisibility(View.VISIBLE);
            for (int i = 0; i < detail.repayment.size(); i++) {
                addPayBackItem(detail.repayment.get(i));
            }
        }

        // The remark layout is only hidden here, never shown, so when bz has text it keeps the
        // visibility set in the layout.
        if (StringUtils.isEmpty(detail.bz)) {
            linearLayoutRemark.setVisibility(View.GONE); // 隐藏备注布局
        }

        // 99 shows delay and self-repay and hides delete. -99 shows only delete. 1, -96 and 0 hide
        // all three. Any other code leaves the buttons as the layout set them.
        if (detail.status == 99) {
            buttonDel.setVisibility(View.GONE);
            buttonDelay.setVisibility(View.VISIBLE);
            buttonBackSelf.setVisibility(View.VISIBLE);

        } else if (detail.status == 1) {
            buttonDel.setVisibility(View.GONE);
            buttonDelay.setVisibility(View.GONE);
            buttonBackSelf.setVisibility(View.GONE);
        } else if (detail.status == -96) {
            buttonDel.setVisibility(View.GONE);
            buttonDelay.setVisibility(View.GONE);
            buttonBackSelf.setVisibility(View.GONE);

        } else if (detail.status == -99) { // 只显示删除订单按钮

            buttonDel.setVisibility(View.VISIBLE);
            buttonDelay.setVisibility(View.GONE);
            buttonBackSelf.setVisibility(View.GONE);
        } else if (detail.status == 0) {
            buttonDelay.setVisibility(View.GONE);
            buttonBackSelf.setVisibility(View.GONE);
            buttonDel.setVisibility(View.GONE);
        }

        textViewState.setText(detail.status_desc);
        // The color name must match one of the five strings exactly, case included. Any other name
        // leaves the background unchanged.
        if (detail.status_color.equals("orange")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_ing));
        } else if (detail.status_color.equals("red")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_refuse));
        } else if (detail.status_color.equals("green")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_approve));
        } else if (detail.status_color.equals("black")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_black));
        } else if (detail.status_color.equals("blue")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_blue));
        }
    }

    /**
     * Inflates with the record container as parent only for layout params (attach false), then
     * adds the row explicitly. remark is shown in tv_pay_number and fee in tv_pay_zhiliu.
     */
    private void addPayBackItem(OrderDetail.PayBack payBack) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_payback, linearLayoutPaybackItem, false);
        linearLayoutPaybackItem.addView(v);
        TextView textViewPayNum = (TextView) v.findViewById(R.id.tv_pay_number);
        TextView textViewPayMoney = (TextView) v.findViewById(R.id.tv_pay_money);
        TextView textViewPayFee = (TextView) v.findViewById(R.id.tv_pay_zhiliu);
        TextView textViewPayDate = (TextView) v.findViewById(R.id.tv_pay_time);
        textViewPayMoney.setText(payBack.money);
        textViewPayNum.setText(payBack.remark);
        textViewPayDate.setText(payBack.addtime);
        textViewPayFee.setText(payBack.fee);
    }
}
