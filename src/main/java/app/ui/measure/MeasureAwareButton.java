/*
 * Button that rewrites its measure specs through MeasureSpecUtils before measuring. If one side is
 * exact and the other is not, the other copies it and the button comes out square; if neither is
 * exact, both become exact at the larger size.
 */
package app.ui.measure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class MeasureAwareButton extends AppCompatButton {
    public MeasureAwareButton(Context c) { super(c); }
    public MeasureAwareButton(Context c, AttributeSet a) { super(c, a); }
    public MeasureAwareButton(Context c, AttributeSet a, int s) { super(c, a, s); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpecUtils.resolveWidthSpec(widthSpec, heightSpec);
        int h = MeasureSpecUtils.resolveHeightSpec(widthSpec, heightSpec);
        super.onMeasure(w, h);
    }
}
