package ui.pager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for PageRecyclerView: laid out horizontally, each column holds spanCount items, and
 * PageRecyclerView snaps whole pages of columns.
 */
public class PageLayoutManager extends GridLayoutManager {

    /**
     * With a horizontal orientation, spanCount is the number of items stacked in each column.
     */
    public PageLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
