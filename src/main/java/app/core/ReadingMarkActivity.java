/*
 * Shows a tabbed screen for the book currently open in PageFactory. The toolbar title is that
 * book's file name, and a MyPagerAdapter built from the same path supplies the pages under a
 * styled tab strip. initViews relies on ServiceInitializer.getInstance(Context) having already
 * run: getExistingInstance returns null until then, and the typeface lookup would then throw.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.solvafen.novel.R;
import com.solvafen.novel.treader.adapter.MyPagerAdapter;
import com.solvafen.novel.treader.base.BaseActivity;
import com.solvafen.novel.treader.util.FileUtils;
import com.solvafen.novel.treader.util.PageFactory;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * 阅读书签 页面。
 *
 * 作用：
 *   - 以当前打开图书的路径为标题，通过 ViewPager + Tab 切换展示相关列表。
 *
 * 输入（来源）：
 *   - PageFactory 单例：当前图书路径。
 *   - ServiceInitializer 单例：Tab 字体。
 *
 * 线程：
 *   - 主线程（UI 初始化）。
 */
public class ReadingMarkActivity extends BaseActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private PageFactory pageFactory;

    private DisplayMetrics displayMetrics;

    private Typeface typeface;

    private ServiceInitializer config;

    public ReadingMarkActivity() {
        new ArrayList<>();
    }

    private void setupTabs() {
        tabs.setShouldExpand(true);//tab平分宽度
        tabs.setDividerColor(Color.TRANSPARENT);//分割线
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this call and the next give 1 dp and 2 dp in
        // pixels; at density 3.0 they become 3 px and 6 px, with the int cast truncating any
        // fraction.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(1,
                1, displayMetrics));//下划线高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(1,
                2, displayMetrics));//tab下划线高度
        // Sizes in sp are also scaled by the user's font scale, so the tab text follows the system
        // font setting.
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        // Style 0 is Typeface.NORMAL, so the configured font is applied without bold or italic.
        tabs.setTypeface(typeface, 0);//tab字体
        int colorAccent = getResources().getColor(R.color.colorAccent);
        tabs.setIndicatorColor(colorAccent);//tab下划线颜色
        tabs.setTabBackground(0);
    }

    @Override
    protected void initViews() {
        pageFactory = PageFactory.getInstance();
        config = ServiceInitializer.getExistingInstance();
        displayMetrics = getResources().getDisplayMetrics();
        typeface = config.getTypeface();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(FileUtils.getFileName(pageFactory.getBookPath()));
        }

        setupTabs();
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), pageFactory.getBookPath()));
        // The pager gets its adapter before setViewPager, because the tab strip needs the adapter
        // in place to build its tabs.
        tabs.setViewPager(pager);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark;
    }

}
