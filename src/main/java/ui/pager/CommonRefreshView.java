/*
 * Wraps a pull-to-refresh list in a FrameLayout and hands all data work to a DataHelper. In
 * onFinishInflate it inflates a layout holding a SmartRefreshLayout, a RecyclerView, an optional
 * empty-state container, a load-failure view and a reload button. Pull-down, the reload button and
 * autoRefresh all request page 1 through refreshCallback, which replaces the adapter's data;
 * pull-up requests the next page through loadMoreCallback, which appends to it. Both callbacks
 * share pageCount and compare each page's size with itemCount to decide when there is no more
 * data. A DataHelper must be set before loading, or every request is skipped.
 */
package ui.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.ui.adapter.RefreshAdapter;
import com.solvafen.novel.widget.viewhoder.ItemDecoration;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommonRefreshView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private int pageCount;
    private boolean refreshEnabled;
    private int layoutId;
    private boolean loadMoreEnabled;
    private SmartRefreshLayout refreshLayout;
    private View contentView;
    private FrameLayout noDataContainer;
    private RecyclerView recyclerView;
    private View loadFailureView;
    /**
     * onSuccess in both callbacks treats only a code equal to this value as success; any other
     * code shows msg as a toast.
     */
    private int requestCode = 200;//用于验证
    /**
     * Expected page size: a page with fewer items than this switches the footer to its
     * no-more-data state.
     */
    private int itemCount;
    /**
     * Raw type, so the callbacks pass lists between the adapter and the helper without generic
     * checks; while null, every load call does nothing.
     */
    private DataHelper dataHelper;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter footer;

    public CommonRefreshView(Context context) {
        this(context,null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index from the CommonRefreshView styleable. The defaults are
        // refresh and load more enabled, the default refresh layout, and a page size of 15.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonRefreshView);
        refreshEnabled = array.getBoolean(4, true);
        loadMoreEnabled = array.getBoolean(3, true);
        layoutId = array.getResourceId(2, R.layout.view_refresh_default);
        itemCount = array.getInteger(1,15);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as parent but not attached lets the layout root get FrameLayout
        // params before addView attaches it.
        View layout=LayoutInflater.from(context).inflate(layoutId,this,false);
        contentView=layout;
        addView(layout);
        // The layout must contain refreshLayout and recyclerView, and also header and footer,
        // since these are used without null checks; the empty container, failure view and reload
        // button may be absent.
        refreshLayout= layout.findViewById(R.id.refreshLayout);
        // Lets load more fire even when the items don't fill the screen, keeps the footer under
        // the last item once no more data is set, and turns off the overscroll bounce.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableOverScrollBounce(false);
        noDataContainer=layout.findViewById(R.id.no_data_container);
        loadFailureView=layout.findViewById(R.id.load_failure);
        recyclerView=layout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                CommonRefreshView.this.loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CommonRefreshView.this.loadNextPage();
            }
        });

        // The XML flags are applied after the listeners are attached and can be changed later
        // through setRefreshEnable and setLoadMoreEnable.
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);

        // Clicks on the optional reload button reach onClick, which requests page 1 again.
        View view = layout.findViewById(R.id.btn_reload);
        if (view != null) {
            view.setOnClickListener(this);
        }

        int color=ContextCompat.getColor(context,R.color.textColor);
        classicsHeader=findViewById(R.id.header);
        classicsHeader.setAccentColor(color);
        footer=findViewById(R.id.footer);
        footer.setAccentColor(color);
        footer.setTextSizeTitle(14.0F);
    }


    /**
     * 自动刷新
     */
    public void autoRefresh(){
        // Requests page 1 directly instead of pulling the header down, so no refresh animation is
        // shown for the request.
        loadFirstPage();
    }


    /**
     * 获取内容View
     * @return
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 设置空布局
     * @param layoutId
     */
    public void setEmptyLayoutId(int layoutId){
        // Replaces whatever the empty container held; the cast to FrameLayout params holds because
        // the view is inflated with that FrameLayout as parent.
        if (noDataContainer!=null) {
            noDataContainer.removeAllViews();
            View view = LayoutInflater.from(context).inflate(layoutId, noDataContainer, false);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.gravity= Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            noDataContainer.addView(view);
        }
    }

    /**
     * 设置列表
     */
    public void setRecyclerViewAdapter(RefreshAdapter adapter){
        if (recyclerView!=null){
            recyclerView.setAdapter(adapter);
        }
    }

    public void setItemDecoration(ItemDecoration itemDecoration) {
        // recyclerView is used without a null check here, so this needs onFinishInflate to have
        // run.
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置刷新
     * @param enabled
     */
    public void setRefreshEnable(boolean enabled){
        if (refreshLayout!=null){
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    /**
     * 设置加载更多
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable){
        if (refreshLayout!=null){
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    /**
     * Resets paging, so after pages 1 to 3 have loaded a refresh asks for page 1 again and later
     * load-more calls continue from 2.
     */
    private void loadFirstPage(){
        if (dataHelper!=null){
            pageCount=1;
            dataHelper.requestPage(pageCount,refreshCallback);
        }
    }

    /**
     * The page is advanced before the request, and loadMoreCallback steps it back on any failure
     * or empty result: with page 2 loaded this asks for 3, and after a failure the next attempt
     * asks for 3 again.
     */
    private void loadNextPage(){
        if (dataHelper!=null){
            pageCount+=1;
            dataHelper.requestPage(pageCount,loadMoreCallback);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            loadFirstPage();
        }
    }


    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        this.dataHelper = dataHelper;
    }

    private HttpCallback refreshCallback = new HttpCallback() {
        // Size of the last parsed first page, kept so onFinish can decide whether more pages
        // exist.
        private int listSize;
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (dataHelper==null)return;
            if (loadFailureView != null) {
                if (loadFailureView.getVisibility()==View.VISIBLE){
                    loadFailureView.setVisibility(View.INVISIBLE);
                }
            }
            RefreshAdapter adapter;
            // An existing RefreshAdapter is reused; otherwise the helper creates and installs one,
            // and a null adapter ends handling with nothing shown.
            RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
            if (mAdapter!=null && mAdapter instanceof RefreshAdapter){
                adapter=(RefreshAdapter) mAdapter;
            }else{
                adapter = dataHelper.createAdapter();
                if (adapter == null) return;
                recyclerView.setAdapter(adapter);
            }
            // A non-success code only shows the message; the list and empty view stay as they
            // were.
            if (code != requestCode) {
                ToastUtils.show(msg);
            }else {
                List list;
                if (info != null) {
                    list = dataHelper.parseItems(info);
                    // A null parse result leaves the list, empty view and helper untouched.
                    if (list==null) return;
                    listSize = list.size();
                    if (listSize > 0) {
                        if (noDataContainer != null) {
                            if (noDataContainer.getVisibility()==View.VISIBLE){
                                noDataContainer.setVisibility(View.INVISIBLE);
                            }
                        }
                        //显示数据
                        adapter.setData(list);
                    } else {
                        adapter.clearData();
                        //显示空布局
                        if (noDataContainer != null&& noDataContainer.getVisibility() !=View.VISIBLE) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    adapter.clearData();
                    //显示空布局
                    if (noDataContainer != null&& noDataContainer.getVisibility() !=View.VISIBLE) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                }
                // The helper is told the adapter's full data and count after every successful
                // refresh, including an empty one.
                dataHelper.onDataChanged(adapter.getData(),adapter.getItemCount());
            }
        }

        @Override
        public void onFinish() {
            // Ends the refresh as successful; with itemCount 15, a first page of 8 items also
            // marks no more data, while 15 items leave load more open.
            if (refreshLayout!=null){
                refreshLayout.finishRefresh(true);
                if (listSize < itemCount){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

        // Hides the empty view, then keeps any items already listed and shows a toast; the failure
        // view replaces the list only when the list is empty or missing, and if it is already
        // showing, a toast is shown instead.
        @Override
        public void onError() {
            //显示加载失败布局
            if (noDataContainer != null) {
                if (noDataContainer.getVisibility() == View.VISIBLE) {
                    noDataContainer.setVisibility(View.INVISIBLE);
                }
            }
            if (loadFailureView != null) {
                if (loadFailureView.getVisibility() != View.VISIBLE) {
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null && adapter.getItemCount()>0) {
                            ToastUtils.show(R.string.load_failure);
                        } else {
                            loadFailureView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadFailureView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.show(R.string.load_failure);
                }
            }
            if (dataHelper!=null){
                dataHelper.onRefreshError();
            }
        }
    };

    private HttpCallback loadMoreCallback=new HttpCallback() {
        // listSize and loadFailed are set by onSuccess or onError and read by onFinish, which
        // clears loadFailed.
        private int listSize;
        private boolean loadFailed;
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (dataHelper==null){
                // Undoes the increment made in loadNextPage so the same page is requested next
                // time.
                pageCount-=1;
                return;//判断非空
            }
            if (code != requestCode) {
                ToastUtils.show(msg);
                pageCount-=1;
                loadFailed=true;
            }else {
                if (loadFailureView != null) {
                    if (loadFailureView.getVisibility() == View.VISIBLE) {
                        loadFailureView.setVisibility(View.INVISIBLE);
                    }
                }
                List list;
                if (info != null) {
                    list = dataHelper.parseItems(info);
                    if (list == null) {
                        pageCount -= 1;
                        return;
                    }
                    listSize = list.size();
                    // The current adapter is cast to RefreshAdapter; items are appended only when
                    // the page is non-empty, and an empty page steps pageCount back.
                    RefreshAdapter adapter = (RefreshAdapter) recyclerView.getAdapter();
                    if (listSize > 0) {
                        if (adapter != null) {
                            adapter.addData(list);
                        }
                    }else{
                        pageCount-=1;
                    }
                    // The helper gets the parsed list and its size even when the page is empty.
                    dataHelper.showMoreItems(list,listSize);
                }else{
                    pageCount-=1;
                }
            }
        }

        @Override
        public void onError() {
            // Steps pageCount back and flags the failure so onFinish ends loading as failed and
            // not as no more data.
            super.onError();
            loadFailed=true;
            pageCount-=1;
            if (dataHelper!=null){
                dataHelper.onLoadMoreError();
            }

        }

        @Override
        public void onFinish() {
            if (refreshLayout!=null){
                // A failed request ends loading as failed, so the same page can be asked again. A
                // short page finishes loading with no more data; a full page only ends the
                // loading state so more can be requested.
                if (loadFailed){
                    loadFailed=false;
                    refreshLayout.finishLoadMore(false);
                }else if (listSize < itemCount){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMore(true);
                }
            }
        }
    };


    /**
     * Loading contract: requestPage must report back through the given callback; createAdapter is
     * used only when the list has no RefreshAdapter yet; parseItems returning null aborts handling
     * of that response.
     */
    public interface DataHelper<T> {
        void requestPage(int pageIndex, HttpCallback httpCallback);
        RefreshAdapter<T> createAdapter();
        List<T> parseItems(String[] info);
        void showMoreItems(List<T> list,int listSize);
        void onDataChanged(List<T> stringList, int dataCount);
        void onRefreshError();
        void onLoadMoreError();
    }

    public void setItemCount(int itemCount) {
        // Takes effect at the next onFinish, which compares the page size against this value.
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        // Load more then requests pageCount + 1, while a refresh resets it to 1.
        this.pageCount = pageCount;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
