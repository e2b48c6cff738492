/*
 * Draws a horizontal slide page turn. drawSlidePages splits the screen at a column set by how far
 * the finger has moved from mDownX, and fills each side from one bitmap. startScrolling gives the
 * Scroller the distance that finishes or undoes the turn, and drawStaticPage shows one bitmap
 * whole.
 */
package com.solvafen.novel.treader.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

public class SlideAnimation extends AnimationProvider {
    /**
     * Reused every frame: only left or right edges change, while top and bottom stay at 0 and the
     * screen height.
     */
    private Rect nextSrcRect, nextDstRect, currentSrcRect, currentDstRect;

    public SlideAnimation(Bitmap mCurBitmap, Bitmap mNextBitmap, int mScreenWidth,
                          int mScreenHeight) {
        super(mCurBitmap, mNextBitmap, mScreenWidth, mScreenHeight);

        nextSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        nextDstRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        currentSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        currentDstRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
    }

    @Override
    public void startScrolling(Scroller mScroller) {
        float dx;
        if (getDirection().equals(Direction.next)) {
            if (isReversed()) {
                int x = (int) (mScreenWidth - mDownX + mTouchPoint.x);
                if (x > mScreenWidth)
                    x = mScreenWidth;
                // Scrolls back until x is the full width again. With width 1080, mDownX 900 and
                // the finger at 600, x is 780 and dx is 300, so the scroll ends at 900.
                dx = mScreenWidth - x;
            } else {
                dx = mTouchPoint.x + (mScreenWidth - mDownX);
                // Same example unreversed: dx is -780, so the scroll ends at -180, where x in
                // drawSlidePages becomes 0.
                dx = -dx;
            }
        } else {
            if (!isReversed())
                dx = mScreenWidth - (mTouchPoint.x - mDownX);
            else
                dx = -Math.abs(mTouchPoint.x - mDownX);

        }

        // Duration scales with distance: 780 px on a 1080 px screen takes about 72% of
        // mAnimationDuration.
        int duration = mAnimationDuration * Math.abs((int) dx) / mScreenWidth;
        mScroller.startScroll((int) mTouchPoint.x, 0, (int) dx, 0, duration);
    }

    @Override
    public void drawSlidePages(Canvas canvas) {
        if (getDirection().equals(Direction.next)) {
            int x = (int) (mScreenWidth - mDownX + mTouchPoint.x);
            x = (x > mScreenWidth ? mScreenWidth : x);
            // The next bitmap's rightmost x columns fill [0, x]; the current bitmap's leftmost
            // width-x columns fill [x, width].
            nextSrcRect.left = mScreenWidth - x;
            nextDstRect.right = x;
            currentSrcRect.right = mScreenWidth - x;
            currentDstRect.left = x;
            canvas.drawBitmap(mCurrentBitmap, currentSrcRect, currentDstRect, null);
            canvas.drawBitmap(mNextBitmap, nextSrcRect, nextDstRect, null);
        } else {

            int x = (int) (mTouchPoint.x - mDownX);
            if (x < 0) {
                x = 0;
                // Dragging left of the start point re-anchors mDownX, so the split is measured
                // from the current finger position.
                mDownX = mTouchPoint.x;
            }
            nextSrcRect.left = mScreenWidth - x;
            nextDstRect.right = x;
            currentSrcRect.right = mScreenWidth - x;
            currentDstRect.left = x;
            canvas.drawBitmap(mNextBitmap, currentSrcRect, currentDstRect, null);
            canvas.drawBitmap(mCurrentBitmap, nextSrcRect, nextDstRect, null);
        }
    }

    @Override
    public void drawStaticPage(Canvas canvas) {
        if (isReversed()) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mCurrentBitmap, 0, 0, null);
        }
    }

}
