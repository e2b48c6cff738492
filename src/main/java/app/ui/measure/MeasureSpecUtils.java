/*
 * Rewrites a pair of measure specs so a view tends to come out square. Each resolver keeps its own
 * side if that side is exact, otherwise copies the other side's exact spec. When neither side is
 * exact, both sides become exact at the larger of the two offered sizes.
 */
package app.ui.measure;

import android.view.View;

public final class MeasureSpecUtils {

    public static int resolveWidthSpec(int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Example: width EXACTLY 300 with height AT_MOST 500 keeps width 300, and
        // resolveHeightSpec returns the width spec, so the view measures 300 by 300.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            return widthSpec;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            return heightSpec;
        }
        // Example: width AT_MOST 200 with height UNSPECIFIED 0 makes both resolvers return EXACTLY
        // 200.
        return View.MeasureSpec.makeMeasureSpec(
                Math.max(widthSize, heightSize), View.MeasureSpec.EXACTLY);
    }

    public static int resolveHeightSpec(int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        if (heightMode == View.MeasureSpec.EXACTLY) {
            return heightSpec;
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            return widthSpec;
        }
        return View.MeasureSpec.makeMeasureSpec(
                Math.max(widthSize, heightSize), View.MeasureSpec.EXACTLY);
    }


}
