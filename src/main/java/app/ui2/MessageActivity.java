/*
 * Shows the user's messages as three swipeable tabs, each a MyMessageFragment for one message
 * category, bound to a tab strip. start puts the tab to open in the "index" extra, and initView
 * reads it into tabIndex (default 0) before initTabs builds the pager and selects that page.
 * Clicks and title bar actions are handed to shared handlers, and the keyboard callbacks do
 * nothing.
 */
package app.ui2;

import app.common.BaseClickHandler;

import app.common.TitleBarClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.MyPagerAdapter;
import com.solvafen.novel.ui.fragment.myFragment.MyMessageFragment;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

@Route
public final class MessageActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R.id.tablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * initTabs appends to this list, so it holds exactly one fragment per tab only if initTabs
     * runs once.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Page to select, following the add order in initTabs: 0 is system messages, 1 likes, 2
     * comments.
     */
    int tabIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData() {
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("系統信息");
        titles.add("收到的讚");
        titles.add("我的書評");
        // Each fragment sits at the same index as its title; for example, index 1 is "收到的讚" with
        // ("like","comment_like").
        fragments.add(MyMessageFragment.newInstance("system","notice"));
        fragments.add(MyMessageFragment.newInstance("like","comment_like"));
        fragments.add(MyMessageFragment.newInstance("comment","comment"));
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getContext(), fragments, titles));
        // The offscreen limit equals the tab count of 3, so once pages are created they stay alive
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(titles.size());
        xTablayout.setupWithViewPager(viewpager);
        xTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
        });

        // Runs after the adapter and tab layout are attached, so the highlighted tab follows the
        // selected page.
        viewpager.setCurrentItem(tabIndex);




    }



    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    @Override
    public void onClick(View v) {
        BaseClickHandler.handleClick(this,v);
    }

    @DebugLog
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("index", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    protected void initView() {
        // Reads the tab passed by start; without the extra, tab 0 opens.
        tabIndex = getIntent().getIntExtra("index", 0);
        initTabs();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after the base onCreate returns.
        ButterKnife.bind(this);


    }
    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.handleTitleClick(this,v);
    }

    @Override
    public void onRightClick(View v) {
        TitleBarClickHandler.handleRightClick(this, v);
    }

    /**
     * Logs the call, returns without starting anything when intent is null, and otherwise calls
     * context.startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
