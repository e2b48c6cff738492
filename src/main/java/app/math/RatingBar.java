/*
 * A custom view that draws a row of stars. It paints the background drawable in every slot, then a
 * bitmap-shaded fill that covers starMark stars, including a partial last star. XML attributes set
 * the star size, spacing, count, touch mode and both images. Touches map the x position to a mark,
 * which setStarMark rounds before it notifies the listener and redraws. Nothing is drawn unless
 * both images are present.
 */
package app.math;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvafen.novel.R;

public class RatingBar extends View {
    private int starSize;// 星星的宽高
    private int starSpacing = 0;// 星星之间的间隔
    private int starCount = 5;// 星星的数量
    private int touchMode; // 操作模式 0不能触摸 1可以触摸
    private float starMark = 0; // 选中星星数
    /**
     * The filled star, scaled to starSize and used as the paint's shader, so a drawRect over one
     * star's square shows this image.
     */
    private Bitmap starBitmap;
    private boolean integerMark = false; // 整数的选中项目
    private Paint paint; // 画笔
    private OnStarChangeListener starChangeListener;
    private Drawable starDrawable;

    public interface OnStarChangeListener {
        /*** 选中星星发生变化的时候调用*/
        void onStarChange(float mark);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * xml中设置
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Fallback values are no spacing, 20 px stars, 5 stars and touch enabled.
        starSpacing = (int) typedArray.getDimension(2, 0);
        starSize = (int) typedArray.getDimension(5, 20);
        starCount = typedArray.getInteger(1, 5);
        touchMode = typedArray.getInteger(0, 1);
        starDrawable = typedArray.getDrawable(3);
        // starSize must already be read at this point, because the bitmap is rendered at starSize.
        starBitmap = drawableToBitmap(typedArray.getDrawable(4));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        if (starBitmap != null) {
            // The shader is anchored at the origin with CLAMP tiling. onDraw translates the canvas
            // instead of moving the rect, so each star shows the same bitmap region.
            paint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /**
     * 把Drawable转成Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A starSize of 0 here would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(canvas);
        return bitmap;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starBitmap == null || starDrawable == null) {
            return;
        }
        //画出背景的星星
        for (int i = 0; i < starCount; i++) {
            // Slot i starts at x = i*(size+spacing); e.g. with size 20 and spacing 5, slot 2 spans
            // 50 to 70.
            starDrawable.setBounds((starSpacing + starSize) * i, 0, (starSpacing + starSize) * i + starSize, starSize);
            starDrawable.draw(canvas);
        }
        // 根据选中效果画出选中的星星
        if (starMark > 1) {
            // 选中最前面的那一个星星
            canvas.drawRect(0, 0, starSize, starSize, paint);
            //绘制其他星星
            if (starMark - (int) starMark == 0) {
                // For a whole mark, shifts the canvas one slot at a time and fills slots 1 up to
                // mark-1; e.g. 3.0 fills slots 0, 1 and 2.
                for (int i = 1; i < starMark; i++) {
                    //选中其他星星
                    canvas.translate(starSpacing + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
            } else {
                // For a fractional mark, fills the full stars and then part of the last one. E.g.
                // for 3.4, i runs 1 and 2 (i < 2.4), filling slots 1 and 2. The canvas then moves
                // to slot 3, and 4/10 of that slot is filled.
                for (int i = 1; i < starMark - 1; i++) {
                    //选中其他星星
                    canvas.translate(starSpacing + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
                canvas.translate(starSpacing + starSize, 0);
                int right = Math.round((starMark - (int) starMark) * 10);
                canvas.drawRect(0, 0, right * 1.0f / 10.0f * starSize, starSize, paint);
            }
        } else {
            // A mark of 1 or less fills only part of the first star; e.g. 0.5 fills half of it and
            // 0 draws nothing.
            canvas.drawRect(0, 0, starSize * starMark, starSize, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width holds count stars plus count-1 gaps, and the parent's measure specs are
        // overridden; e.g. 5 stars of 20 with spacing 5 gives 120x20.
        setMeasuredDimension(starSize * starCount + (starCount - 1) * starSpacing, starSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to the range 0 to the measured width, then divided by width/count. E.g.
        // with a width of 120 and 5 stars, x = 60 gives 2.5, and the right edge gives 5.
        int progress = (int) event.getX();
        if (progress < 0) {
            progress = 0;
        }
        if (progress > getMeasuredWidth()) {
            progress = getMeasuredWidth();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    setStarMark(1.0f * progress / ((getMeasuredWidth() * 1.0f) / starCount));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (touchMode == 1) {
                    setStarMark(1.0f * progress / ((getMeasuredWidth() * 1.0f) / starCount));
                }
            default:
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * 整数评分
     */
    public void setIntegerMark(boolean isIntegerMark) {
        this.integerMark = isIntegerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.starChangeListener = onStarChangeListener;
    }

    /**
     * 设置选中星星数量
     */
    public void setStarMark(float starMark) {
        if (integerMark) {
            // Integer mode rounds up, e.g. 2.1 becomes 3. Otherwise the value is rounded to one
            // decimal, e.g. 2.46 becomes 2.5.
            this.starMark = (int) Math.ceil(starMark);
        } else {
            int b = Math.round(starMark * 10);
            this.starMark = b * 1.0f / 10.0f;
        }
        if (this.starChangeListener != null) {
            // The listener fires on every call, even when the value is unchanged, which includes
            // each move event.
            starChangeListener.onStarChange(this.starMark);
        }
        invalidate();
    }
}
