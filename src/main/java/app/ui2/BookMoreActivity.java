/*
 * Shows a titled screen with three swipeable tabs, each holding a BookMoreFragment for the same id
 * but a different second argument ("0", "1", "2"). start packs the title and id into the launching
 * Intent, and initData reads them back, sets the title bar and builds the tabs. onCreate binds the
 * annotated view fields with ButterKnife. The keyboard listener callbacks are empty.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.solvafen.novel.ui.fragment.myFragment.BookMoreFragment;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class BookMoreActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    String titleText = "";
    String bookId = "";

    @BindView(com.solvafen.novel.R.id.viewpager)
    ViewPager viewpager;

    @BindView(com.solvafen.novel.R.id.tablayout)
    XTabLayout xTablayout;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * This R is com.facebook.R, unlike the other bindings that use com.solvafen.novel.R, so the id
     * must exist in that resource class.
     */
    @BindView(R.id.title)
    TitleBar title;

    /**
     * Tab labels and fragments are paired by index, so label N sits over the fragment created with
     * argument "N"; keep the two lists in the same order and length.
     */
    private void initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("新书");
        tabs.add("完结");
        tabs.add("连载中");
        fragments.add(BookMoreFragment.newInstance(bookId, "0"));
        fragments.add(BookMoreFragment.newInstance(bookId, "1"));
        fragments.add(BookMoreFragment.newInstance(bookId, "2"));

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                getContext(),
                fragments,
                tabs));
        // With the limit equal to the tab count (3), every page stays created, so switching tabs
        // does not rebuild a fragment.
        viewpager.setOffscreenPageLimit(tabs.size());
        // Linking the tab strip to the pager takes the tab titles from the adapter, which got the
        // label list above.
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
    }

    /**
     * The "title" and "id" extra keys must match the ones read in initData. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity Context start this screen.
     */
    @DebugLog
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.solvafen.novel.R.layout.activity_book_more;
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when an extra is absent, which replaces the "" defaults on
        // both fields.
        titleText = getIntent().getStringExtra("title");
        bookId = getIntent().getStringExtra("id");
        title.setTitle(titleText);
        initTabs();
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field in this activity from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    @Override
    public void onSoftKeyboardHeightChanged(int heightStatusBar) {

    }
}
