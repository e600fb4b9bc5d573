/*
 * Shows a fixed help layout under a titled bar; RecommandListActivity opens it from its title-bar
 * help action.
 */
package com.ralvavio.hzf.views.activity.commisson;

import android.os.Bundle;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.base.BaseActivity;

public class ShareHelpActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpfx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("提现帮助");
    }
}
