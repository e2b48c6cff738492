package com.solvafen.novel.treader.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

/**
 * Base of the page-turn animations of the local reader. mNextBitmap holds the page being left,
 * mCurrentBitmap the page being turned to; reversed means the turn is being taken back.
 */
public abstract class AnimationProvider {

    /**
     * The direction starts as none and is set through setDirection.
     */
    public enum Direction {
        none, next, pre
    }

    protected Bitmap mCurrentBitmap;
    protected Bitmap mNextBitmap;
    /**
     * Where the touch went down; mTouchPoint follows the finger or the scroller.
     */
    protected float mDownX, mDownY;
    protected PointF mTouchPoint = new PointF();
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mAnimationDuration = 400;
    private Direction direction = Direction.none;
    private boolean reversed;

    /**
     * Keeps the bitmaps passed in and draws from them; it creates none.
     */
    public AnimationProvider(Bitmap currentBitmap, Bitmap nextBitmap, int screenWidth, int screenHeight) {
        mCurrentBitmap = currentBitmap;
        mNextBitmap = nextBitmap;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    /** Frame of a turn in progress (finger or scroller at mTouchPoint). */
    public abstract void drawSlidePages(Canvas canvas);

    public abstract void drawStaticPage(Canvas canvas);

    /** Starts the scroller that carries the turn to its end from mTouchPoint. */
    public abstract void startScrolling(Scroller scroller);

    public void setStartPoint(float x, float y) {
        mDownX = x;
        mDownY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchPoint.set(x, y);
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
