/*
 * Shows the wallet usage guide as nine tappable rows, each opening its own web page. The rows are
 * bound into fields by the matching ViewBinder. onCreate sets the title and registers the activity
 * itself as the click listener of every row. onClick maps the clicked row's id to a page address
 * and opens it in WebViewActivity. Adding a row means a new layout id, a bound field, a listener
 * registration and a switch case.
 */
package com.ralvavio.hzf.views.activity.startegy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.base.WebViewActivity;

/**
 * 钱包使用攻略列表，每项打开对应的网页
 */
public class GuiedActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Row one is typed LinearLayout while rows two to nine are plain View, which is why the binder
     * casts only this one.
     */
    @Bind(R.id.ll_guilde_1)
    LinearLayout ll_guilde_01;
    @Bind(R.id.ll_guilde_2)
    View ll_guilde_02;
    @Bind(R.id.ll_guilde_3)
    View ll_guilde_03;
    @Bind(R.id.ll_guilde_4)
    View ll_guilde_04;
    @Bind(R.id.ll_guilde_5)
    View ll_guilde_05;
    @Bind(R.id.ll_guilde_6)
    View ll_guilde_06;
    @Bind(R.id.ll_guilde_7)
    View ll_guilde_07;
    @Bind(R.id.ll_guilde_8)
    View ll_guilde_08;
    @Bind(R.id.ll_guilde_9)
    View ll_guilde_09;

    /**
     * The nine fields must already be bound when the listener calls below run, since each one is
     * dereferenced with no null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("钱包使用攻略");
        ll_guilde_01.setOnClickListener(this);
        ll_guilde_02.setOnClickListener(this);
        ll_guilde_03.setOnClickListener(this);
        ll_guilde_04.setOnClickListener(this);
        ll_guilde_05.setOnClickListener(this);
        ll_guilde_06.setOnClickListener(this);
        ll_guilde_07.setOnClickListener(this);
        ll_guilde_08.setOnClickListener(this);
        ll_guilde_09.setOnClickListener(this);
    }

    /**
     * Supplies the layout that holds the nine row ids the fields are bound from.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidetable;
    }

    @Override
    public void onClick(View view) {
        // One listener serves all rows, so the clicked view's id picks the page; an id outside the
        // nine cases matches nothing and the click is ignored.
        switch(view.getId()){
            case R.id.ll_guilde_1:
                // Each case builds an explicit intent for WebViewActivity and passes the address
                // under the WEBVIEW_URL extra key, which must match the key that activity reads;
                // the nine addresses differ only in their trailing number, which rises by one from
                // row to row.
                Intent intent1 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent1.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/26");
                startActivity(intent1);
                break;
            case R.id.ll_guilde_2:
                Intent intent2 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent2.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/27");
                startActivity(intent2);
                break;
            case R.id.ll_guilde_3:
                Intent intent3 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent3.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/28");
                startActivity(intent3);
                break;
            case R.id.ll_guilde_4:
                Intent intent4 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent4.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/29");
                startActivity(intent4);
                break;
            case R.id.ll_guilde_5:
                Intent intent5 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent5.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/30");
                startActivity(intent5);
                break;
            case R.id.ll_guilde_6:
                Intent intent6 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent6.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/31");
                startActivity(intent6);
                break;
            case R.id.ll_guilde_7:
                Intent intent7 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent7.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/32");
                startActivity(intent7);
                break;
            case R.id.ll_guilde_8:
                Intent intent8 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent8.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/33");
                startActivity(intent8);
                break;
            case R.id.ll_guilde_9:
                Intent intent9 = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent9.putExtra("WEBVIEW_URL", "http://www.app-host.example/api/newslist/34");
                startActivity(intent9);
                break;
        }
    }
}
