/*
 * Draws a vertical slide page effect that follows the finger as it is drawn. Each frame cuts the
 * screen at a row set by the vertical drag and draws a band of each bitmap on either side;
 * drawStaticPage shows one bitmap whole.
 */
package com.solvafen.novel.treader.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

public class UpDownSlideAnimation extends AnimationProvider {
	private int baseOffset = 0;
    private int preMargin = 0;

    private Rect firstSrcRect, firstDstRect, secondSrcRect, secondDstRect;
    public UpDownSlideAnimation(Bitmap mCurBitmap, Bitmap mNextBitmap,
                                int mScreenWidth, int mScreenHeight) {
        super(mCurBitmap, mNextBitmap, mScreenWidth, mScreenHeight);

        firstSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        firstDstRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        secondSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        secondDstRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
    }

	/**
	 * Starts no Scroller animation; this effect moves only as drawing follows the touch.
	 */
	@Override
	public void startScrolling(Scroller Scroller) {
	}

	
	private void drawUpDownSlide(Canvas canvas) {
        // Positive when the finger has moved up; capped at the screen height.
        int offset_y = (int) (mDownY - mTouchPoint.y);
        if (offset_y > mScreenHeight)
            offset_y = mScreenHeight;

        // Signed shift decides the direction, its magnitude sizes the rects
        int shifted = baseOffset + offset_y;
        int distance = Math.abs(shifted);
        if (shifted > 0) {
            // Example, height 1920 and a drag up of 300: next bitmap rows 300 to 1920 fill the top
            // 0 to 1620, and current bitmap rows 0 to 300 fill the bottom strip.
            firstSrcRect.top = distance;
            firstSrcRect.bottom = mScreenHeight;
            firstDstRect.top = 0;
            firstDstRect.bottom = mScreenHeight - distance;

            secondSrcRect.top = 0;
            secondSrcRect.bottom = distance;
            secondDstRect.top = mScreenHeight - distance;
            secondDstRect.bottom = mScreenHeight;
        } else {
            // A non-positive shift mirrors the layout: the next bitmap's top rows move down by
            // distance, and the current bitmap's bottom rows fill the strip above.
            firstSrcRect.top = 0;
            firstSrcRect.bottom = mScreenHeight - distance;
            firstDstRect.top = distance;
            firstDstRect.bottom = mScreenHeight;

            secondSrcRect.top = mScreenHeight - distance;
            secondSrcRect.bottom = mScreenHeight;
            secondDstRect.top = 0;
            secondDstRect.bottom = distance;
        }

        canvas.drawBitmap(mNextBitmap, firstSrcRect, firstDstRect, null);
        canvas.drawBitmap(mCurrentBitmap, secondSrcRect, secondDstRect, null);


        // Records this frame's drag offset.
        preMargin = offset_y;
    }


	@Override
	public void drawSlidePages(Canvas canvas) {
		drawUpDownSlide(canvas);
	}

	@Override
	public void drawStaticPage(Canvas canvas) {
		if (isReversed())
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        else
            canvas.drawBitmap(mCurrentBitmap, 0, 0, null);
	}
	
	}
