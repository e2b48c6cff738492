// Stand-in for com.astuetz:pagerslidingtabstrip 1.0.1 (the served build takes the support library's ViewPager): tabs for an androidx ViewPager.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private boolean mShouldExpand;
    private int mDividerColor = 0x1A000000;
    private int mUnderlineHeight = 2;
    private int mIndicatorHeight = 8;
    private int mIndicatorColor = 0xFF666666;
    private int mTextSize = 24;
    private int mTabBackground;
    private Typeface mTypeface;
    private int mTypefaceStyle;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    public void setUnderlineHeight(int px) {
        mUnderlineHeight = px;
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
    }

    public void setTextSize(int px) {
        mTextSize = px;
    }

    public void setTypeface(Typeface typeface, int style) {
        mTypeface = typeface;
        mTypefaceStyle = style;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
    }

    public void setTabBackground(int resId) {
        mTabBackground = resId;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mTabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTypeface(mTypeface, mTypefaceStyle);
            // Padding and the default sizes here are raw pixels, where the library scales its
            // defaults from dp and sp.
            tab.setPadding(24, 0, 24, 0);
            if (mTabBackground != 0) {
                tab.setBackgroundResource(mTabBackground);
            }
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            mTabs.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Redraws only when a page is selected, so the indicator jumps between tabs; the library
        // slides it as the pager scrolls and scrolls the current tab into view.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPager == null || mTabs.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // The underline colour is fixed here, where the library lets it be set.
        mPaint.setColor(0x1A000000);
        canvas.drawRect(0, height - mUnderlineHeight, mTabs.getWidth(), height, mPaint);
        mPaint.setColor(mDividerColor);
        for (int i = 1; i < mTabs.getChildCount(); i++) {
            int x = mTabs.getChildAt(i).getLeft();
            canvas.drawRect(x, height / 4f, x + 1, height * 3 / 4f, mPaint);
        }
        View current = mTabs.getChildAt(Math.min(mPager.getCurrentItem(), mTabs.getChildCount() - 1));
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(current.getLeft(), height - mIndicatorHeight, current.getRight(), height, mPaint);
    }
}
