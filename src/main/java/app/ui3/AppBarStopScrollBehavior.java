/*
 * AppBarLayout behavior that ends a fling-driven nested scroll once the app bar has reached the
 * edge it is moving toward, so the fling does not keep running against a bar that can move no
 * further. Both overrides call the stock behavior first and only then check the edge; touch-driven
 * scrolling is left alone.
 */
package app.ui3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarStopScrollBehavior extends AppBarLayout.Behavior {


    public AppBarStopScrollBehavior() {
    }

    public AppBarStopScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 惯性滚动到达 AppBarLayout 的边界时停止嵌套滚动
    private void stopScrollAtEdge(int dy, AppBarLayout child, View view, int type) {
        // Only non-touch (fling) scrolls are stopped; a finger drag is never interrupted here.
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        // Offset 0 means fully expanded and minus getTotalScrollRange() means fully collapsed;
        // with a range of 200, a fling with positive dy stops at offset -200 and one with negative
        // dy stops at 0.
        int currentOffset = getTopAndBottomOffset();
        if (dy < 0 && currentOffset == 0) {
            // vertical : top
            ViewCompat.stopNestedScroll(view, ViewCompat.TYPE_NON_TOUCH);
        } else if (dy > 0 && currentOffset == -child.getTotalScrollRange()) {
            // vertical : bottom
            ViewCompat.stopNestedScroll(view, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here only the distance left unconsumed is checked, whereas onNestedPreScroll checks the
        // full dy.
        stopScrollAtEdge(dyUnconsumed, child, target, type);
    }
}
