/*
 * Lays out items in one line as a picker, with a LinearSnapHelper settling a child view into place
 * when scrolling ends. Each layout pass and scroll step scales every child, and fades it if alpha
 * is enabled, by its distance from the centre. When visibleItemCount is non-zero, onMeasure sizes
 * the list to exactly that many items. It also pads both ends so the first and last items can
 * reach the centre. Once scrolling stops, the snapped position goes to an optional listener.
 */
package com.solvafen.novel.other;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据选择布局管理器
 *
 */
public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Compared with RecyclerView.HORIZONTAL and VERTICAL to pick the axis that is measured, padded
     * and scaled.
     */
    private int orientation;
    /**
     * Zero lets RecyclerView auto-measure; any other value makes onMeasure size the view from the
     * first item.
     */
    private int visibleItemCount;

    /**
     * Scale given to a child whose centre is half the parent's extent or more from the parent's
     * centre; a centred child keeps scale 1.
     */
    private float minScale;
    private boolean alphaEnabled;

    private RecyclerView recyclerView;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnPickerListener pickerListener;

    @Override
    public boolean isAutoMeasureEnabled() {
        return visibleItemCount == 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // onMeasure puts padding on the RecyclerView, and turning off clipping lets children draw
        // inside that padding.
        recyclerView.setClipToPadding(false);
        // snapHelper is created with the manager, so it is ready here.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // onMeasure and onScrollStateChanged read this field, so they expect the manager to be
        // attached.
        recyclerView = null;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // These default sizes, from the spec, padding and minimum size, are used when no item is
        // measured.
        int widthSize = RecyclerView.LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), ViewCompat.getMinimumWidth(recyclerView));
        int heightSize = RecyclerView.LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), ViewCompat.getMinimumHeight(recyclerView));
        if (state.getItemCount() != 0 && visibleItemCount != 0) {
            // Only position 0 is measured, so every item is assumed to be the same size as it.
            View scrap = recycler.getViewForPosition(0);
            measureChildWithMargins(scrap, widthSpec, heightSpec);
            if (orientation == RecyclerView.HORIZONTAL) {
                int childWidth = scrap.getMeasuredWidth();
                // Example: 5 visible items 100 px wide give padding (5 - 1) / 2 * 100 = 200 on
                // each side and a width of 500; with 4 items, integer division gives padding 100.
                int padding = (visibleItemCount - 1) / 2 * childWidth;
                recyclerView.setPadding(padding, 0, padding, 0);
                widthSize = childWidth * visibleItemCount;
            } else if (orientation == RecyclerView.VERTICAL) {
                int childHeight = scrap.getMeasuredHeight();
                int padding = (visibleItemCount - 1) / 2 * childHeight;
                recyclerView.setPadding(0, padding, 0, padding);
                heightSize = childHeight * visibleItemCount;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling runs after super has placed the children and is skipped in pre-layout passes.
        if ( !(getItemCount() >= 0)|| state.isPreLayout()) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            scaleHorizontally();
        } else if (orientation == RecyclerView.VERTICAL) {
            scaleVertically();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scales children at their current positions, then lets super scroll and returns the
        // distance super consumed.
        scaleHorizontally();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleVertically();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only when scrolling comes to rest, so a drag followed by its snap produces a
        // single callback.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pickerListener !=null) {
            pickerListener.onPositionSelected(recyclerView, getCurrentPosition());
        }
    }

    private void scaleHorizontally() {
        float parentCenterX = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childCenterX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                // Example: parent 600 wide (centre 300), minScale 0.5, child centre at 450 give
                // delta 150 and ratio -(0.5) * 150 / 300 + 1 = 0.75. Delta is capped at the centre
                // distance, so the ratio never falls below minScale.
                float delta = Math.min(parentCenterX, Math.abs(parentCenterX - childCenterX));
                float ratio = -(1 - minScale) * delta / parentCenterX + 1;
                child.setScaleX(ratio);
                child.setScaleY(ratio);
                // Alpha reuses the scale ratio, so items fade as they shrink.
                if (alphaEnabled) {
                    child.setAlpha(ratio);
                }
            }
        }
    }

    /**
     * Same formula as scaleHorizontally, applied along the vertical axis.
     */
    private void scaleVertically() {
        float parentCenterY = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childCenterY = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
                float delta = Math.min(parentCenterY, Math.abs(parentCenterY - childCenterY));
                float ratio = -(1 - minScale) * delta / parentCenterY + 1;
                child.setScaleX(ratio);
                child.setScaleY(ratio);
                if (alphaEnabled) {
                    child.setAlpha(ratio);
                }
            }
        }
    }

    public int getCurrentPosition() {
        // With no snap view, for example when no children are laid out, this returns 0.
        View view = snapHelper.findSnapView(this);
        if (view != null) {
            return getPosition(view);
        }
        return 0;
    }

    public void setOnPickerListener(OnPickerListener listener) {
        pickerListener = listener;
    }

    /**
     * Protected, so instances come from subclasses or from code in this package.
     */
    protected PickerLayoutManager() {
        super(null);
    }

    public interface OnPickerListener {

        /**
         * Receives the RecyclerView this manager is attached to and the adapter position of the
         * snapped item.
         */
        void onPositionSelected(RecyclerView recyclerView, int position);
    }

    public static final class Builder {}
}
