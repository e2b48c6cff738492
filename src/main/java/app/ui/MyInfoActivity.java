/*
 * Shows the activity_my_info layout with no view or data setup of its own. General clicks go to
 * BaseClickHandler, and title-bar right and title clicks go to TitleBarClickHandler, each with
 * this activity.
 */
package app.ui;

import app.common.BaseClickHandler;

import android.view.View;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;

import app.common.TitleBarClickHandler;

public class MyInfoActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        BaseClickHandler.onClick(this, v);
    }

    @Override
    public void onRightClick(View v) {
        TitleBarClickHandler.onRightClick(this, v);

    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }
}
