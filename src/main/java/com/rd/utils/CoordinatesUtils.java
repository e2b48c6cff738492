/*
 * Computes pixel geometry for a row or column of indicator dots described by Indicator: the centre
 * of a given dot, which dot a touch lands on, and how a scroll position maps to a target dot and a
 * progress fraction. Horizontal layout is the base case. For vertical orientation the same
 * along-axis calculation is applied to y, and touch axes are swapped. Dots are spaced by radius,
 * stroke and padding, and the DROP animation reserves extra room.
 */
package com.rd.utils;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;

public class CoordinatesUtils {

    /**
     * Returns 0 when there is no indicator; otherwise it delegates to the axis along which the
     * dots run.
     */
    public static int getCoordinate(@Nullable Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }

        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            return getXCoordinate(indicator, position);
        } else {
            return getYCoordinate(indicator, position);
        }
    }

    /**
     * Gives each dot a band of radius*2 + stroke/2 + padding, with only half the padding for the
     * first dot, and returns the first band containing x while y lies in [0, size], else -1. With
     * radius 6, stroke 2 and padding 8, the bands are [0,17], [17,38] and [38,59], so x = 20 gives
     * position 1 and x = 17 gives 0.
     */
    private static int findTouchedPosition(@NonNull Indicator indicator, float xDp, float yDp) {
        int count = indicator.getCount();
        int radius = indicator.getRadius();
        int stroke = indicator.getStroke();
        int padding = indicator.getPadding();
        int offset = 0;
        int size = indicator.getOrientation() == Orientation.HORIZONTAL ? indicator.getWidth() : indicator.getHeight();

        boolean xInside;
        boolean yInside;

        for (int position = 0; position < count; position++) {
            int tempPadding = padding;
            if (position <= 0) {
                tempPadding = padding / 2;
            }

            int start = offset;
            int end = radius * 2 + (stroke / 2) + tempPadding + offset;
            xInside = xDp >= start && xDp <= end;
            yInside = yDp >= 0 && yDp <= size;

            offset = end;

            if (xInside && yInside) {
                return position;
            }
        }


        return -1;
    }

    /**
     * Reaches each centre by adding radius + stroke/2, then moves to the next dot's start by
     * adding radius + padding + stroke/2; with radius 6, stroke 2 and padding 8, the centres are
     * 7, 29 and 51. A position outside [0, count) returns the full length, plus radius*2 for DROP.
     */
    private static int getHorizontalCoordinate(@NonNull Indicator indicator, int position) {
        int count = indicator.getCount();
        int radius = indicator.getRadius();
        int stroke = indicator.getStroke();
        int padding = indicator.getPadding();
        int coordinate = 0;

        for (int i = 0; i < count; i++) {
            coordinate += radius + (stroke / 2);

            if (position == i) {
                return coordinate;
            }

            coordinate += radius + padding + (stroke / 2);
        }

        if (indicator.getAnimationType() == AnimationType.DROP) {
            coordinate += radius * 2;
        }

        return coordinate;
    }


    public static int getTouchedPosition(@Nullable Indicator indicator, float xDp, float yDp) {
        if (indicator == null) {
            return -1;
        }

        float newX = xDp;
        float newY = yDp;

        // For vertical indicators x and y are swapped, so findTouchedPosition can always treat x
        // as the along-axis value.
        if (indicator.getOrientation() != Orientation.HORIZONTAL) {
            newX = yDp;
            newY = xDp;
        }

        return findTouchedPosition(indicator, newX, newY);
    }


    /**
     * Offset to the dot centre across the axis: DROP needs three radii of room, and every other
     * type needs one radius.
     */
    private static int getScaledRadius(@NonNull Indicator indicator) {
        int radius = indicator.getRadius();
        AnimationType type = indicator.getAnimationType();

        if (type == AnimationType.DROP) {
            return radius * 3;
        } else {
            return radius;
        }
    }

    /**
     * Maps a scroll position and fractional offset to the dot to animate and a progress value in
     * [0, 1], moving the indicator's selected position when the scroll has left it behind.
     */
    public static Pair<Integer, Float> getProgressPosition(
            @NonNull Indicator indicator,
            int position,
            float positionOffset,
            boolean isRtl) {

        int count = indicator.getCount();
        int selectedPosition = indicator.getSelectedPosition();

        if (isRtl) {
            // Mirrors the index for right-to-left layouts; with count 5, position 1 becomes 3.
            position = (count - 1) - position;
        }

        // Clamps the position to [0, count - 1].
        if (position < 0) {
            position = 0;

        } else {
            int lastItem = count - 1;
            if (position > lastItem) {
                position = lastItem;
            }
        }

        boolean isPageNext = position > selectedPosition;
        // In LTR with selected 3, position 4 or 1 moves the selection to the position, while 2 or
        // 3 leaves it unchanged.
        boolean isPagePrevious = isRtl ? position - 1 < selectedPosition : position + 1 < selectedPosition;
        boolean isInverse = isPageNext || isPagePrevious;

        if (isInverse) {
            indicator.setSelectedPosition(position);
            selectedPosition = position;
        }

        // At the selected position with a non-zero offset, the target becomes the neighbour and
        // the offset is kept; otherwise the offset is inverted. With selected 2 in LTR, (2, 0.3)
        // gives (3, 0.3) and (1, 0.3) gives (1, 0.7).
        boolean isProgressNext = selectedPosition == position && positionOffset != 0;

        if (isProgressNext) {
            if (isRtl) {
                position -= 1;
            } else {
                position += 1;
            }
        } else {
            positionOffset = 1 - positionOffset;
        }

        // Clamps the progress to [0, 1].
        if (positionOffset > 1) {
            positionOffset = 1;

        } else if (positionOffset < 0) {
            positionOffset = 0;
        }

        return new Pair<>(position, positionOffset);
    }

    public static int getXCoordinate(@Nullable Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }

        // Left padding is added either to the centre along the axis (horizontal) or to the offset
        // across it (vertical).
        int padding = indicator.getPaddingLeft();
        int total = padding;

        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            total += getHorizontalCoordinate(indicator, position);
        } else {
            total += getScaledRadius(indicator);
        }

        return total;
    }

    public static int getYCoordinate(@Nullable Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }

        // Mirror of getXCoordinate: top padding plus the offset across the axis when horizontal,
        // or the centre along the axis when vertical.
        int padding = indicator.getPaddingTop();
        int total = padding;

        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            total += getScaledRadius(indicator);
        } else {
            total += getHorizontalCoordinate(indicator, position);
        }

        return total;
    }
}
