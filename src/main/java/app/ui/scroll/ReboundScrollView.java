/*
 * Watches each touch before normal scrolling handles it. When the view can't scroll any further,
 * it shifts the first child by translation, and it animates the child back on release.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view whose content follows a drag past its top or bottom by half the distance and
 * springs back when released.
 */
public class ReboundScrollView extends NestedScrollView {

    private float lastY;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // The content moves when it is already displaced, or when the view is at its
                    // end in the drag's direction. E.g. at the top, a 40 px downward move shifts
                    // the content 20 px.
                    if (content.getTranslationY() != 0 || !canScrollVertically(dy > 0 ? -1 : 1)) {
                        content.setTranslationY(content.getTranslationY() + dy / 2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Eases back to zero over 300 ms; super still gets every event, so normal
                    // scrolling goes on.
                    content.animate().translationY(0).setDuration(300).start();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
