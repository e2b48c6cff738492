/*
 * RelativeLayout measured with specs from MeasureSpecUtils, which copy a lone exact side onto the
 * other side so the layout comes out square. Two non-exact sides are both made exact at the larger
 * of the offered sizes.
 */
package app.ui.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class MeasureAwareRelativeLayout extends RelativeLayout {
    public MeasureAwareRelativeLayout(Context c) { super(c); }
    public MeasureAwareRelativeLayout(Context c, AttributeSet a) { super(c, a); }
    public MeasureAwareRelativeLayout(Context c, AttributeSet a, int s) { super(c, a, s); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpecUtils.resolveWidthSpec(widthSpec, heightSpec);
        int h = MeasureSpecUtils.resolveHeightSpec(widthSpec, heightSpec);
        super.onMeasure(w, h);
    }
}
