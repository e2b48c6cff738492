/*
 * Keeps two view-sized bitmaps that PageFactory paints, and draws them either plainly or through
 * the animation the page mode picks. Nothing is drawn before the first size change allocates the
 * bitmaps. A touch stays a tap until it passes the slop; then its direction is fixed and
 * PageFactory is asked to turn, and the animation of an accepted turn follows the finger. On
 * release the scroller carries the animation on, or back for a short swipe, and computeScroll
 * feeds it each frame.
 */
package app.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.solvafen.novel.treader.util.PageFactory;
import com.solvafen.novel.treader.view.animation.AnimationProvider;
import com.solvafen.novel.treader.view.animation.SlideAnimation;
import com.solvafen.novel.treader.view.animation.UpDownSlideAnimation;

/**
 * Page view of the local TXT reader. PageFactory draws pages into its two bitmaps (getCurPage: the
 * page shown, getNextPage: the page being left during a turn); this view shows them, turns pages
 * on swipes through PageFactory and animates turns in the chosen page mode.
 */
public class PageView extends View {
    public static final int PAGE_MODE_NONE = 0;
    public static final int PAGE_MODE_SLIDE = 1;
    public static final int PAGE_MODE_UP_DOWN = 2;

    /** Tap callbacks return true when the tap is used up; otherwise, if no page was turned, the tap toggles the menu (onCenterTap). */
    public interface TouchListener {
        Boolean onLeftTap();

        Boolean onRightTap();

        void onCenterTap();

        /** A swipe turn was taken back. */
        void cancel();
    }

    private final Scroller scroller = new Scroller(getContext());
    /**
     * Pixels a finger must travel before a touch stops being a tap, and also the least distance a
     * released swipe must cover toward its turn direction.
     */
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Bitmap curPage, nextPage;
    private AnimationProvider animation;
    private int pageMode = PAGE_MODE_SLIDE;
    private TouchListener listener;
    private float downX, downY;
    /**
     * moved means past the slop since the last down; dragging means a swipe turn PageFactory
     * accepted is following the finger; dragNext is that swipe's direction; running means the
     * scroller animation is playing; turned records an animateTurn call for tap.
     */
    private boolean moved, dragging, dragNext, running, turned;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getCurPage() {
        return curPage;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public void setTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Before the first size change only the mode is stored; onSizeChanged calls this again so the
     * animation is built with the real bitmaps and size.
     */
    public void setPageMode(int mode) {
        pageMode = mode;
        if (curPage != null) {
            int w = getWidth(), h = getHeight();
            animation = mode == PAGE_MODE_SLIDE ? new SlideAnimation(curPage, nextPage, w, h)
                    : mode == PAGE_MODE_UP_DOWN ? new UpDownSlideAnimation(curPage, nextPage, w, h) : null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        curPage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextPage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        setPageMode(pageMode);
        PageFactory.getInstance().onViewSized();
    }

    /** Plays, from the edge, a turn PageFactory has already drawn (tap turns). */
    public void animateTurn(boolean next) {
        // Set even when there is no animation, so a side tap whose callback turned the page
        // doesn't also open the menu.
        turned = true;
        if (animation != null) {
            float x = next ? getWidth() : 0;
            animation.setDirection(next ? AnimationProvider.Direction.next : AnimationProvider.Direction.pre);
            animation.setReversed(false);
            animation.setStartPoint(x, getHeight());
            animation.setTouchPoint(x, getHeight());
            scroll();
        }
        invalidate();
    }

    private void scroll() {
        // Stops any animation still running; running keeps onDraw on the sliding pages until
        // computeScroll sees the scroller end.
        scroller.forceFinished(true);
        running = true;
        animation.startScrolling(scroller);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            animation.setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (running) {
            running = false;
            animation.setReversed(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curPage == null) {
            return;
        }
        if (animation == null) {
            canvas.drawBitmap(curPage, 0, 0, null);
        } else if (dragging || running) {
            animation.drawSlidePages(canvas);
        } else {
            animation.drawStaticPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move beyond the slop fixes the direction: in up-down mode moving up
                // means next, otherwise moving left does. E.g. down at x 500, then a move to x 480
                // with a slop of 16: the distance is 20 > 16 and x fell, so next.
                if (!moved && Math.hypot(x - downX, y - downY) > slop) {
                    moved = true;
                    dragNext = pageMode == PAGE_MODE_UP_DOWN ? y < downY : x < downX;
                    // False when PageFactory can't turn that way; the rest of the gesture then
                    // does nothing, not even a tap, since moved is already true.
                    dragging = PageFactory.getInstance().turn(dragNext);
                    if (dragging && animation != null) {
                        scroller.forceFinished(true);
                        animation.setDirection(dragNext ? AnimationProvider.Direction.next : AnimationProvider.Direction.pre);
                        animation.setReversed(false);
                        animation.setStartPoint(downX, downY);
                    }
                }
                if (dragging && animation != null) {
                    animation.setTouchPoint(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    tap(x);
                } else if (dragging) {
                    dragging = false;
                    float towardNext = pageMode == PAGE_MODE_UP_DOWN ? downY - y : downX - x;
                    // The turn is kept only when the finger ended at least the slop toward the
                    // chosen direction. E.g. next with downX 500, up at x 490 and a slop of 16: 10
                    // < 16, so the listener is told and the animation slides back.
                    boolean cancel = event.getAction() == MotionEvent.ACTION_CANCEL || (dragNext ? towardNext : -towardNext) < slop;
                    if (cancel) {
                        listener.cancel();
                    }
                    if (animation != null) {
                        animation.setReversed(cancel);
                        animation.setTouchPoint(x, y);
                        scroll();
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    private void tap(float x) {
        int w = getWidth();
        // Thirds of the width: with w 1080 the centre is 360 < x < 720; x at or below 360 is left,
        // and 720 or more is right.
        if (x > w / 3f && x < w * 2 / 3f) {
            listener.onCenterTap();
            return;
        }
        turned = false;
        Boolean used = x <= w / 3f ? listener.onLeftTap() : listener.onRightTap();
        if (!used && !turned) {
            listener.onCenterTap();
        }
    }
}
