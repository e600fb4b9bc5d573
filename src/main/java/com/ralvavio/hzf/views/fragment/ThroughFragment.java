/*
 * Shows a two-column grid of loan providers, grouped under full-width headers, and opens a
 * provider's page when it is tapped. onCreateView sets up the status bar, title bar, grid layout,
 * spacing and click handling, then calls initData. initData fetches the groups off the main thread
 * and flattens them into dataList. A new adapter is attached on the main thread once the data
 * arrives. Taps read dataList by position, so the click handler and the span lookup both depend on
 * that flattened order. The pending request is cancelled in onDestroyView.
 */
package com.ralvavio.hzf.views.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.content.Intent;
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

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.response.mDate;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.TenantsRespData;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.adapter.RecycleAdapter;
import com.ralvavio.hzf.views.adapter.RecycleViewItemData;
import com.ralvavio.hzf.widgit.RecyclerViewClickListener2;
import com.ralvavio.hzf.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThroughFragment extends Fragment {

    TitleBar titleBar;
    /**
     * Holds the raw groups from the last successful response; it is replaced as a whole, not
     * merged.
     */
    List<TenantsRespData> list = new ArrayList<>();
    /**
     * Flattened rows in display order: each group's header wrapper, then its entries. It is
     * created fresh in onCreateView, so each new view starts with no rows.
     */
    ArrayList<RecycleViewItemData> dataList;
    RecycleAdapter mRecycleAdapter;
    RecyclerView mRecycleView;
    private rx.Subscription subscription;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater,
                      @Nullable final ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_through, container, false);
        // The title bar is told whether content is drawn under the status bar: true on API 19 and
        // above, false below 19, where neither branch runs.
        boolean immersive = false;
        // API 19–20 only gets a translucent status bar, since the explicit color setter below
        // needs API 21.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        }
        // ------- for Android 5.0 ----------
        else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            // On API 21+ translucency is cleared and the layout extends under a transparent status
            // bar drawn by the window instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }

        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.auth_tab3));
        titleBar.setTitle("贷款直通车");
        titleBar.setTitleColor(Color.WHITE);
        dataList = new ArrayList<>();
        mRecycleView = (RecyclerView) view.findViewById(R.id.rlv_recycle);
        ButterKnife.bind(this, view);
        // The span count is 2, which is the value the span lookup and item decoration below
        // compare against.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has two columns, so a view type of 0 fills a whole row and any other
                // type takes one column. getAdapter() is read here and is only set once initData
                // gets a successful response.
                return mRecycleView.getAdapter().getItemViewType(position)==0 ? 2 : 1;
            }
        });
        mRecycleView.setLayoutManager(manager);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = params.getSpanSize();
                int spanIndex = params.getSpanIndex();
                // Every item gets a 1 px top gap. The 8 px side gap is skipped when spanSize equals
                // manager.getSpanCount().
                outRect.top = 1;
                // For a one-column item, the right column (spanIndex 1) gets left = 8 and the left
                // column gets right = 8. Together these leave 16 px between the two cards, while
                // full-width headers get no side gaps.
                if (spanSize != manager.getSpanCount()) {
                    if (spanIndex == 1) {
                        outRect.left = 8;
                    } else {
                        outRect.right = 8;
                    }
                }
            }
        });
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows wrap TenantsRespData and are ignored. Any other row is cast to
                // mDate, which matches how initData builds item rows.
                if (!(dataList.get(position).getT() instanceof TenantsRespData)){
                    mDate item= (mDate) dataList.get(position).getT();
                    // Without a login the user is sent to LoginActivity instead, and the tapped
                    // URL is not kept.
                    if (GlobalConfig.isLogin()) {
                        Intent intent = new Intent(getActivity(),WebViewActivity.class);
                        // WebViewActivity is expected to read the page address under the
                        // "WEBVIEW_URL" key.
                        intent.putExtra("WEBVIEW_URL",item.getUrl());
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
        return view;
    }

    private void initData() {
        // If the service factory returns null, no request is made, and no adapter is ever set.
        AppApi appService = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (appService != null) {
            // The request runs on a new thread, and onNext is delivered on the main thread, so it
            // can touch views directly.
            subscription = appService
                    .getTenants()
                    .subscribeOn(Schedulers
                            .newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                        @Override
                        public void onNext(ListResponseData<TenantsRespData> data) {
                            // On a failed response only the server message is shown, and dataList
                            // and the adapter stay as they were.
                            if (!data.success) {
                                ToastUtil.shortShow(data.msg);
                            } else {
                                // Flattening example: groups with 3 and 2 entries give 7 rows.
                                // Position 0 is a header, 1–3 are items, 4 is a header and 5–6 are
                                // items. Headers are tagged 0 and items 1.
                                list = data.data;
                                for (int i = 0; i < list.size(); i++) {
                                    // The header wraps a copy built from the group's type and its
                                    // entry list.
                                    dataList.add(new RecycleViewItemData<TenantsRespData>(new TenantsRespData(list.get(i).getType(), list.get(i).getData()), 0));
                                    for (int k = 0; k < list.get(i).getData().size(); k++) {
                                        // Each entry is copied into an mDate carrying its type,
                                        // name, URL and logo.
                                        dataList.add(new RecycleViewItemData<mDate>(new mDate(
                                                list.get(i).getData().get(k).getType(),
                                                list.get(i).getData().get(k).getName(),
                                                list.get(i).getData().get(k).getUrl(),
                                                list.get(i).getData().get(k).getLogo()), 1));
                                    }
                                }
                                // The adapter is built here rather than in onCreateView, so the
                                // span lookup only sees an adapter after this point.
                                mRecycleAdapter = new RecycleAdapter(getActivity(), dataList);
                                mRecycleView.setAdapter(mRecycleAdapter);
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late response from writing into views this fragment has already
        // released.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * True on API 19 and above, so on API 21+ both helpers return true. This is why the first
     * branch in onCreateView also checks hasLollipop.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
