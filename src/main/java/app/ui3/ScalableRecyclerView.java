/*
 * RecyclerView that multiplies horizontal fling velocity by a settable factor, truncating to int,
 * and passes vertical velocity through unchanged; velocityX 2000 with a scale of 0.5 flings at
 * 1000.
 */
package app.ui3;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScalableRecyclerView extends RecyclerView {
    /**
     * Defaults to 0.0 until setflingScale is called, which turns every horizontal fling velocity
     * into 0.
     */
    private double flingScale;

    public ScalableRecyclerView(Context context) {
        super(context);
    }

    public ScalableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingScale), velocityY);
    }

    public void setflingScale(double flingScale) {
        this.flingScale = flingScale;
    }
}
