/*
 * Shows the user's short-drama shelf from the videostores/shelf endpoint as a three-column grid or
 * a list, pages it through a pull-to-refresh layout, and lets the user sort, open an entry in
 * ShortVideoActivity, or select entries and remove them. Each response flows loadShelf →
 * handleShelveData → syncSelection → adapter.setData. shelveList is the shared source, and
 * selectedList holds the checked entries. Edit mode starts from a ShelveSelectEvent on EventBus,
 * which is registered in initViews and unregistered in onDestroy. Cancelling, sorting, switching
 * layout and removing all reload page 1, so selections are carried over by matching ids rather
 * than by object identity.
 */
package app.sketch;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.share.bean.SketchSetBean;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.CancelSelectBookEvent;
import com.solvafen.novel.event.SkipStackEvent;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.SketchHistoryBean;
import com.solvafen.novel.share.bean.SketchShelveBean;
import com.solvafen.novel.ui.dialog.TimeSortDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.ShortVideoActivity;

public class SketchShelveActivity extends MyActivity implements View.OnClickListener {

    @BindView( R.id.img)
    ImageView img;
    @BindView( R.id.gostack)
    TextView gostack;

    @BindView( R.id.img2)
    ImageView img2;

    @BindView( com.facebook.R.id.info)
    TextView info;
    @BindView( R.id.info2)
    TextView info2;

    @BindView( R.id.rl_sign)
    RelativeLayout mRlSign;

    @BindView( R.id.sketch_select_status)
    LinearLayout mSketchStatus;

    @BindView( R.id.sketch_book)
    BookRecyclerView mSketchRecycleView;
    @BindView( R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView( R.id.select_number)
    TextView mSelectNumber;

    @BindView( R.id.sketch_cancel)
    TextView mCancel;
    @BindView( R.id.sketch_all_select)
    TextView mAllSelect;
    @BindView( R.id.sketch_move)
    LinearLayout mMoveSketchView;
    @BindView( R.id.sketch_title)
    TitleBar mSketchTitle;


    @BindView( R.id.toolbar)
    LinearLayout mToolBar;

    @BindView( R.id.no_data)
    LinearLayout noData;
    @BindView( R.id.no_network)
    LinearLayout noNetwork;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sketch_shelve;
    }

    private SketchGridAdapter gridAdapter;
    private SketchListAdapter listAdapter;

    // 0 = grid layout, 1 = list layout
    private int viewType = 0;

    /**
     * Entries in display order. While the list is non-empty its last element is the placeholder
     * from addPlaceholder, so real entries sit at indices 0 to size() - 2.
     */
    private List<SketchShelveBean.ListBean> shelveList = new ArrayList<>();
    /**
     * Checked entries, matched to shelveList by getId(); the select-all check compares its size
     * against shelveList.size() - 1.
     */
    private List<SketchShelveBean.ListBean> selectedList = new ArrayList<>();

    /**
     * True when every real entry is selected; the select-all button uses it to decide whether to
     * check or uncheck everything.
     */
    private boolean allSelected = false;

    /**
     * Copied into each bean's checkshow flag by syncSelection, so entries loaded while editing
     * also show their checkboxes.
     */
    private boolean editMode = false;
    /**
     * 1-based page of the latest request. Load-more increments it before requesting, and a failed
     * request decrements it back.
     */
    int page = 1;
    /**
     * Sent as the sort parameter; ShelveSortCallback sets 0 for read order and 1 for update order.
     */
    int sortType = 0;

    /**
     * Set in initViews and used by the adapters' placeholder click to finish this activity.
     */
    public static SketchShelveActivity instance = null;

    // The shelf list always ends with a placeholder entry while it is not empty
    private void addPlaceholder() {
        // An empty shelf gets no placeholder, so updateEmptyView still sees size 0 and shows the
        // empty view.
        if (shelveList.size() <= 0) return;
        SketchShelveBean.ListBean addBean = new SketchShelveBean.ListBean();
        addBean.setId(-1);
        addBean.setCoverpic("https://www.baidu.com/img/bd_logo.png");
        addBean.setTitle("加的占位");
        shelveList.add(shelveList.size(), addBean);
    }

    /**
     * Drops the last element, which is the placeholder while the list is non-empty.
     * handleShelveData calls this before appending a page, so the placeholder can be re-added at
     * the new end.
     */
    private void removePlaceholder() {
        if (shelveList.size() <= 0) return;
        shelveList.remove(shelveList.size() - 1);
    }

    /**
     * Leaves edit mode, clears the selection and refetches the first page.
     */
    private void cancelSelection() {
        // Posts CancelSelectBookEvent for other EventBus subscribers before this screen resets.
        EventBus.getDefault().post(new CancelSelectBookEvent());
        // -1 means no entry is pre-selected; this clears selectedList and hides the edit bars.
        setEditMode(-1, false);
        mSelectNumber.setText("已选择0短剧");
        page = 1;
        loadShelf();
    }

    // Lets ShelveSortCallback reload the shelf after the sort order changed
    static void reloadShelf(SketchShelveActivity activity) {
        activity.page = 1;
        activity.loadShelf();
    }

    /**
     * Fires three independent requests whose callbacks may arrive in any order. ShortVideoActivity
     * starts once the chapter and read requests have succeeded and the history request has ended.
     */
    private void loadDetail(int animeId) {
        // Counts the three callbacks still expected; each one decrements it, and only the one that
        // reaches 0 opens the player. For example: read succeeds (2), history finishes (1),
        // chapter succeeds (0) and opens it.
        final int[] pending = {3};
        HttpClient.getInstance().post("videostores/chapter", "videostores/chapter").isMultipart(true)
                .params("anime_id", animeId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Copies title, cover and chapter count into ShortVideoActivity's static
                        // fields, which must be set before openPlayer starts it.
                        SketchSetBean sketchSetBean = new Gson().fromJson(data[0], SketchSetBean.class);
                        ShortVideoActivity.defaultUrl = sketchSetBean.getTitle();
                        ShortVideoActivity.coverUrl = sketchSetBean.getCoverpic();
                        ShortVideoActivity.pageCount = sketchSetBean.getChapters().size();
                        if (--pending[0] == 0) openPlayer(animeId);
                    }
                });

        HttpClient.getInstance().post("videostores/read", "videostores/read").params("anime_id", animeId)
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        if (--pending[0] == 0) openPlayer(animeId);
                    }
                });
        // This request decrements in onFinish rather than onSuccess, so a failed history lookup
        // still lets the player open, only without setting pendingPage.
        HttpClient.getInstance().get("videostores/read_history", "videostores/read_history")
                .params("id", animeId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        SketchHistoryBean sketchHistoryBean = new Gson().fromJson(data[0], SketchHistoryBean.class);
                        List<SketchHistoryBean.ListBean> list = sketchHistoryBean.getList();
                        // If several history rows match animeId, the last match's chapter is the
                        // one kept.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getAnid() == animeId) {
                                ShortVideoActivity.pendingPage = list.get(i).getChaps();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (--pending[0] == 0) openPlayer(animeId);
                    }
                });

    }

    private void openPlayer(int animeId) {
        ShortVideoActivity.animeId = String.valueOf(animeId);
        startActivity(ShortVideoActivity.class);
    }

    private void removeFromShelf(String shelfIdStr) {
        HttpClient.getInstance().get("videostores/remove_from_shelve", "videostores/remove_from_shelve").params("id", shelfIdStr)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Resetting the selection also reloads page 1, so the removed entries drop
                        // off the shelf.
                        cancelSelection();
                    }
                });
    }

    protected void initData() {
    }



    /**
     * Adds or removes one entry by id and keeps selectedList free of duplicates. Selecting an id
     * already present, or deselecting an absent one, leaves the list unchanged. Afterwards it
     * redraws the active adapter, the counter text and the select-all state.
     */
    private void setItemSelected(boolean selected, SketchShelveBean.ListBean item) {
        boolean exists = false;
        int index = -1;
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getId() == item.getId()) {
                exists = true;
                index = i;
                break;
            }
        }

        if (selected && !exists) {
            selectedList.add(item);
        } else if (!selected && index != -1) {
            selectedList.remove(index);
        }

        item.setCheck(selected);

        if (viewType == 0) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewType == 1) {
            listAdapter.notifyDataSetChanged();
        }

        mSelectNumber.setText("已选择" + selectedList.size() + "短剧");
        updateAllSelectState();
    }

    private void setStatusBar(boolean isWhite) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!isWhite)
                .keyboardEnable(true)
                .init();
    }

    boolean needRefresh;

    @Override
    public void onResume() {
        super.onResume();
        // Without needRefresh, returning to this screen reloads nothing.
        if (!needRefresh) {
            return;
        }
        try {
            // autoRefresh is triggered only when the layout is idle, so it never interrupts a
            // refresh or load-more in progress. It ends in onRefresh, which reloads page 1.
            if (mRefreshLayout.getState() == RefreshState.None) {
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The dark status-bar text is applied 10 ms later through a main-thread Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatusBar(false);
            }
        }, 10);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.setTitleBar(this, mToolBar);
        mSketchTitle.setVisibility(View.VISIBLE);
        mSketchTitle.setTitle("追劇");
        mSketchTitle.setRightIcon(getDrawable(R.mipmap.icon_sort1));
        instance = this;
        // Unregistering first keeps a repeated initViews from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        setOnClickListener(R.id.sketch_all_select, R.id.sketch_cancel, R.id.sketch_move);


        LayoutInflater.from(getContext());



        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is advanced before the request and rolled back if the request fails.
                page++;
                loadShelf();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadShelf();
            }
        });



        loadShelf();


        initData();

        // Creates the adapter for viewType and requests page 1 again.
        switchViewType(viewType);

    }

    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    // The trailing placeholder is not selectable, hence size() - 1
    public void updateAllSelectState() {
        // Example: 4 real entries plus the placeholder give size 5, so selecting 4 shows the
        // cancel-all label. On an empty shelf the target is -1, which no selection size reaches.
        mAllSelect.setText(selectedList.size() == (shelveList.size() - 1) ? "取消全选" : "全选");
        allSelected = selectedList.size() == (shelveList.size() - 1);
    }

    public void removeSelected() {
        // Joins the anid of each selected entry with commas, and the trailing comma is cut before
        // the request: 12 and 7 give "12,7," and then "12,7". Removal uses anid, while selection
        // matching uses getId().
        String selectedStr = "";
        for (SketchShelveBean.ListBean bean : selectedList) {
            selectedStr += bean.getAnid() + ",";
        }
        // The string is empty only when nothing is selected; a toast then asks for a selection and
        // no request is sent.
        if (TextUtils.isEmpty(selectedStr)) {
            toast("请选择短剧");
            return;
        }
        removeFromShelf(selectedStr.substring(0, selectedStr.length() - 1));
    }

    /**
     * Resets every entry, including the placeholder, to unchecked, with checkboxes shown or hidden
     * by enable. If itemPosition is not -1, that entry is then selected, so edit mode opens with
     * it already checked.
     */
    public void setEditMode(int itemPosition, boolean enable) {
        allSelected = false;
        editMode = enable;

        selectedList.clear();

        for (SketchShelveBean.ListBean bean : shelveList) {
            bean.setCheckshow(enable);
            bean.setCheck(false);
        }

        if (viewType == 0) {
            if (gridAdapter != null) {
                gridAdapter.setData(shelveList);
            }
        } else if (viewType == 1) {
            if (listAdapter != null) {
                listAdapter.setData(shelveList);
            }
        }

        if (enable && itemPosition != -1) {
            setItemSelected(enable, shelveList.get(itemPosition));
        }

        // Swaps the title bar for the selection bar and shows the bottom remove bar while editing.
        // ImmersionBar.setTitleBar is applied to whichever bar is on top.
        mSketchStatus.setVisibility(enable ? View.VISIBLE : View.GONE);
        ImmersionBar.setTitleBar(this, enable ? mSketchStatus : mToolBar);
        mMoveSketchView.setVisibility(enable ? View.VISIBLE : View.GONE);
        mSketchTitle.setVisibility(enable ? View.GONE : View.VISIBLE);
    }



    /**
     * Builds a fresh adapter and layout manager for the chosen type (0 is a grid of 3 columns, 1
     * is a list) and reloads page 1. Any other value only records the type and reloads.
     */
    public void switchViewType(int type) {
        viewType = type;

        // Views are not bound yet, so only the type is recorded and nothing is loaded.
        if (mSketchRecycleView == null) {
            return;
        }

        if (type == 0) {
            gridAdapter = new SketchGridAdapter(getContext());
            mSketchRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
            mSketchRecycleView.setAdapter(gridAdapter);
            gridAdapter.setOnClickListener(new SketchGridAdapter.OnClickListener() {

                @Override
                public void onPlaceholderClick() {
                    // The placeholder entry closes this screen instead of opening a drama.
                    instance.finish();
                }
                @Override
                public void onItemClick(SketchShelveBean.ListBean item) {
                    // The drama is fetched by anid, not by the entry id used for selection.
                    loadDetail(item.getAnid());
                }

                @Override
                public void onItemCheck(boolean selected, SketchShelveBean.ListBean item) {
                    setItemSelected(selected, item);
                }
            });
        } else if (type == 1) {
            listAdapter = new SketchListAdapter(getContext());
            mSketchRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            mSketchRecycleView.setAdapter(listAdapter);

            listAdapter.setOnClickListener(new SketchListAdapter.OnClickListener() {
                @Override
                public void onPlaceholderClick() {
                    instance.finish();
                }
                @Override
                public void onItemClick(SketchShelveBean.ListBean item) {
                    loadDetail(item.getAnid());
                }

                @Override
                public void onItemCheck(boolean selected, SketchShelveBean.ListBean item) {
                    setItemSelected(selected, item);

                }
            });
        }

        page = 1;
        loadShelf();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelveSelectEvent selectEvent) {
        // Edit mode resets the selection first; the event's position then pre-selects that entry.
        setEditMode(selectEvent.getPosition(), true);
    }

    /**
     * Re-applies the selection to shelveList after it changes. Entries whose id is in selectedList
     * stay checked. Others take enableEdit as their check state, and when enableEdit is set they
     * are added to selectedList unless they are the last element, the placeholder. With
     * fullRefresh, selectedList is rebuilt from the current entries that matched, so ids no longer
     * present drop out and the stored objects become the freshly parsed ones.
     */
    public void syncSelection(boolean enableEdit, boolean fullRefresh) {
        List<SketchShelveBean.ListBean> newList = new ArrayList<>();
        for (int i = 0; i < shelveList.size(); i++) {
            SketchShelveBean.ListBean item = shelveList.get(i);
            boolean found = false;
            for (int j = 0; j < selectedList.size(); j++) {
                if (item.getId() == selectedList.get(j).getId()) {
                    item.setCheckshow(editMode);
                    item.setCheck(true);
                    if (fullRefresh) {
                        newList.add(item);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                item.setCheckshow(editMode);

                item.setCheck(enableEdit);
                if (enableEdit && i < shelveList.size() - 1) {
                    selectedList.add(item);
                }
            }
        }
        if (fullRefresh) {
            selectedList = newList;
        }
        mSelectNumber.setText("已选择" + selectedList.size() + "短剧");

        if (viewType == 0) {
            if (gridAdapter != null) {
                gridAdapter.setData(shelveList);
            }
        } else if (viewType == 1) {
            if (gridAdapter != null) {
                listAdapter.setData(shelveList);
            }
        }

        updateAllSelectState();
    }

    private void handleShelveData(SketchShelveBean sketchShelveBean) {
        List<SketchShelveBean.ListBean> newList = sketchShelveBean.getList();
        // Page 1 replaces the list. Later pages remove the placeholder, append, and re-add it so
        // it stays last: 15 entries plus the placeholder (16) become 30 plus the placeholder (31).
        if (page == 1) {
            shelveList.clear();
            if (viewType == 0) {
                if (gridAdapter != null) {
                    gridAdapter.clearData();
                }
            } else if (viewType == 1) {
                if (listAdapter != null) {
                    listAdapter.clearData();
                }
            }
            shelveList.addAll(newList);
            addPlaceholder();
            syncSelection(false, true);
            updateEmptyView();
            // 500 is the delay in milliseconds before the refresh header closes.
            mRefreshLayout.finishRefresh(500);
        } else {
            removePlaceholder();
            shelveList.addAll(newList);
            addPlaceholder();
            syncSelection(false, false);
            updateEmptyView();
            mRefreshLayout.finishLoadMore(500);
        }
    }

    private void updateEmptyView() {
        // The placeholder is counted, so this is true only when the shelf holds no fetched
        // entries.
        boolean isEmpty = shelveList == null || shelveList.size() == 0;
        noData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSketchRecycleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * On failure it shows the network error view and hides the list. On success it shows both
     * noData and the list, and the updateEmptyView call in handleShelveData then decides which of
     * the two stays visible.
     */
    private void updateNetworkState(boolean error) {
        if (noNetwork == null) {
            return;
        }
        noNetwork.setVisibility(error ? View.VISIBLE : View.GONE);
        noData.setVisibility(error ? View.GONE : View.VISIBLE);
        mSketchRecycleView.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    // The title switches between grid and list
    @Override
    public void onTitleClick(View v) {
        switchViewType(viewType == 0 ? 1 : 0);
    }

    // The right button opens the sort dialog
    @Override
    public void onRightClick(View v) {
        // The callback receives this activity and its dialog before show, so it can set sortType,
        // reload and dismiss.
        ShelveSortCallback sort = new ShelveSortCallback();
        sort.activity = this;
        sort.dialog = TimeSortDialog.create(this);
        sort.dialog.setCallBack(sort);
        sort.dialog.show();
    }

    /**
     * Restores full window opacity when a popup closes, undoing setWindowAlpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        SketchShelveActivity activity;

        @Override
        public void onDismiss() {
            activity.setWindowAlpha(1.0f);
        }
    }

    private void loadShelf() {
        // Requests 15 entries of the current page in sortType order; page must be set before the
        // call.
        HttpClient.getInstance().get("videostores/shelf", "videostores/shelf").params("page", page)
                .params("page_size", 15)
                .params("sort", sortType)
                .execute(new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Rolls back the load-more increment; a failed page-1 request keeps page
                        // at 1.
                        if (page > 1) page--;
                        updateNetworkState(true);
                        // Both finishers are called because the failed request may have come from
                        // either a refresh or a load-more.
                        mRefreshLayout.finishRefresh(500);
                        mRefreshLayout.finishLoadMore(500);
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Runs before handleShelveData so that its updateEmptyView has the last
                        // say on noData.
                        updateNetworkState(false);
                        Gson gson = new Gson();
                        SketchShelveBean sketchShelveBean = gson.fromJson(data[0], SketchShelveBean.class);
                        handleShelveData(sketchShelveBean);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.gostack) {
            EventBus.getDefault().post(new SkipStackEvent());
        } else if (id == R.id.sketch_cancel) {
            cancelSelection();
        } else if (id == R.id.sketch_move) {
            removeSelected();
        } else if (id == R.id.sketch_all_select) {
            // Clearing first lets syncSelection rebuild the selection from scratch. If not all
            // entries were selected, every real entry is checked and added; otherwise all are
            // unchecked and the list stays empty.
            selectedList.clear();
            syncSelection(!allSelected, false);
        }
    }
}
