// Stand-in for Indicator (the indicator's drawing data) of com.romandanylyk:pageindicatorview (not served).
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

/**
 * Only selectedPosition has a setter here, so the other values stay 0 or their defaults, unlike
 * the real class, which sets them all.
 */
public class Indicator {

    private int count;
    private int radius;
    private int stroke;
    private int padding;
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;
    private int selectedPosition;
    private Orientation orientation = Orientation.HORIZONTAL;
    private AnimationType animationType = AnimationType.NONE;

    public int getCount() {
        return count;
    }

    public int getRadius() {
        return radius;
    }

    public int getStroke() {
        return stroke;
    }

    public int getPadding() {
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
