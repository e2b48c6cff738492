package app.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solvafen.novel.jsReader.model.bean.CollBookBean;

/**
 * Page view of the online reader. Its PageController lays the chapter out in pages for the view's
 * size and draws the current one; this view turns pages on taps (left/right third) and horizontal
 * swipes, and reports centre taps, paywall taps and refused turns to the listeners.
 */
public class PageView extends View {

    /** All but cancel() have empty defaults: the reader and the cover page each override their part. */
    public interface TouchListener {
        /**
         * Called on every touch down, before canHandleTouch.
         */
        default void onTouchStart() {
        }

        /** false: the touch is used up elsewhere (closing a menu) and turns no page. */
        default boolean canHandleTouch() {
            return true;
        }

        /** A page was turned. */
        default void onPageEnd() {
        }

        /** Tap on the purchase notice of a locked chapter. */
        default void onPagePaywall() {
        }

        default void onCenterTap() {
        }

        default void onMiddleTap() {
        }

        /** true: the tap is handled, no page is turned. */
        default Boolean onLeftTap() {
            return false;
        }

        default Boolean onRightTap() {
            return false;
        }

        /**
         * Called when the system cancels the gesture, and for a drag that is not horizontal enough
         * to turn a page.
         */
        void cancel();
    }

    public interface VipListener {
        /** A turn past a locked chapter was refused. */
        void onVipRequired();
    }

    public interface OnAdListener {
        void onAdShown(int pageIndex);

        void onAdHidden();
    }

    private PageController controller;
    /**
     * A no-op default, so touches work before setTouchListener is called. cancel is the only
     * method without a default.
     */
    private TouchListener touchListener = () -> {
    };
    VipListener vipListener;
    OnAdListener adListener;
    /**
     * A move beyond this many pixels counts as a swipe, not a tap.
     */
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX, downY;
    private boolean moved, ignored;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageController createController(CollBookBean book, int startChapter) {
        controller = new PageController(this, book, startChapter);
        // If the view is already laid out, the size is given now. Otherwise onSizeChanged gives it
        // later.
        if (getWidth() > 0) {
            controller.setDisplaySize(getWidth(), getHeight());
        }
        return controller;
    }

    void detach() {
        // After this, drawing and page turns do nothing until createController is called again.
        controller = null;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setVipListener(VipListener listener) {
        vipListener = listener;
    }

    public void setOnAdListener(OnAdListener listener) {
        adListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            controller.setDisplaySize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (controller != null) {
            controller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only meaningful for move and up events; on a down event it is measured from the previous
        // touch.
        float dx = event.getX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                touchListener.onTouchStart();
                // Decided once at touch down: a refused touch turns no page at touch up, but a
                // cancel still reaches cancel().
                ignored = !touchListener.canHandleTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Stays true once set, even if the finger comes back to where it started.
                moved |= Math.abs(dx) > slop || Math.abs(event.getY() - downY) > slop;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchListener.cancel();
                break;
            case MotionEvent.ACTION_UP:
                if (ignored) {
                    break;
                }
                int w = getWidth();
                if (moved) {
                    // A swipe to the left (dx < 0) turns forward. A mostly vertical drag only
                    // cancels.
                    if (Math.abs(dx) > slop) {
                        turn(dx < 0);
                    } else {
                        touchListener.cancel();
                    }
                } else if (controller != null && controller.isLocked() && downY > getHeight() * 2 / 3f) {
                    touchListener.onPagePaywall();
                } else if (downX < w / 3f) {
                    if (!touchListener.onLeftTap()) {
                        turn(false);
                    }
                } else if (downX > w * 2 / 3f) {
                    if (!touchListener.onRightTap()) {
                        turn(true);
                    }
                } else {
                    touchListener.onCenterTap();
                    // A centre tap calls both callbacks, in this order.
                    touchListener.onMiddleTap();
                }
                break;
        }
        // Returning true takes the whole gesture, so move and up events arrive after the down
        // event.
        return true;
    }

    private void turn(boolean next) {
        if (controller != null && (next ? controller.turnNextPage() : controller.turnPrevPage())) {
            // Reported only when the controller actually turned, not when the turn was refused.
            touchListener.onPageEnd();
        }
    }
}
