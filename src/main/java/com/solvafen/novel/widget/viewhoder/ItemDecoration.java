/*
 * Reserves spacing around RecyclerView items and paints solid-color bars into it, for plain lists
 * and GridLayoutManager grids. getItemOffsets runs per item and first overwrites the isLinear and
 * orientation fields from the layout manager. It then sizes each gap using four edge predicates
 * that classify an item by layout position, span index and span group. onDrawOver reads those same
 * cached fields to choose its painting routines, so it depends on getItemOffsets having run. Both
 * the spacing and the painting branch on includeEdge and drawFirstEdge to decide whether outer
 * borders get space and paint.
 */
package com.solvafen.novel.widget.viewhoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One ColorDrawable serves every bar; each draw sets its bounds first, so no bar relies on
     * bounds left over from an earlier one.
     */
    private Drawable divider;
    /**
     * Pixel thickness of vertical bars, the ones between side-by-side items; dividerHeight is the
     * pixel thickness of horizontal bars.
     */
    private int dividerWidth;
    private int dividerHeight;
    //是否包含第一个边线和最后一条边线，边线特指LinearLayout方向的两条边线
    private boolean includeEdge = false;
    //GridLayoutManager的方向上第一个边线和最后一个边线的处理。
    private boolean drawFirstEdge = false;

    /**
     * Only stops painting; getItemOffsets still reserves the gaps, which then stay blank.
     */
    private boolean skipDraw = false;
    /**
     * isLinear and orientation keep these defaults until getItemOffsets overwrites them from the
     * layout manager; every predicate and draw routine branches on them.
     */
    private boolean isLinear = true;//默认是线性布局的
    private int orientation = RecyclerView.VERTICAL;//方向

    /**
     * @param divideColor  divide的颜色
     * @param divideWidth  竖直分割线的宽度，单位dp
     * @param divideHeight 水平分割线的高度，单位dp
     */
    public ItemDecoration(Context context, @ColorInt int divideColor,
                          @Dimension float divideWidth, @Dimension float divideHeight) {
        divider = new ColorDrawable(divideColor);
        // applyDimension multiplies dp by display density and the cast truncates: 1dp at density
        // 2.75 gives 2.75, stored as 2 pixels, and 0.3dp at density 3 gives 0.9, stored as 0, so
        // no bar shows.
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, divideWidth, context.getResources().getDisplayMetrics());
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, divideHeight, context.getResources().getDisplayMetrics());
    }

    /**
     * Paints one horizontal bar under each attached child. The bar spans the child plus its
     * margins and is stretched dividerWidth further right so it also spans the neighbouring
     * vertical gap.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int spanCount = getSpanCount2(parent);

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + dividerWidth;
            int top, bottom;
            // i indexes attached children, not adapter positions, so this trim removes the
            // rightward stretch from whichever child is last on screen.
            if (i == parent.getChildCount() - 1 && !includeEdge) {
                right = right - dividerWidth;
            }
            //画边线
            if (isEndEdge(parent, params.getViewLayoutPosition(), spanCount) && includeEdge) {
                left = left - dividerWidth;
            }
            //画第一条边线
            if (drawFirstEdge) {
                if (isStartEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                    bottom = child.getTop() - params.topMargin;
                    top = bottom - dividerHeight;
                    divider.setBounds(left, top, right, top + dividerHeight);
                    divider.draw(c);
                }
            } else {
                //如果是非FirstEdge模式，最后一组的子item不画边线。
                final int childCount = parent.getAdapter().getItemCount();
                if (isLastGroupItem(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                    continue;
                }
            }
            //画每个item下边线
            top = child.getBottom() + params.bottomMargin;
            bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Branches on orientation. Vertical: a horizontal bar under each child, only as wide as the
     * child and its margins. Horizontal: a vertical bar right of each child. Afterwards it may add
     * full-length border bars along the padded edges of the RecyclerView. onDrawOver calls it for
     * plain LinearLayoutManager lists, where spanCount is -1 and the predicates take their list
     * branches.
     */
    private void drawGridDividers(Canvas c, RecyclerView parent) {
        final int spanCount = getSpanCount2(parent);
        final int childCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin;
                int top;
                int bottom;
                if (drawFirstEdge) {
                    if (isStartEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                        bottom = child.getTop() - params.topMargin;
                        top = bottom - dividerHeight;
                        divider.setBounds(left, top, right, top + dividerHeight);
                        divider.draw(c);
                    }
                } else {
                    // In a vertical list this is true only for the last adapter position, so the
                    // last item gets no bar.
                    if (isLastGroupItem(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        continue;
                    }
                }
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                //画边线
                if (includeEdge) {
                    if (isEndEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                        int right = child.getLeft() - params.leftMargin;
                        int left = right - dividerWidth;
                        divider.setBounds(left, top, left + dividerWidth, bottom);
                        divider.draw(c);
                    }
                } else {
                    //画itemview之间的间隔
                    if (isLastItemInSpan(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        continue;
                    }
                }
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        //画水平方向的第一条和最后一条边线
        if (orientation == RecyclerView.VERTICAL) {
            // Two bars spanning the padded height are painted once, after the loop, at the left
            // and right padding edges, covering the side offsets that includeEdge gives every item
            // of a vertical list.
            if (includeEdge) {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = parent.getPaddingLeft();
                int right = left + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                left = parent.getWidth() - parent.getPaddingRight() - dividerWidth;
                right = left + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            // Full-width bars at the top and bottom padding edges, covering the top and bottom
            // offsets that drawFirstEdge gives every item of a horizontal list.
            if (drawFirstEdge) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int top = parent.getPaddingTop();
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                bottom = parent.getHeight() - parent.getPaddingBottom();
                top = bottom - dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Paints a vertical bar right of each attached child, spanning its height plus margins. With
     * includeEdge, left-edge items also get a bar on their left and no right bar is skipped.
     * Otherwise, right-edge items, including the last adapter item in a vertical grid, get none.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int spanCount = getSpanCount2(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            if (includeEdge) {
                if (isEndEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                    int right = child.getLeft() - params.leftMargin;
                    int left = right - dividerWidth;
                    divider.setBounds(left, top, left + dividerWidth, bottom);
                    divider.draw(c);
                }
            } else {
                final int count = parent.getAdapter().getItemCount();
                //画itemview之间的间隔
                if (isLastItemInSpan(parent, params.getViewLayoutPosition(), spanCount, count)) {
                    continue;
                }
            }
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Returns -1 for any manager that is neither a grid nor a staggered grid, including a plain
     * LinearLayoutManager; the predicates read spanCount only in their grid branches.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Selects items along the top of the content: span group 0 in a vertical grid, span index 0 in
     * a horizontal grid, only position 0 in a vertical list, and every item in a horizontal list.
     * For example, in a vertical grid of 3 spans, all of size 1, positions 0 to 2 are group 0 and
     * return true, while position 3 is group 1 and returns false.
     */
    private boolean isStartEdge(RecyclerView parent, int childPos, int spanCount) {
        if (!isLinear) {
            GridLayoutManager.SpanSizeLookup lookupSpan = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            final int spanIndex = lookupSpan.getSpanIndex(childPos, spanCount);
            if (orientation == RecyclerView.VERTICAL) {
                if (lookupSpan.getSpanGroupIndex(childPos, spanCount) == 0) {
                    return true;
                }
            } else {
                if (spanIndex == 0) {
                    return true;
                }
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                if (childPos == 0) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects items along the left of the content: span index 0 in a vertical grid, span group 0
     * in a horizontal grid, every item in a vertical list, and only position 0 in a horizontal
     * list; getItemOffsets stores the result as isFirstItem.
     */
    private boolean isEndEdge(RecyclerView parent, int childPos, int spanCount) {
        if (!isLinear) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookupSpan = gridLayoutManager.getSpanSizeLookup();
            final int spanIndex = lookupSpan.getSpanIndex(childPos, spanCount);
            if (orientation == RecyclerView.VERTICAL) {
                if (spanIndex == 0) {
                    return true;
                }
            } else {
                if (lookupSpan.getSpanGroupIndex(childPos, spanCount) == 0) {
                    return true;
                }
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                return true;
            } else {
                if (childPos == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects items along the right of the content. In a vertical grid these are the last column,
     * items spanning every column, and the last adapter item. In a horizontal grid they are the
     * last span group. In a vertical list every item qualifies, and in a horizontal list only the
     * last position. Example: a vertical grid of 3 spans with 7 size-1 items gives true for
     * positions 2 and 5, the last column, and for 6, the last item.
     */
    private boolean isLastItemInSpan(RecyclerView parent, int childPos, int spanCount, int childCount) {
        if (!isLinear) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookupSpan = gridLayoutManager.getSpanSizeLookup();
            final int spanIndex = lookupSpan.getSpanIndex(childPos, spanCount);
            if (orientation == RecyclerView.VERTICAL) {
                if (spanIndex == spanCount - 1 || spanCount == lookupSpan.getSpanSize(childPos)) {
                    return true;
                }
                if (childPos == childCount - 1) {
                    return true;
                }
            } else {
                final int lastChildSpanGroup = lookupSpan.getSpanGroupIndex(childCount - 1, spanCount);
                final int childSpanGroupIndex = lookupSpan.getSpanGroupIndex(childPos, spanCount);
                if (childSpanGroupIndex == lastChildSpanGroup) {
                    return true;
                }
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                return true;
            } else {
                if (childPos == childCount - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects items along the bottom of the content. In a vertical grid these are items in the
     * last item's span group. In a horizontal grid they are the last span index, full-height items
     * and the last item. In a vertical list only the last position qualifies, and in a horizontal
     * list every item does. Example: a vertical grid of 3 spans with 7 size-1 items puts position
     * 6 alone in group 2, so only it returns true.
     */
    private boolean isLastGroupItem(RecyclerView parent, int childPos, int spanCount, int childCount) {
        //获取itemview的SpanGroupIndex
        if (!isLinear) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookupSpan = gridLayoutManager.getSpanSizeLookup();
            final int spanIndex = lookupSpan.getSpanIndex(childPos, spanCount);
            if (orientation == RecyclerView.VERTICAL) {
                final int lastChildSpanIndex = lookupSpan.getSpanIndex(childCount - 1, spanCount);
                if (lastChildSpanIndex != spanCount - 1) {
                    lookupSpan.getSpanSize(childCount - 1);
                }
                final int lastChildSpanGroup = lookupSpan.getSpanGroupIndex(childCount - 1, spanCount);
                final int childSpanGroupIndex = lookupSpan.getSpanGroupIndex(childPos, spanCount);
                if (childSpanGroupIndex == lastChildSpanGroup) {
                    return true;
                }
            } else {
                if (spanIndex == spanCount - 1 || spanCount == lookupSpan.getSpanSize(childPos)) {
                    return true;
                }
                if (childPos == childCount - 1) {
                    //处理极端情况
                    return true;
                }
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                if (childPos == childCount - 1) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes both offsets and painting, but offsets are only re-read on the next layout, so an
     * attached decoration needs a relayout, for example via invalidateItemDecorations, to pick up
     * the change.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setSkipDraw(boolean skipDraw) {
        this.skipDraw = skipDraw;
    }

    /**
     * Besides filling outRect, this refreshes the isLinear and orientation fields that onDrawOver
     * reads later.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so lists and grids pass; any other
        // manager, StaggeredGridLayoutManager included, throws here.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("The LayoutManager must be LinearLayoutManager or it's subclass!!!");
        }
        isLinear = layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager);
        if (isLinear) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            if (layoutManager instanceof GridLayoutManager) {
                orientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }
        }
        final int spanCount = getSpanCount2(parent);
        //item的个数
        final int childCount = parent.getAdapter().getItemCount();
        final int childPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //是否为最后一组的一个子view
        boolean isLastGroup = isLastGroupItem(parent, childPos, spanCount, childCount);
        //是否为每组最后一个子view
        boolean isLastItem = isLastItemInSpan(parent, childPos, spanCount, childCount);
        //是否为第一组的一个子view
        boolean isFirstGroup = isStartEdge(parent, childPos, spanCount);
        //是否为每组第一个子view
        boolean isFirstItem = isEndEdge(parent, childPos, spanCount);

        int left = 0, top = 0, right = 0, bottom = 0;
        if (isLinear) {
            if (orientation == RecyclerView.VERTICAL) {
                //最后一个子view的底部不需要留白处理
                bottom = (isLastGroup && !drawFirstEdge) ? 0 : dividerHeight;
                //第一个子view的顶部留白处理
                top = (isFirstGroup && drawFirstEdge) ? dividerHeight : 0;
                //分割线是否处理左右边框
                right = left = (includeEdge) ? dividerWidth : 0;
            } else if (orientation == RecyclerView.HORIZONTAL) {
                //第一个子view的左侧留目处理
                left = (isFirstItem && includeEdge) ? dividerWidth : 0;
                //分割线是否处理左右边框
                right = (isLastItem && !includeEdge) ? 0 : dividerWidth;
                if (drawFirstEdge) {
                    //分割线是否处理上下边框
                    top = bottom = dividerHeight;
                }
            }
        } else {
            // Reaching here means the manager passed the LinearLayoutManager check but is not a
            // plain list, so it is a GridLayoutManager.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookupSpan = gridLayoutManager.getSpanSizeLookup();
            final int spanIndex = lookupSpan.getSpanIndex(childPos, spanCount);
            //如果要划分线，那么我们就需要知道一个item占几个格子，用于计算均分后的剩余的格子
            int spanSize = lookupSpan.getSpanSize(childPos);
            // endPos is the last span the item covers: spanIndex 1 with spanSize 2 gives endPos 2.
            final int endPos = spanIndex + spanSize - 1;
            if (orientation == RecyclerView.VERTICAL) {
                //当includeEdge为true时，我们的左间隔为 间隔 * (列数 - 当前条目所占的列数的起始位置) / 列数
                //当includeEdge为true时，我们的右间隔为 间隔 * (当前条目所占的列数的结束位置 + 1) / 列数
                //当includeEdge为false时，和includeEdge为true的时候是相反的
                left = includeEdge ? dividerWidth * (spanCount - spanIndex) / spanCount : dividerWidth * spanIndex / spanCount;
                right = includeEdge ? dividerWidth * (endPos + 1) / spanCount : dividerWidth * (spanCount - 1 - endPos) / spanCount;
                if (drawFirstEdge) {
                    top = (lookupSpan.getSpanGroupIndex(childPos, spanCount) == 0) ? dividerHeight : 0;
                    bottom = dividerHeight;
                } else {
                    bottom = isLastGroup ? 0 : dividerHeight;
                }
            } else if (orientation == RecyclerView.HORIZONTAL) {
                // The same split as the vertical case, across top and bottom, with drawFirstEdge
                // rather than includeEdge choosing the form that gives the outer edges space.
                top = drawFirstEdge ? dividerHeight * (spanCount - spanIndex) / spanCount : dividerHeight * spanIndex / spanCount;
                bottom = drawFirstEdge ? dividerHeight * (endPos + 1) / spanCount : dividerHeight * (spanCount - 1 - endPos) / spanCount;
                // Only left-edge items, span group 0, get a left gutter, and only with
                // includeEdge; without it, right-edge items in the last span group get no right
                // gap.
                left = includeEdge && isFirstItem ? dividerWidth : 0;
                right = includeEdge ? dividerWidth : (isLastItem ? 0 : dividerWidth);
            }
        }

        outRect.set(left, top, right, bottom);
    }

    /**
     * Runs after the children draw, so bars paint over anything that reaches into the gaps. It
     * branches on the isLinear value cached by the last getItemOffsets call: plain lists go to
     * drawGridDividers, grids to both the horizontal-bar and vertical-bar routines.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (skipDraw) {
            return;
        }
        if (isLinear) {
            drawGridDividers(c, parent);
        } else {
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        }
    }
}
