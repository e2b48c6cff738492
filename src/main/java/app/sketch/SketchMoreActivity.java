/*
 * Screen that shows a title and three tabbed lists for one sketch id, each list a
 * SketchMoreFragment given the id and a category code. start passes the title and id as extras,
 * initView reads them and builds the pager, and the tab layout is linked to that pager. The view
 * fields are bound with ButterKnife in onCreate.
 */
package app.sketch;

import app.common.BaseClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.MyPagerAdapter;
import com.hjq.bar.TitleBar;

import app.common.TitleBarClickHandler;

import java.util.ArrayList;
import java.util.List;

public class SketchMoreActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    /**
     * This id comes from the Facebook SDK's R class imported above, while the tab layout and pager
     * use the app's own R.
     */
    @BindView(R.id.title)
    TitleBar title;
    @BindView(com.solvafen.novel.R.id.tablayout)
    XTabLayout xTablayout;
    @BindView(com.solvafen.novel.R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    String titleText = "";
    String sketchId = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity, such as the
     * application, without an error.
     */
    @DebugLog
    public static void start(Context context, String titleText, String sketchId) {
        Intent intent = new Intent(context, SketchMoreActivity.class);
        intent.putExtra("title", titleText);
        intent.putExtra("id", sketchId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.solvafen.novel.R.layout.activity_sketch_more;
    }

    @Override
    protected void initView() {
        // An extra missing from the intent comes back as null and replaces the empty-string
        // default.
        titleText = getIntent().getStringExtra("title");
        sketchId = getIntent().getStringExtra("id");
        title.setTitle(titleText);

        initCf();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }

    @Override
    public void onClick(View view) {
        BaseClickHandler.onClick(this, view);
    }

    @Override
    public void onRightClick(View view) {
        TitleBarClickHandler.onRightClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
        TitleBarClickHandler.onTitleClick(this, view);
    }

    /**
     * Tag labels and fragments are matched by index: "新书" shows category "0", "完结" shows "1" and
     * "连载中" shows "2". setOffscreenPageLimit(tag.size()) keeps all three pages alive, so switching
     * tabs does not rebuild them.
     */
    private void initCf() {
        List<String> tag = new ArrayList<>();
        tag.add("新书");
        tag.add("完结");
        tag.add("连载中");

        fragments.add(SketchMoreFragment.newInstance(sketchId, "0"));
        fragments.add(SketchMoreFragment.newInstance(sketchId, "1"));
        fragments.add(SketchMoreFragment.newInstance(sketchId, "2"));
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getContext(), fragments, tag));
        viewpager.setOffscreenPageLimit(tag.size());
        xTablayout.setupWithViewPager(viewpager);
        // Tab changes are driven by setupWithViewPager; these callbacks add no behaviour.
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
    }
}
