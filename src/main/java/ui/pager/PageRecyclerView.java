/*
 * A horizontally paged grid: items are laid out in pages of pageColumns by pageRows, and touch
 * handling snaps the scroll to whole pages. PageAdapter pads the item count to full pages and
 * sizes each cell from the parent width and margin. It hands real positions to a CallBack, which
 * creates and binds the holders. setAdapter expects a PageAdapter and recomputes the page count,
 * which is pushed to the PageIndicator together with the 1-based currentPage. Call setPageSize
 * before constructing the PageAdapter, and setIndicator before setAdapter.
 */
package ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 使用 RecyclerView 实现分页的容器视图
 */
public class PageRecyclerView extends RecyclerView {
    /*************************************************
                         CallBack
    **************************************************/
    public interface CallBack {

        ViewHolder createViewHolder(ViewGroup parent, int viewType);

        void bindViewHolder(ViewHolder holder, int position);
    }

    /*************************************************
                         PageAdapter
    **************************************************/
    public class PageAdapter extends RecyclerView.Adapter<ViewHolder> {
        PageRecyclerView pager;
        private CallBack callBack;
        private List<?> items;
        private int count;
        private int itemWidth;

        public PageAdapter(List<?> items, CallBack callBack) {
            this.pager = PageRecyclerView.this;
            this.items = items;
            this.callBack = callBack;
            // Whole pages: the slots past the items are the placeholders onBindViewHolder hides.
            int pageSize = pageColumns * pageRows;
            // With 1 column and 3 rows, 7 items give ceil(7 / 3) * 3 = 9 slots, so positions 7 and
            // 8 are placeholders.
            this.count = (int) Math.ceil((double) items.size() / pageSize) * pageSize;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // itemWidth is computed on the first holder and reused afterwards; width 1080, margin
            // 30 and 3 rows give (1080 - 60) / 3 = 340.
            if (itemWidth <= 0)
                itemWidth = (parent.getWidth() - pager.pageMargin * 2) / pager.pageRows;

            ViewHolder holder = callBack.createViewHolder(parent, viewType);
            // Measuring with unspecified specs gives the view's natural height, which then becomes
            // its fixed layout height.
            holder.itemView.measure(0, 0);
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = holder.itemView.getMeasuredHeight();
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (pager.pageRows == 1) {
                holder.itemView.getLayoutParams().width = itemWidth + pager.pageMargin * 2;
                holder.itemView.setPadding(pager.pageMargin, 0, pager.pageMargin, 0);
            } else {
                // The first pageColumns slots of a page carry the left margin as padding and the
                // last pageColumns slots the right margin. One cell from each group therefore
                // spans itemWidth * rows + 2 * margin, the parent width. With 2 columns and 3
                // rows, indexes 0 and 1 get left padding and 4 and 5 right padding.
                int index = position % (pager.pageColumns * pager.pageRows);
                if (index < pager.pageColumns) {
                    holder.itemView.getLayoutParams().width = itemWidth + pager.pageMargin;
                    holder.itemView.setPadding(pager.pageMargin, 0, 0, 0);
                } else if (index >= pager.pageColumns * pager.pageRows - pager.pageColumns) {
                    holder.itemView.getLayoutParams().width = itemWidth + pager.pageMargin;
                    holder.itemView.setPadding(0, 0, pager.pageMargin, 0);
                } else {
                    holder.itemView.getLayoutParams().width = itemWidth;
                    holder.itemView.setPadding(0, 0, 0, 0);
                }
            }
            // Placeholders stay INVISIBLE, keeping their space so the final page still fills a
            // whole width.
            if (position < items.size()) {
                holder.itemView.setVisibility(View.VISIBLE);
                callBack.bindViewHolder(holder, position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }

    }

    /*************************************************
                     PageRecyclerView 
    **************************************************/
    private PageAdapter adapter;
    private Context context;
    
    private float downX;
    private float deltaX;
    /**
     * Running sum of horizontal scroll deltas, i.e. the current offset from the start, used to
     * snap to page boundaries.
     */
    private float totalScrollX;
    private int swipeThreshold;
    private int pageMargin;
    private int pageColumns;
    private int pageRows;
    private int pageCount;
    /**
     * Counted from 1; the indicator receives currentPage - 1.
     */
    private int currentPage;
    private PageIndicator indicator;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.downX = 0;
        this.deltaX = 0;
        this.totalScrollX = 0;
        this.adapter = null;
        this.pageColumns = 1;
        this.pageRows = 3;
        this.pageCount = 0;
        this.currentPage = 1;
        this.pageMargin = 0;
        this.indicator = null;
        this.context = null;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setLayoutManager(new PageLayoutManager(context, pageColumns, RecyclerView.HORIZONTAL, false));
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }
    /**
     *计算页
     */
    private void updatePageCount() {
        int size = adapter.items.size();
        int ps = pageColumns * pageRows;

        int pc = (int)Math.ceil((double)size / ps);   //向上取整  3/2=1.5 向上得2

        if (pc != pageCount) {

            indicator.setPageCount(pc);

            // If the page count shrinks while the last page is shown, currentPage moves to the new
            // last page and the list scrolls back one width.
            if (pc < pageCount && currentPage == pageCount) {
                currentPage = pc;
                smoothScrollBy(-this.getWidth(),0);
            }
            indicator.setSelectedPage(currentPage-1);
            pageCount = pc;
        }

    }

    // 滑动距离超过宽度的三分之一才翻页
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A width of 1080 gives a threshold of 360 px.
        swipeThreshold = this.getMeasuredWidth() / 3;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        totalScrollX += dx;
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX =  ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // On the last page, a leftward drag is consumed so the list cannot be dragged past
                // it.
                if (currentPage == pageCount) {
                    if ((downX - ev.getX()) > 0) {
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                deltaX = ev.getX() - downX;
                // A positive deltaX is a rightward drag and goes to the previous page, and the
                // page is clamped to 1..pageCount.
                if (Math.abs(deltaX) > swipeThreshold) {
                    if (deltaX > 0) {
                        currentPage =  currentPage == 1 ? 1 :   currentPage-1;
                    } else {
                        currentPage =  currentPage == pageCount ? pageCount :   currentPage+1;
                    }
                    indicator.setSelectedPage(currentPage-1);
                }
                // Snaps to the start of currentPage whether or not the page changed. With width
                // 1080, page 2 and totalScrollX 1300, a 400 px left drag moves to page 3 and
                // scrolls 2160 - 1300 = 860. A 200 px drag keeps page 2 and scrolls back by 1080 -
                // 1300 = -220.
                smoothScrollBy((int)((currentPage - 1) * this.getWidth() - totalScrollX), 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a PageAdapter, and updatePageCount reads its items.
        this.adapter = (PageAdapter) adapter;
        updatePageCount();
    }

    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
    }

    public void setPageMargin(int margin) {
        this.pageMargin = margin;
    }
    /**
     * 设置一页的分页（列，行）
     * @param columns 列
     * @param rows  行
     */
    public void setPageSize(int columns, int rows) {
        // Non-positive values keep the current setting; the layout manager is rebuilt because it
        // is constructed with the column count.
        columns = columns <= 0 ? pageColumns : columns;//判断三目运算符，并设置pageColumns
        rows = rows <= 0 ? pageRows : rows;
        pageColumns = columns;
        pageRows = rows;
        this.setLayoutManager(new PageLayoutManager(context, pageColumns, RecyclerView.HORIZONTAL, false));
    }
}
