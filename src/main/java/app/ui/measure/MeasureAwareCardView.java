/*
 * CardView measured through MeasureSpecUtils: a non-exact side copies an exact one, so one fixed
 * dimension makes the card square. If both sides are exact they stay as given; if neither is, both
 * take the larger offered size.
 */
package app.ui.measure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public final class MeasureAwareCardView extends CardView {
    public MeasureAwareCardView(Context c) { super(c); }
    public MeasureAwareCardView(Context c, AttributeSet a) { super(c, a); }
    public MeasureAwareCardView(Context c, AttributeSet a, int s) { super(c, a, s); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpecUtils.resolveWidthSpec(widthSpec, heightSpec);
        int h = MeasureSpecUtils.resolveHeightSpec(widthSpec, heightSpec);
        super.onMeasure(w, h);
    }
}
