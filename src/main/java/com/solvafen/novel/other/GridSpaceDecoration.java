/*
 * Adds even spacing around the items of a grid RecyclerView by setting each item's offsets, and
 * draws nothing, so onDraw and onDrawOver stay empty.
 */
package com.solvafen.novel.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距装饰器
 *
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        /**
         * 需要注意一点
         * 调用 {@link RecyclerView.ViewHolder#getAdapterPosition()} 和
         * {@link RecyclerView.ViewHolder#getLayoutPosition()} 两者的区别
         *
         * {@link RecyclerView.ViewHolder#getAdapterPosition() 获取的时 Adapter Item 的索引
         *          如果 ItemType 不同则不在同一个索引范围内
         *
         * {@link RecyclerView.ViewHolder#getLayoutPosition() Item 在布局中的位置
         *          获取的是 RecyclerView 中所有子 View 的索引
         */
        int position = parent.getChildAdapterPosition(view);
        // The cast means this decoration needs a GridLayoutManager; the span count decides which
        // positions form the first row and which form the last column.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // Example with spanCount 3: positions 2, 5 and 8 give (position + 1) % 3 == 0, so only
        // those items in the right-hand column get a right gap.
        if ((position + 1) % spanCount == 0) { // 最后一列的右间距
            outRect.right = spacing;
        }
        // Positions 0 to spanCount - 1 are the first row and get a top gap; later rows have no top
        // gap because the row above supplies its bottom gap.
        if (position < spanCount) { // 第一行的上间距
            outRect.top = spacing;
        }
        // 所有的底间距和左间距
        outRect.bottom = outRect.left = spacing;
    }
}
