/*
 * A CollapsingToolbarLayout that reports scrim visibility changes to a registered listener.
 */
package ui.pager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ScrimToolbarLayout extends CollapsingToolbarLayout {
    public interface OnScrimsListener {
        void onScrimsChanged(ScrimToolbarLayout layout, boolean shown);
    }

    private boolean scrimsShown;
    private OnScrimsListener listener;

    public ScrimToolbarLayout(Context context) {
        super(context);
    }

    public ScrimToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrimToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The animate argument is ignored; the base class is always told to animate.
        super.setScrimsShown(shown, true);
        // scrimsShown starts false, so the listener fires only on real transitions, the first
        // being when the scrims are shown.
        if (this.scrimsShown != shown) {
            this.scrimsShown = shown;
            if (this.listener != null) {
                this.listener.onScrimsChanged(this, shown);
            }
        }
    }
}
