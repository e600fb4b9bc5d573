/*
 * Hosts up to five tab fragments in one content frame and switches between them from a bottom bar.
 * A tap on a row reaches onClick, which calls setTabSelect; that method greys the bar, hides every
 * known tab fragment and then adds or shows the chosen one in a single transaction. The five
 * Fragment fields are shared by setTabSelect, hideTab and onAttachFragment, and the tags TAG1 to
 * TAG5 let a recreated activity find fragments the framework restored. onResume also checks log-in
 * expiry, shows a dialog when it has expired, and requests the auth status while logged in.
 */
package com.ralvavio.hzf.views.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralvavio.hzf.GlApp;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.login.LoginActivity;

import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity {
    /**
     * These view fields are set by ButterKnife.bind in onCreate and cleared by the binder's
     * unbind; they are package-private because the binder in this package writes them directly.
     */
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.iv_tab1)
    ImageView ivTab1;
    @Bind(R.id.tv_tab_1)
    TextView tvTab1;
    @Bind(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @Bind(R.id.iv_tab2)
    ImageView ivTab2;
    @Bind(R.id.tv_tab_2)
    TextView tvTab2;
    @Bind(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @Bind(R.id.iv_tab3)
    ImageView ivTab3;
    @Bind(R.id.tv_tab_3)
    TextView tvTab3;
    @Bind(R.id.rl_tab3)
    RelativeLayout rlTab3;
    @Bind(R.id.iv_tab4)
    ImageView ivTab4;
    @Bind(R.id.tv_tab_4)
    TextView tvTab4;
    @Bind(R.id.rl_tab4)
    RelativeLayout rlTab4;
    @Bind(R.id.rl_tab5)
    RelativeLayout rlTab5;
    @Bind(R.id.iv_tab5)
    ImageView ivTab5;
    @Bind(R.id.tv_tab_5)
    TextView tvTab5;

    /**
     * Each field holds one tab's fragment, or null until that tab is first opened or a restored
     * instance of its type is attached.
     */
    private Fragment borrowFragment;
    private Fragment throughFragment;
    private Fragment creditFragment;
    private Fragment meFragment;

    private Fragment testFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind must follow setContentView, because the binder looks every view up in
        // the inflated layout and throws on a missing one.
        ButterKnife.bind(this);
        // Rows 2, 3 and 5 are removed from the bar, so at start only tabs 1 and 4 can be tapped;
        // their fragments can still be chosen by calling setTabSelect directly.
        rlTab2.setVisibility(View.GONE);
        rlTab3.setVisibility(View.GONE);
        rlTab5.setVisibility(View.GONE);
        setTabSelect(1);
    }

    /**
     * Selects tab 1 to 5. It greys every tab and passes every known tab fragment to hideTab. It
     * then creates the chosen fragment under its tag, or passes the existing one to fx.show, and
     * highlights the chosen tab. A number outside 1 to 5 leaves every tab grey and adds no
     * fragment.
     */
    public void setTabSelect(int tabNumber) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fx = fm.beginTransaction();

        // resetTab runs first so only the chosen tab ends up highlighted: going from tab 1 to tab
        // 4 greys tab 1's icon and label, then colours tab 4's label with R.color.tab3.
        resetTab();
        switch (tabNumber) {
            case 1:
                // The lookup by tag refreshes the field before hideTab runs, so a fragment the
                // framework restored under TAG1 is reused instead of a second one being added to
                // the same frame.
                borrowFragment = fm.findFragmentByTag("TAG1");
                hideTab(fx);
                if (borrowFragment == null) {
                    borrowFragment = new BorrowFragment();
                    fx.add(R.id.content, borrowFragment, "TAG1");
                } else {
                    fx.show(borrowFragment);
                }
                tvTab1.setTextColor(getResources().getColor(R.color.green));
                ivTab1.setImageResource(R.mipmap.tabbar_loan_lighted);
                break;

            case 2:
                throughFragment = fm.findFragmentByTag("TAG2");
                hideTab(fx);
                if (throughFragment == null) {
                    throughFragment = new ThroughFragment();
                    fx.add(R.id.content, throughFragment, "TAG2");
                } else {
                    fx.show(throughFragment);
                }
                tvTab2.setTextColor(getResources().getColor(R.color.green));
                ivTab2.setImageResource(R.mipmap.tabbar_fenqi_tray);
                break;
            case 3:
                creditFragment = fm.findFragmentByTag("TAG3");
                hideTab(fx);
                if (creditFragment == null) {
                    creditFragment = new CreditFragment();
                    fx.add(R.id.content, creditFragment, "TAG3");
                } else {
                    fx.show(creditFragment);
                }
                tvTab3.setTextColor(getResources().getColor(R.color.green));
                ivTab3.setImageResource(R.mipmap.credid_green);
                break;
            case 4:
                meFragment = fm.findFragmentByTag("TAG4");
                hideTab(fx);
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fx.add(R.id.content, meFragment, "TAG4");
                } else {
                    fx.show(meFragment);
                }
                tvTab4.setTextColor(getResources().getColor(R.color.tab3));
                ivTab4.setImageResource(R.mipmap.tabbar_me_press);
                break;
            case 5:
                testFragment = fm.findFragmentByTag("TAG5");
                hideTab(fx);
                if (testFragment == null) {
                    testFragment = new TestFragment();
                    fx.add(R.id.content, testFragment, "TAG5");
                } else {
                    fx.show(testFragment);
                }
                tvTab5.setTextColor(getResources().getColor(R.color.tab3));
                ivTab5.setImageResource(R.mipmap.tabbar_me_press);
                break;
        }
        // The hide, add and show calls take effect together when the transaction runs; commit
        // schedules it rather than running it at once.
        fx.commit();
    }

    /**
     * Every non-null tab fragment goes to fx.hide, including the one about to be selected. The caller
     * then passes that one to fx.show.
     */
    private void hideTab(FragmentTransaction fx) {
        // Hiding and then showing the same fragment in one transaction leaves it shown, because
        // the operations run in the order they were added.
        if (borrowFragment != null) {
            fx.hide(borrowFragment);
        }
        if (creditFragment != null) {
            fx.hide(creditFragment);
        }
        if (meFragment != null) {
            fx.hide(meFragment);
        }
        if (throughFragment != null) {
            fx.hide(throughFragment);
        }
        if (testFragment != null) {
            fx.hide(testFragment);
        }
    }

    /**
     * Puts every tab, including the hidden rows 2, 3 and 5, back to its grey label and normal
     * icon; tabs 4 and 5 share the same normal icon.
     */
    private void resetTab() {
        ivTab1.setImageResource(R.mipmap.tabbar_loan_normal);
        ivTab2.setImageResource(R.mipmap.tabbar_fenqi_normal);
        ivTab4.setImageResource(R.mipmap.tabbar_me_normal);
        ivTab3.setImageResource(R.mipmap.credit_gray);
        ivTab5.setImageResource(R.mipmap.tabbar_me_normal);

        tvTab1.setTextColor(getResources().getColor(R.color.gray));
        tvTab2.setTextColor(getResources().getColor(R.color.gray));
        tvTab3.setTextColor(getResources().getColor(R.color.gray));
        tvTab4.setTextColor(getResources().getColor(R.color.gray));
        tvTab5.setTextColor(getResources().getColor(R.color.gray));

    }

    @OnClick({ R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4
            ,R.id.rl_tab5})
    public void onClick(View view) {
        // Dispatches on the id of the tapped row; any other id matches no case and changes
        // nothing.
        switch (view.getId()) {
            case R.id.rl_tab1:
                setTabSelect(1);
                break;
            case R.id.rl_tab2:
                setTabSelect(2);
                break;
            case R.id.rl_tab3:
                setTabSelect(3);
                break;
            case R.id.rl_tab4:
                setTabSelect(4);
                break;
            case R.id.rl_tab5:
                setTabSelect(5);
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A field is filled only while it is null, so the first attached instance of each type is
        // kept. After recreation this makes restored fragments known to hideTab even for tabs
        // whose tag setTabSelect has not looked up; otherwise a restored fragment of another tab
        // would stay visible over the one being shown.
        if (borrowFragment == null && fragment instanceof BorrowFragment) {
            borrowFragment = fragment;
        } else if (creditFragment == null && fragment instanceof CreditFragment) {
            creditFragment = fragment;
        } else if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = fragment;
        } else if (throughFragment == null && fragment instanceof ThroughFragment) {
            throughFragment = fragment;
        }else if (testFragment == null && fragment instanceof TestFragment) {
            testFragment = fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The expiry check only runs while logged in, and checkYes is cleared before the dialog is
        // built so that a value left from an earlier dialog cannot suppress the dismiss handling.
        if (GlobalConfig.isLogin() && GlobalConfig.isLoginExpire()) {
            checkYes = false;
            DialogUtils.createMessageDialog(this, "温馨提示", "登录过期，请重新登录", "立即登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The log-in button clears the log-in flag, sets checkYes and opens
                    // LoginActivity, leaving this activity in place.
                    GlobalConfig.setLogin(false);
                    checkYes = true;
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }, "取消", true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // If the log-in button was used, checkYes is true here and nothing
                            // more happens; any other way of closing the dialog clears the log-in
                            // flag, starts a new MainActivity and finishes this one.
                            if (!checkYes) {
                                GlobalConfig.setLogin(false);
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
            );
        }
        // The auth status is refreshed on every resume while logged in, and onDestroy cancels it.
        // A null service skips the refresh.
        if (GlobalConfig.isLogin()){
            NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getApplicationContext());
            if (newAuthApi != null) {
                // The stored user's mobile number is wrapped in AuthData and passed through
                // encrypt() before sending. The request runs on a new thread and its result is
                // delivered on the main thread, where onNext can show a toast. When the expiry
                // dialog has just been shown, the log-in flag is still set here, so the request is
                // sent too. Each resume overwrites statusSubscription, so onDestroy cancels only
                // the latest request.
                statusSubscription = newAuthApi.getStatus(new AuthData(GlobalConfig.getUser().mobile).encrypt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                            @Override
                            public void onNext(ResponseData<AuthRate> authRateResponseData) {
                                // Every response's auth status is stored globally; a status of 1
                                // additionally shows a toast and calls finishAllActivity on the
                                // application.
                                GlobalConfig.setAuthStatus(authRateResponseData.data);
                                if (authRateResponseData.data.status == 1) {
                                    ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
                                    GlApp.getApplication().finishAllActivity();
                                }
                            }
                        });
            }
        }
        // MobclickAgent.onResume and onPause are called as a pair so the analytics library can
        // time this activity's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // statusSubscription stays null when no request was started, for example when the user was
        // never logged in during a resume.
        if (statusSubscription != null) {
            statusSubscription.unsubscribe();
        }
    }

    /**
     * Package-private, reset each time the expiry dialog is shown. It tells the dismiss listener
     * that the log-in button was chosen.
     */
    boolean checkYes = false;

    private rx.Subscription statusSubscription;
}
