/*
 * FrameLayout whose own measure specs pass through MeasureSpecUtils before the normal child
 * measuring. A single exact side is copied onto the other, and two non-exact sides both become
 * exact at the larger offered size.
 */
package app.ui.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MeasureAwareFrameLayout extends FrameLayout {
    public MeasureAwareFrameLayout(Context c) { super(c); }
    public MeasureAwareFrameLayout(Context c, AttributeSet a) { super(c, a); }
    public MeasureAwareFrameLayout(Context c, AttributeSet a, int s) { super(c, a, s); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpecUtils.resolveWidthSpec(widthSpec, heightSpec);
        int h = MeasureSpecUtils.resolveHeightSpec(widthSpec, heightSpec);
        super.onMeasure(w, h);
    }
}
