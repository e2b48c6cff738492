/*
 * The transformer cancels ViewPager's sideways slide and moves pages by their height instead.
 * Every touch reaches the base class with x and y swapped, each scaled to the other axis.
 */
package app.sketch2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages vertically: pages are stacked by the transformer and touches are handed to
 * the pager with x and y swapped.
 */
public class VideoPager extends ViewPager {

    public VideoPager(Context context) {
        this(context, null);
    }

    public VideoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position < -1 || position > 1 ? 0 : position * page.getHeight());
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // E.g. on a 1080 × 1920 pager, a touch at (270, 960) becomes (540, 480).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapped back, because this same event goes on to the children when it isn't intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
