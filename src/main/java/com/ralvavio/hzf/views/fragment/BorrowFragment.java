/*
 * Drives the borrowing home screen: it inflates and binds the layout, sets up status-bar
 * immersion, the banner carousel, the announcement, a contact popup and a share action. It then
 * routes taps on the tiles to login, authorization or loan-entry screens. Data comes from global
 * state in GlobalConfig (app config, login state, auth status, user), which onCreateView reads
 * once and the click handlers read again at tap time. onCreateView must bind views before
 * initView, and must run initPopupItemWindow before the title-bar listener can fire, because both
 * rely on those fields. The loan tiles share a chain of checks that ends in a background limit
 * refresh through updateLimits before the next activity opens.
 */
package com.ralvavio.hzf.views.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.api.response.RefreshAmtRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.bill.MeOrderActivity;
import com.ralvavio.hzf.views.activity.borrowing.CashDrawActivity;
import com.ralvavio.hzf.views.activity.borrowing.FashDrawActivity;
import com.ralvavio.hzf.views.activity.borrowing.FashMoneyActivity;
import com.ralvavio.hzf.views.activity.borrowing.WithDrawActivity;
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;
import com.ralvavio.hzf.views.activity.credit.CreditMainActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;
import com.ralvavio.hzf.views.activity.startegy.GuiedActivity;
import com.ralvavio.hzf.views.activity.updata.UpdateManager;
import com.ralvavio.hzf.widgit.CycleViewPager;
import com.ralvavio.hzf.widgit.GlobalDialogOne;
import com.ralvavio.hzf.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * One click listener serves both the layout tiles and the popup's contact icons; onClick tells
 * them apart by view id.
 */
public class BorrowFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the advert dialog built by showAdvertDialog, so the close button's listener can cancel
     * that same instance.
     */
    Dialog adDialog;
    private int imageHeight;
    @Bind(R.id.cycle_view)
    CycleViewPager mCycleViewPager;
    @Bind(R.id.rl_my_check)
    RelativeLayout rlMyCheck;//我的检测
    @Bind(R.id.rl_progress_query)
    RelativeLayout rlProgressQuery;//进度查询
    @Bind(R.id.rl_today_sign)
    RelativeLayout rlTodaySign;//今日签到
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;//公告

    @Bind(R.id.tv_fashxunhuan)
    TextView tvxunhuan;
    @Bind(R.id.iv_profile_4)
    ImageView ivxunhuan;
    @Bind(R.id.iv_fashxunhuan)
    ImageView ivFashxunhuan;

    @Bind(R.id.tv_cachfenqi)
    TextView tvxianjingfenqi;
    @Bind(R.id.iv_iv_profile_5)
    ImageView ivxiangjingfenqi;
    @Bind(R.id.iv_cachfenqi)
    ImageView ivCachfenqi;

    @Bind(R.id.Relativelayout_kuaisu)
    RelativeLayout RelativelayoutKuaisu;
    @Bind(R.id.Relativelayout_xunhuan)
    RelativeLayout RelativelayoutXunhuan;
    @Bind(R.id.Relativelayout_cash)
    RelativeLayout RelativelayoutCash;
    @Bind(R.id.Relativelayout_yuyue)
    RelativeLayout RelativelayoutYuyue;

    /**
     * Contact popup, built once by initPopupItemWindow; the title bar's left icon shows it and
     * each contact action dismisses it.
     */
    PopupWindow popWindow;
    private RelativeLayout popTop;
    private Button btnDismiss;

    TitleBar titleBar;
    /**
     * Banner entries shown by the carousel. The list starts empty, initData replaces it with the
     * config's banner_ads, and the banner click listener indexes into it.
     */
    List<AppConfig.BannerAdsBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_borrow, container, false);
        // Fills the @Bind fields from the inflated view; initView and the carousel setup below
        // would dereference null fields if this ran later.
        ButterKnife.bind(this, view);

        // Tells the title bar whether content is drawn under the status bar; it stays false below
        // KitKat, where neither branch applies.
        boolean isStatusBar = false;
        // From KitKat up to just before Lollipop only the translucent status flag is used; for
        // example API 19 takes this branch and API 21 takes the next one.
        if(hasKitKat()&&!hasLollipop()){
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            isStatusBar = true;
        }else if(hasLollipop()){
            // From Lollipop on, the translucent flags are cleared and layout extends under the
            // status bar with LAYOUT_FULLSCREEN and LAYOUT_STABLE. The window then draws the bar
            // background itself and that background is made transparent.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            isStatusBar = true;
        }
        // Must run before setData below, which hands mList to the carousel.
        initData();
        // When no config is loaded, the announcement keeps the layout's default text.
        if (GlobalConfig.getAppConfig() != null) {
            tvAnnounce.setText(GlobalConfig.getAppConfig().announce);
        }
        initView();
        initPopupItemWindow();
        // Sets the indicator images, then a 4000 ms auto-scroll delay, then the banner data
        // together with the listener that opens each entry's url.
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mCycleViewPager.setDelay(4000);
        mCycleViewPager.setData(mList, mAdCycleViewListener);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setImmersive(isStatusBar);
        titleBar.setLeftImageResource(R.mipmap.topbar_call_icon);
        // Relies on initPopupItemWindow having created popWindow above; the popup is anchored to
        // the activity's content root at the bottom edge.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content),
                        Gravity.BOTTOM, 0, 0);
            }
        });
        // Sharing needs the user's mobile number for the target url, so a logged-out user is sent
        // to login instead.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_share_icon) {
            @Override
            public void performAction(View view) {
                if (GlobalConfig.isLogin()) {
                    initShare();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Starts an update check each time this view is created.
        UpdateManager updateManager=new UpdateManager(getActivity());
        updateManager.checkUpdateMain();
        return view;
    }

    /**
     * Shows the configured advert image in a dialog only when image_url is non-empty. Tapping the
     * image opens to_url in the web view, and the close button cancels the dialog.
     */
    private void showAdvertDialog() {
        if (!StringUtils.isEmpty(GlobalConfig.getAppConfig().image_url)){
            adDialog= new Dialog(getActivity(),R.style.edit_AlertDialog_style);
            adDialog.setContentView(R.layout.activity_start_dialog);
            Button closeButton = (Button) adDialog.findViewById(R.id.btn_close);
            ImageView adImage = (ImageView) adDialog.findViewById(R.id.start_img);
            Glide.with(getActivity()).load(GlobalConfig.getAppConfig().image_url).centerCrop().into( adImage);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", GlobalConfig.getAppConfig().to_url);
                    startActivity(intent);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDialog.cancel();
                }
            });
            adDialog.show();
            // Outside touches are turned off after showing. The window attributes are then offset
            // to x 0, y 40 pixels and reapplied through onWindowAttributesChanged.
            adDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = adDialog.getWindow()
                    .getAttributes();
            // 设置弹窗出现的位置
            attributes.x = 0;
            attributes.y = 40;
            adDialog.onWindowAttributesChanged(attributes);
        }
    }

    /**
     * Routes taps on the seven layout tiles and the ivFashxunhuan image to onClick, which
     * dispatches by view id.
     */
    private void initView() {
        rlMyCheck.setOnClickListener(this);
        rlProgressQuery.setOnClickListener(this);
        rlTodaySign.setOnClickListener(this);

        RelativelayoutKuaisu.setOnClickListener(this);
        RelativelayoutXunhuan.setOnClickListener(this);
        ivFashxunhuan.setOnClickListener(this);
        RelativelayoutCash.setOnClickListener(this);
        RelativelayoutYuyue.setOnClickListener(this);
    }


    /**
     * If the app config is absent, the resulting exception is caught and printed, and mList keeps
     * the empty list it started with.
     */
    private void initData() {
        try {
            mList = GlobalConfig.getAppConfig().banner_ads;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮转图监听器
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView) {
            // When the pager cycles, the position it reports is treated as one past the mList
            // index, so a report of 1 opens mList.get(0); without cycling the position is used as
            // is.
            if (mCycleViewPager.isCycle()) {
                position = position - 1;
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // A url without '?' gets "?apiversion=1" added, so ".../a" becomes
            // ".../a?apiversion=1"; one with a query gets "&apiversion=1".
            intent.putExtra("WEBVIEW_URL", mList.get(position).url.contains("?") ? (mList.get(position).url + "&apiversion=1") : (mList.get(position).url + "?apiversion=1"));
            startActivity(intent);


        }

    };

    /**
     * Opens the share panel limited to the four platforms in displaylist. Text, picture and url
     * come from the app config, and the user's mobile is appended to share_url_user with no
     * separator, so each user's link differs.
     */
    final void initShare() {

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        new ShareAction(getActivity()).setDisplayList(displaylist).withTitle("好账付").withText(GlobalConfig.getAppConfig().share_content).withMedia(new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic)).withTargetUrl(GlobalConfig.getAppConfig().share_url_user + GlobalConfig.getUser().mobile).open();
    }

    /**
     * Builds the contact popup once: the three contact icons go to onClick, while the dismiss
     * button and the top area both just close the popup.
     */
    public void initPopupItemWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_contact_me, null, false);
        btnDismiss = (Button) view.findViewById(R.id.btn_dismiss);
        ImageView contactPhone = (ImageView) view.findViewById(R.id.iv_contact_phone);
        ImageView contactWx = (ImageView) view.findViewById(R.id.iv_contact_wx);
        ImageView contactQq = (ImageView) view.findViewById(R.id.iv_contact_qq);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        time.setTypeface(null, Typeface.BOLD);
        contactPhone.setOnClickListener(this);
        contactWx.setOnClickListener(this);
        contactQq.setOnClickListener(this);

        popTop = (RelativeLayout) view.findViewById(R.id.rl_pop_top);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable so that a tap outside the popup
        // dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        popTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 轮播图
     */
    public static View getImageView(Context context, String url) {
        // Wraps a center-cropped, full-size ImageView in a RelativeLayout and lets Glide load the
        // url into it, showing the banner placeholder until the image arrives. Being static, it
        // depends only on the given context.
        RelativeLayout fatherLayout = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.banner)
                .into(imageView);

        fatherLayout.addView(imageView);
        return fatherLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the binder's unbind, after which every @Bind field is
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * True on KitKat (API 19) and later; used with hasLollipop to pick the status-bar branch in
     * onCreateView.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on Lollipop (API 21) and later, where window.setStatusBarColor is available.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // rl_my_check and rl_today_sign send logged-out users to login, while rl_progress_query
        // opens GuiedActivity without any login check.
        switch (v.getId()) {
            case R.id.rl_my_check:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), CreditMainActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_progress_query:
                startActivity(new Intent(getActivity(), GuiedActivity.class));
                break;
            case R.id.rl_today_sign:
                if (GlobalConfig.isLogin()){
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.Relativelayout_kuaisu:
                KuaiSuOnClick();
                break;
            case R.id.Relativelayout_xunhuan:
                XunHuanOnClick();
                break;
            case R.id.Relativelayout_cash:
                CashOnClick();
                break;
            case R.id.Relativelayout_yuyue:
                // Unlike the first tiles, a logged-out tap here also shows a not-logged-in toast
                // before opening login.
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), FashMoneyActivity.class));
                } else{
                    ToastUtil.show("你还没有登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_contact_phone:
                // The configured kf_phone is prefixed with tel: to form the uri, and ACTION_CALL
                // places the call directly rather than opening the dialer.
                String phone = "tel:"+GlobalConfig.getAppConfig().kf_phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(phone));
                startActivity(intent);
                popWindow.dismiss();
                break;
            case R.id.iv_contact_wx:
                // Copies kf_weixin here, or kf_qq in the next case, to the clipboard and tells the
                // user with a long toast to add it themselves; each contact action then closes the
                // popup.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(GlobalConfig.getAppConfig().kf_weixin);
                ToastUtils.showLongToast(getActivity(), "好账付微信号已复制，请在您的微信中自行添加好账付微信");
                popWindow.dismiss();
                break;
            case R.id.iv_contact_qq:
                ClipboardManager cm1 = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm1.setText(GlobalConfig.getAppConfig().kf_qq);
                ToastUtils.showLongToast(getActivity(), "好账付QQ号已复制，请在您的QQ中自行添加好账付QQ");
                popWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 现金分期按钮
     */
    private void CashOnClick(){
        // Checks for the Relativelayout_cash tile, in this order: login, then auth status (0 goes
        // to the contacts step, -1 to the credit step, 1 or -99 is refused, 2 is under review),
        // then qblimit and amount both at least 2000. A user with qblimit 2500 and amount 1500
        // passes the status checks but stops at the amount dialog. Any other status, such as 3,
        // falls through to the limit checks.
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("你还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // A missing auth status is treated like status 0 and sent to ReadContactActivity.
        if (authStatus == null || authStatus.status == 0) {
            startActivity(new Intent(getActivity(), ReadContactActivity.class));
            return;
        }
        if (authStatus == null || authStatus.status == -1) {
            startActivity(new Intent(getActivity(), CreditMainActivity.class));
            return;
        }
        if (authStatus == null || (authStatus.status == 1 || authStatus.status == -99)) {
            ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
            return;
        }
        if (authStatus == null || authStatus.status == 2) {
            ToastUtil.show("您的钱包正在审核中,通过后才可以申请提现");
            return;
        }
        // qblimit is checked before amount, so a user below 2000 here sees this dialog even when
        // the available amount is high enough.
        if (GlobalConfig.getUser().qblimit<2000) {
            new GlobalDialogOne(getActivity(), "提示", "您目前处于新手阶段，暂时无法使用现金分期功能，使用钱包并按时还款可提升额度，额度达到2000元解锁该功能。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        if (GlobalConfig.getUser().amount<2000){
            new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足2000,无法选择现金分期功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        // updateLimits only starts a background request, so CashDrawActivity opens at once; the
        // refreshed limits reach the global user when the response arrives.
        updateLimits();//更新额度
        startActivity(new Intent(getActivity(), CashDrawActivity.class));
    }

    /**
     * 快速贷按钮
     */
    private void KuaiSuOnClick(){
        // Checks for the Relativelayout_kuaisu tile: the same login and status steps as
        // CashOnClick, but with no login toast, no qblimit check and an amount floor of 500. For
        // example, amount 500 passes and 499 gets the dialog.
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (authStatus == null || authStatus.status == 0) {
            startActivity(new Intent(getActivity(), ReadContactActivity.class));
            return;
        }
        if (authStatus == null || authStatus.status == -1) {
            startActivity(new Intent(getActivity(), CreditMainActivity.class));
            return;
        }
        if (authStatus == null || (authStatus.status == 1 || authStatus.status == -99)) {
            ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
            return;
        }
        if (authStatus == null || authStatus.status == 2) {
            ToastUtil.show("您的钱包正在审核中,通过后才可以申请提现");
            return;
        }
        if (GlobalConfig.getUser().amount<500){
            new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足500,无法选择快速贷功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        updateLimits();//更新额度
        startActivity(new Intent(getActivity(), FashDrawActivity.class));
    }

    /**
     * 循环贷点击事件
     */
    private void XunHuanOnClick(){
        // Checks for the Relativelayout_xunhuan tile: the same steps as CashOnClick without the
        // login toast, with a qblimit floor of 2000 and an amount floor of 1000. So amount 1500
        // with qblimit 2500 opens WithDrawActivity, while the cash tile refuses the same user.
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (authStatus == null || authStatus.status == 0) {
            startActivity(new Intent(getActivity(), ReadContactActivity.class));
            return;
        }
        if (authStatus == null || authStatus.status == -1) {
            startActivity(new Intent(getActivity(), CreditMainActivity.class));
            return;
        }
        if (authStatus == null || (authStatus.status == 1 || authStatus.status == -99)) {
            ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
            return;
        }
        if (authStatus == null || authStatus.status == 2) {
            ToastUtil.show("您的钱包正在审核中,通过后才可以申请提现");
            return;
        }
        if (GlobalConfig.getUser().qblimit<2000) {
            new GlobalDialogOne(getActivity(), "提示", "您目前处于新手阶段，暂时无法使用循环贷功能，使用钱包并按时还款可提升额度，额度达到2000元解锁该功能。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        if (GlobalConfig.getUser().amount<1000){
            new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足1000,无法选择循环贷功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        updateLimits();//更新额度
        startActivity(new Intent(getActivity(), WithDrawActivity.class));
    }
    /**
     * 更新额度信息
     */
    private void updateLimits(){
        // Fetches fresh limits for the logged-in user's mobile. The request body is the encrypted
        // AuthData, sent on a new thread with results delivered on the main thread. Nothing
        // happens if the service cannot be created.
        NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (authApi != null) {
            AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
            authApi.getlimit(authData.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                        @Override
                        public void onNext(ResponseData<RefreshAmtRespData> respData) {
                            // The progress dialog is dismissed on every response, whether or not
                            // it succeeded.
                            DialogUtils.dismissProgressDialog();
                            // Only a successful response updates the user: four limit fields are
                            // copied onto the global user and stored back through setUser, and
                            // other fields are left as they were. A failed response keeps the old
                            // values.
                            if (respData.success) {
                                User user = GlobalConfig.getUser();
                                user.fqlimit = respData.data.getFqlimit();
                                user.qblimit = respData.data.getQblimit();
                                user.amount = respData.data.getAmount();
                                user.canfenqi = respData.data.getCanfenqi();
                                GlobalConfig.setUser(user);
                            }
                        }
                    });

        }
    }
}
