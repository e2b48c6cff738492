/*
 * Draws a one-row, six-cell password box: a rectangular border, five dividers and a filled dot in
 * each of the first passwordLength cells. Cell sizes are given in dp and converted to pixels once
 * in the constructor, which also builds the border path and paints. onMeasure turns wrap_content
 * or unspecified sizes into six cells wide by one cell high, and setPassWordLength stores the
 * count and redraws.
 */
package ui.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public final class PassWordView extends View {

    /**
     * Cell size in dp, replaced by its pixel value in the constructor; the border path and all
     * drawing use the converted values.
     */
    private int cellWidth=44;
    private int cellHeight=41;
    private final Paint linePaint;//框线的画笔
    private int passwordLength = 0;
    private final Path borderPath;
    private final Paint dotPaint;

    public PassWordView(Context context) {
        this(context,null);
    }

    public PassWordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PassWordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellWidth, getResources().getDisplayMetrics());
        cellHeight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellHeight, getResources().getDisplayMetrics());
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFECECEC);
        linePaint.setStyle(Paint.Style.STROKE);

        // Built once from the cell size, so the border stays six cells wide even if the parent
        // gives the view another size.
        borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(cellWidth * 6, 0);
        borderPath.lineTo(cellWidth *6, cellHeight);
        borderPath.lineTo(0, cellHeight);
        borderPath.close();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFF666666);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact sizes from the parent are kept; only wrap_content or unspecified sizes are
        // replaced by the six-cell width and one-cell height.
        if (MeasureSpec.getMode(widthMeasureSpec)==MeasureSpec.AT_MOST ||
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED){
            widthMeasureSpec=MeasureSpec.makeMeasureSpec(cellWidth*6,MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec)==MeasureSpec.AT_MOST ||
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(cellHeight,MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer border uses a stroke of 5 and the dividers a stroke of 3; i from 1 to 5 draws
        // the five inner dividers.
        linePaint.setStrokeWidth(5);
        canvas.drawPath(borderPath, linePaint);
        linePaint.setStrokeWidth(3);
        for (int i = 1; i < 6; i++) {
            canvas.drawLine(cellWidth *i, 0, cellWidth*i, cellHeight, linePaint);
        }

        int count = passwordLength;
        if (count == 0) return;
        // Dot i is centred in cell i: with 88-pixel cells, i = 1 gives x = 44 and i = 2 gives x =
        // 132, with a fixed 15-pixel radius; count is used as given.
        for (int i = 1; i <= count; i++) {
            canvas.drawCircle((cellWidth*i)-cellWidth/2f, cellHeight / 2f, 15, dotPaint);
        }
    }

    public void setPassWordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }
}
