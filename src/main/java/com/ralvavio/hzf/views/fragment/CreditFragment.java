/*
 * Shows a single-column list of credit card entries under a colored title bar. onCreateView
 * inflates the layout, sets up the status bar by platform version, wires the list and its tap
 * handler, then calls initData. initData fetches tenants off the main thread and flattens each
 * tenant's entries into dataList before building the adapter on the main thread. Taps read the
 * same dataList by position, and onDestroyView unsubscribes the pending request.
 */
package com.ralvavio.hzf.views.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OrderApi;
import com.ralvavio.hzf.api.request.CreditRequestData;
import com.ralvavio.hzf.api.response.mDate;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.TenantsRespData;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.adapter.CredidRecycleAdapter;
import com.ralvavio.hzf.views.adapter.RecycleViewItemData;
import com.ralvavio.hzf.widgit.RecyclerViewClickListener2;
import com.ralvavio.hzf.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class CreditFragment extends Fragment {

    @Bind(R.id.rlv_recycle)
    RecyclerView mRecycleView;
    TitleBar titleBar;
    CredidRecycleAdapter mRecycleAdapter;
    /**
     * Holds the tenants from the latest successful response; onNext replaces it rather than
     * merging into it.
     */
    List<TenantsRespData> list = new ArrayList<>();
    /**
     * Flattened rows shown by the adapter and read by the tap handler; each onCreateView recreates
     * it empty, so rows from an earlier view are not kept.
     */
    ArrayList<RecycleViewItemData> dataList;
    /**
     * Handle for the tenant request, kept so onDestroyView can cancel it; it stays null when no
     * service was created.
     */
    private rx.Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit, container, false);
        ButterKnife.bind(this, rootView);
        // Stays false below KitKat, where the window is left unchanged. On KitKat alone only the
        // translucent status flag is used. On Lollipop and later the layout extends under a
        // transparent status bar that the window draws.
        boolean immersive = false;
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.auth_tab3));
        titleBar.setTitle("信用卡");
        titleBar.setTitleColor(Color.WHITE);
        dataList = new ArrayList<>();
        // One span gives a plain vertical list; the decoration below reads its span count from
        // this manager.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mRecycleView.setLayoutManager(manager);
        // 1px spacing between items
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // Each row gets a 1px top gap. With one span, every item's span size equals the
                // span count, so no side gap is set.
                outRect.top = 1;
                if (spanSize != manager.getSpanCount()) {
                    if (spanIndex == 1) {
                        outRect.left = 1;
                    } else {
                        outRect.right = 1;
                    }
                }
            }
        });
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row built by initData wraps an mDate, so rows that pass this check are
                // cast to it, while a TenantsRespData row is ignored.
                if (!(dataList.get(position).getT() instanceof TenantsRespData)) {
                    mDate item = (mDate) dataList.get(position).getT();
                    // Logged-in users open the entry's URL in WebViewActivity through the
                    // WEBVIEW_URL extra. Otherwise a toast asks them to log in and LoginActivity
                    // is started instead, without opening the entry.
                    if (GlobalConfig.isLogin()) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", item.getUrl());
                        startActivity(intent);
                    } else {
                        ToastUtil.show("你还没有登录，请先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        initData();
        return rootView;
    }

    private void initData() {
        OrderApi service = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
        // If no service is returned, no request is made, the list stays empty and subscription
        // stays null.
        if (service != null)
            subscription = service.getTenants_2(new CreditRequestData("1").encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                        @Override
                        public void onNext(ListResponseData<TenantsRespData> tenantsRespDataListResponseData) {
                            // On failure the server message is shown and no rows are added.
                            if (!tenantsRespDataListResponseData.success) {
                                ToastUtil.shortShow(tenantsRespDataListResponseData.msg);
                            } else {
                                list = tenantsRespDataListResponseData.data;
                                // Each tenant's entries are appended in order, one row per entry.
                                // For example, two tenants with 3 and 2 entries give 5 rows, and
                                // the first three come from the first tenant.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).getData().size(); j++) {

                                        // Copies type, name, url and logo into a new mDate rather
                                        // than keeping the response object.
                                        dataList.add(new RecycleViewItemData(
                                                new mDate(list.get(i).getData().get(j).getType(), list.get(i).getData().get(j).getName(), list.get(i).getData().get(j).getUrl(), list.get(i).getData().get(j).getLogo()), 1));

                                    }
                                }

                                // The adapter is set only after all rows are filled, so the list
                                // shows the whole result at once.
                                mRecycleAdapter = new CredidRecycleAdapter(getActivity(), dataList);
                                mRecycleView.setAdapter(mRecycleAdapter);
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops onNext from being delivered after the views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * True on KitKat and above; onCreateView pairs it with hasLollipop to pick the status bar
     * setup.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on Lollipop and above, where setStatusBarColor is available.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
