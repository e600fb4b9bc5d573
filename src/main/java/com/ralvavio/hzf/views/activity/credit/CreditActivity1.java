/*
 * Shows a fixed list of verification items with each item's status, and lets the user open an
 * item's screen, submit for audit, call customer service and be prompted to sign a contract. On
 * view creation it finds the views, sets up the list and buttons, and asks CreditPrenter, which is
 * given this fragment as its view, to load data. It then checks the signing status and reports an
 * analysis event. Each item click starts a screen for result, and the result triggers a status
 * refresh of that one row, which is written into the shared AuthItemConfig.BASIC_ITEMS entry and
 * rebound with a fade-in. The static nested listeners and subscribers keep a reference chain back
 * to the fragment so they can reach its host activity, adapter and flag. Network calls run on a
 * new thread and deliver results on the Android main thread.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.SingleItemReqData;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.ralvavio.hzf.model.Contract;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DividerItemDecoration;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;
import com.ralvavio.hzf.widgit.GlobalDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 信用
 */

public class CreditActivity1 extends Fragment implements CreditContract.Vcredit {
    /**
     * Shared by every instance of this fragment, and nothing in this class reassigns it. It is
     * returned by getType and sent with each single-item status request.
     */
    private static int type = 1;
    /**
     * Starts empty and is replaced by the server status list on each setData call.
     */
    private List<AuthItemData> list = new ArrayList<>();
    /**
     * Stays null until setData first runs. ItemStatusSubscriber rebinds one row through it.
     */
    CommonAdapter<AuthItemConfig> adapter;
    private CreditPrenter creditPrenter;
    private RecyclerView mRecyclerView;
    private TextView tvPhone;
    private RelativeLayout progress;
    private Button button;
    private LinearLayout layoutJiben;

    public CreditActivity1() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container.
        View mView = inflater.inflate(R.layout.fragment_credit1, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.credit_recycle);
        tvPhone = (TextView) mView.findViewById(R.id.tvPhone);
        progress = (RelativeLayout) mView.findViewById(R.id.progress);
        button = (Button) mView.findViewById(R.id.but_shenhe);
        layoutJiben = (LinearLayout) mView.findViewById(R.id.jibenxinxi);
        // This must follow the findViewById calls, since initView uses mRecyclerView, button and
        // tvPhone.
        initView();
        creditPrenter = new CreditPrenter(this);
        // Loading starts before the view is returned.
        creditPrenter.LoadData();
        signingAuth();
        // Sends analysis event "2" on every view creation. SubmitAuditSubscriber sends "4" after a
        // successful audit submission.
        DeviceUtils.submitAnalysisInfo(getActivity(), "2");
        return mView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws dividers between the vertical rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);

        button.setOnClickListener(new SubmitAuditClickListener(this));
        // When kf_phone is null, the phone text keeps its layout value and has no click handler.
        if (GlobalConfig.getAppConfig().kf_phone!=null) {
            tvPhone.setText(GlobalConfig.getAppConfig().kf_phone);
            tvPhone.setOnClickListener(new CallServiceClickListener(this));
        }
    }

    @Override
    public Context mContext() {
        // Fragment.getActivity returns null while the fragment is not attached, so callers get
        // null then.
        return getActivity();
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress always toggle the spinner and the basic-info block
        // opposite each other.
        progress.setVisibility(View.VISIBLE);
        layoutJiben.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        layoutJiben.setVisibility(View.VISIBLE);
    }

    @Override
    public int getType() {
        // Always the shared static value, which is 1 unless it is changed elsewhere in this class.
        return type;
    }

    @Override
    public void showInfo(String message) {
        ToastUtils.showLongToast(mContext(), message);
    }

    @Override
    public void setData(List<AuthItemData> list) {
        // The adapter is rebuilt on every call. Rows come from AuthItemConfig.BASIC_ITEMS, while list
        // only supplies statuses matched by itemid.
        this.list = list;
        adapter = new AuthItemAdapter(this, mContext(), R.layout.item_quota, AuthItemConfig.BASIC_ITEMS, list);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Set by ItemStatusSubscriber before it rebinds a row, and cleared by AuthItemAdapter.convert
     * after it animates one row.
     */
    boolean fadeInNextRow = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes are the adapter position offset by 10000
        getSingleItemData(requestCode - 10000);
        // The refresh runs whatever the result code is, so a cancelled screen also refreshes its
        // row.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes one row after returning from its screen. position indexes AuthItemConfig.BASIC_ITEMS,
     * e.g. request code 10003 gives position 3. The signing status is re-checked first.
     */
    private void getSingleItemData(final int position) {
        signingAuth();
        // When the factory returns null, no request is sent and the row keeps its current status.
        NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        // The item id is looked up before the null check, so position must be a valid index into
        // BASIC_ITEMS.
        String itemId = AuthItemConfig.BASIC_ITEMS.get(position).itemid;
        if (mApi != null) {
            // The encrypted request carries the item id, the user's mobile number and the static
            // type.
            mApi.getSingleStatus(new SingleItemReqData(itemId, GlobalConfig.getUser().mobile, type).encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ItemStatusSubscriber(this, position));
        }
    }


    //获取签约信息
    final void signingAuth() {
        // SigningStatusSubscriber handles the result and may show the contract dialog. This check
        // runs on view creation, after every return from an item screen and on every audit click,
        // so the dialog can appear more than once.
        NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (mApi != null)
            mApi.getsiging(new AuthData(GlobalConfig.getUser().mobile).encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SigningStatusSubscriber(this));
    }

    /**
     * Handles the audit submit button. It re-checks the signing status, then sends the audit
     * request for the current user's mobile number.
     */
    static class SubmitAuditClickListener implements View.OnClickListener {
        final CreditActivity1 activity;

        SubmitAuditClickListener(CreditActivity1 activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.signingAuth();
            NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this.activity.getActivity());
            if(mApi != null) {
                mApi.submitAudit(new AuthData(GlobalConfig.getUser().mobile).encrypt()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmitAuditSubscriber(this));
            }

        }
    }

    /**
     * Always toasts the server message. On success it also reports analysis event "4" through the
     * host activity it reaches via the listener.
     */
    static class SubmitAuditSubscriber extends BaseSubscriber<BaseRespData> {
        final SubmitAuditClickListener listener;

        SubmitAuditSubscriber(SubmitAuditClickListener listener) {
            this.listener = listener;
        }

        public void onNext(BaseRespData rspData) {
            if(rspData.success) {
                DeviceUtils.submitAnalysisInfo(this.listener.activity.getActivity(), "4");
            }

            ToastUtil.show(rspData.msg);
        }
    }

    /**
     * Dials the customer service number that is current at click time. ACTION_CALL places the call
     * directly rather than opening the dialer, which on Android requires the CALL_PHONE
     * permission.
     */
    static class CallServiceClickListener implements View.OnClickListener {
        final CreditActivity1 activity;

        CallServiceClickListener(CreditActivity1 activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The number gets the tel: URI scheme so that ACTION_CALL treats it as a phone number.
            String phoneNumber = "tel:" + GlobalConfig.getAppConfig().kf_phone;
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(phoneNumber));
            this.activity.startActivity(intent);
        }
    }

    /**
     * Rows come from the list passed to super; statuses is the server status list, used only to
     * label matching rows.
     */
    static class AuthItemAdapter extends CommonAdapter<AuthItemConfig> {
        final List<AuthItemData> statuses;
        final CreditActivity1 activity;

        /**
         * items becomes the adapter's row data, and statuses is kept only for label lookup in
         * convert.
         */
        AuthItemAdapter(CreditActivity1 activity, Context context, int layoutId, List<AuthItemConfig> items, List<AuthItemData> statuses) {
            super(context, layoutId, items);
            this.activity = activity;
            this.statuses = statuses;
        }

        protected void convert(ViewHolder holder, final AuthItemConfig config, final int position) {
            // A recycled row starts again from the layout's 未认证 label and grey colour.
            holder.setText(R.id.tv_rzstatus, "未认证");
            holder.setTextColor(R.id.tv_rzstatus, 0xff999999);
            // An empty status list leaves that default label.
            if(this.statuses.size() > 0) {
                for(int j = 0; j < this.statuses.size(); ++j) {
                    // Matched by itemid. Status 3 takes priority over 2, and 2 over 1, from either the
                    // server entry or the locally refreshed config. A status outside 1–3 keeps the
                    // default label.
                    if(config.itemid.equals(this.statuses.get(j).itemid)) {
                        if(this.statuses.get(j).rzstatus == 3 || config.rzstatus == 3) {
                            holder.setText(R.id.tv_rzstatus, "完成");
                            holder.setTextColor(R.id.tv_rzstatus, this.activity.getResources().getColor(R.color.tab1));
                        } else if(this.statuses.get(j).rzstatus == 2 || config.rzstatus == 2) {
                            holder.setText(R.id.tv_rzstatus, "认证中");
                        } else if(this.statuses.get(j).rzstatus == 1 || config.rzstatus == 1) {
                            holder.setText(R.id.tv_rzstatus, "未认证");
                        }
                    }
                }
            }

            // The icon and name always come from the local config, never from the server entry.
            holder.setImageResource(R.id.iv_icon, config.thumb);
            holder.setText(R.id.tv_item_name, config.name);
            // Only the first row bound after fadeInNextRow is set fades from 20% to full opacity over 500 ms;
            // the flag is then cleared.
            if(this.activity.fadeInNextRow) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
                alphaAnimation.setDuration(500L);
                holder.itemView.startAnimation(alphaAnimation);
                this.activity.fadeInNextRow = false;
            }

            // A new listener is made on each bind and captures the holder, so a click reads the
            // holder's current adapter position rather than a stale one.
            holder.setOnClickListener(R.id.rl_item, new AuthItemClickListener(this, config, position, holder));
        }
    }

    /**
     * Chooses the target screen from the row's numeric itemid and starts it for result. Ids 1, 4,
     * 5, 6 and 9 open their own screens, while 2, 8 and 21 open a web view with that row's url.
     */
    static class AuthItemClickListener implements View.OnClickListener {
        final AuthItemAdapter adapter;
        final AuthItemConfig config;
        final int position;
        final ViewHolder holder;

        AuthItemClickListener(AuthItemAdapter adapter, AuthItemConfig config, int position, ViewHolder holder) {
            this.adapter = adapter;
            this.config = config;
            this.position = position;
            this.holder = holder;
        }

        public void onClick(View v) {
            Intent intent = null;
            // Integer.parseInt throws NumberFormatException if the itemid is not numeric.
            if(Integer.parseInt(this.config.itemid) == 1) {
                intent = new Intent(this.adapter.activity.getActivity(), InfosSuppleActivity.class);
            } else if(Integer.parseInt(this.config.itemid) == 2) {
                intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
                // The url is taken from BASIC_ITEMS at the bound position, not from config.
                intent.putExtra("WEBVIEW_URL", AuthItemConfig.BASIC_ITEMS.get(this.position).url);
            } else if(Integer.parseInt(this.config.itemid) == 4) {
                intent = new Intent(this.adapter.activity.getActivity(), UploadHeadPhotoActivity.class);
            } else if(Integer.parseInt(this.config.itemid) == 5) {
                intent = new Intent(this.adapter.activity.getActivity(), UploadAudioRecordActivity.class);
            } else if(Integer.parseInt(this.config.itemid) == 6) {
                intent = new Intent(this.adapter.activity.getActivity(), LinkManListActivity.class);
            } else if(Integer.parseInt(this.config.itemid) == 8) {
                intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", AuthItemConfig.BASIC_ITEMS.get(this.position).url);
            } else if(Integer.parseInt(this.config.itemid) == 9) {
                intent = new Intent(this.adapter.activity.getActivity(), AddBankCardActivity.class);
            } else if(Integer.parseInt(this.config.itemid) == 21) {
                intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", AuthItemConfig.BASIC_ITEMS.get(this.position).url);
            }

            // The request code is the current adapter position plus 10000. For example, the row at
            // position 2 uses 10002, and onActivityResult turns that back into 2.
            this.adapter.activity.startActivityForResult(intent, this.holder.getAdapterPosition() + 10000);
        }
    }

    /**
     * Handles the single-item status response for one row position.
     */
    static class ItemStatusSubscriber extends BaseSubscriber<ListResponseData<AuthItemData>> {
        final int position;
        final CreditActivity1 activity;

        ItemStatusSubscriber(CreditActivity1 activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        public void onNext(ListResponseData<AuthItemData> rspData) {
            if(!rspData.success) {
                // On failure only the server message is shown, and the row keeps its previous
                // status.
                ToastUtil.show(rspData.msg);
            } else {
                // The first returned entry's rzstatus is written into the shared BASIC_ITEMS row, which convert
                // also reads. Only that row is then rebound, with the fade-in flag set.
                AuthItemConfig.BASIC_ITEMS.get(this.position).rzstatus = rspData.data.get(0).rzstatus;
                this.activity.fadeInNextRow = true;
                this.activity.adapter.notifyItemChanged(this.position);
            }

        }
    }

    /**
     * Acts only on a successful response. Status 1 shows the contract dialog, while status 2 or
     * any other value shows nothing.
     */
    static class SigningStatusSubscriber extends BaseSubscriber<ResponseData<Contract>> {
        final CreditActivity1 activity;

        SigningStatusSubscriber(CreditActivity1 activity) {
            this.activity = activity;
        }

        public void onNext(ResponseData<Contract> rspData) {
            if(!rspData.success) {
                ToastUtil.show(rspData.msg);
            } else if(rspData.data.status != 2) {
                if(rspData.data.status == 1) {
                    // Confirming opens the contract reading screen through SignContractListener.
                    // Cancelling just closes the dialog.
                    new GlobalDialog(this.activity.getActivity(), "提示", "初审通过，需要签订钱包电子合同，请点击确定", "确定", new SignContractListener(this), "取消", new DismissDialogListener(this)).show();
                }
            }

        }
    }

    /**
     * Opens ReadContactActivity from the fragment reached through the subscriber, then closes the
     * dialog.
     */
    static class SignContractListener implements DialogInterface.OnClickListener {
        final SigningStatusSubscriber subscriber;

        SignContractListener(SigningStatusSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(this.subscriber.activity.getActivity(), ReadContactActivity.class);
            this.subscriber.activity.startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * The cancel button's handler only closes the dialog, so the signing status is left unchanged
     * until the next check.
     */
    static class DismissDialogListener implements DialogInterface.OnClickListener {
        final SigningStatusSubscriber subscriber;

        DismissDialogListener(SigningStatusSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
