/*
 * Shows rotating one-line notices in a ViewFlipper. Construction first inflates the layout and
 * starts flipping, and then requests notices through AppApi.getnotice. The results, delivered on
 * the main thread, become one TextView page each. An empty list yields five pages of a fixed
 * welcome text instead. When ServiceFactory returns no service, nothing is requested and the
 * flipper stays empty.
 */
package com.ralvavio.hzf.widgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.http.AppApi;
import com.ralvavio.hzf.api.response.Notice;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台公示动态展示
 */

public class PublicNoticeView extends LinearLayout {
    private static final String TAG = "PUBLICNOTICEVIEW";

    private Context mContext;
    private ViewFlipper mViewFlipper;

    private TextView scrollNoticeContent;

    public PublicNoticeView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * bindLinearLayout must run first, because bindNotices writes into mViewFlipper, which only it
     * assigns.
     */
    private void init(){
        bindLinearLayout();
        initData();
    }

    private void initData(){
        AppApi service = ServiceFactory.createNewRetrofitService(AppApi.class, mContext);
        if(service!=null) {
            // The request is subscribed on a new thread, and results are observed on the main
            // thread because onNext builds and adds views.
            service.getnotice().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Notice>>() {
                        @Override
                        public void onNext(ListResponseData<Notice> listNotice) {
                            bindNotices(listNotice.data);
                        }
                    });
        }
    }

    final void bindNotices(List<Notice> notices) {
        // Clearing first means each delivery replaces the pages instead of appending to them.
        mViewFlipper.removeAllViews();
        // Each notice becomes one 12sp single-line page, cut with an ellipsis at the end; three
        // notices give three flipper pages.
        if (notices.size() > 0) {
            for (int i = 0; i < notices.size(); i++) {

                TextView tv = new TextView(mContext);
                tv.setText(notices.get(i).content);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tv.setTextColor(getResources().getColor(R.color.fontcolor));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mViewFlipper.addView(tv, layoutParams);
            }

        } else {
            // With no notices the flipper still gets five identical pages, so it keeps something
            // to rotate.
            for (int i = 0; i < 5; i++) {

                TextView tv = new TextView(mContext);
                tv.setText("欢迎您使用好账付");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tv.setTextColor(getResources().getColor(R.color.fontcolor));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mViewFlipper.addView(tv, layoutParams);
            }
        }
    }

    private void bindLinearLayout() {
        // Inflating with a null parent drops the root's own layout_ attributes, so the
        // match-parent params are supplied on addView.
        View root = LayoutInflater.from(mContext).inflate(R.layout.activity_notice_main, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mViewFlipper = (ViewFlipper) root.findViewById(R.id.id_scrollNoticeTitle);

        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.slide_in_bottomnotice));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.slide_out_topnotice));

        scrollNoticeContent = (TextView) root.findViewById(R.id.id_scrollNoticeContent1);
        // Flipping starts here before any page exists, and pages take part once bindNotices adds
        // them.
        mViewFlipper.startFlipping();
    }
}
