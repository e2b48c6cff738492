/*
 * TextView whose specs are rewritten by MeasureSpecUtils before measuring. An exact side is kept
 * and copied onto a non-exact one; if neither side is exact, both become exact at the larger
 * offered size, whatever the text needs.
 */
package app.ui.measure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MeasureAwareTextView extends AppCompatTextView {
    public MeasureAwareTextView(Context c) { super(c); }
    public MeasureAwareTextView(Context c, AttributeSet a) { super(c, a); }
    public MeasureAwareTextView(Context c, AttributeSet a, int s) { super(c, a, s); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpecUtils.resolveWidthSpec(widthSpec, heightSpec);
        int h = MeasureSpecUtils.resolveHeightSpec(widthSpec, heightSpec);
        super.onMeasure(w, h);
    }
}
