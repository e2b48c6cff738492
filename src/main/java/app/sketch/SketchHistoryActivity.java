/*
 * Shows a paged list of the user's viewing history in a CommonRefreshView, fifteen items per
 * request, with per-item actions. Tapping an item loads its chapter list and then its read record
 * before opening ShortVideoActivity; the add button toggles shelf state; a long press asks whether
 * to delete the record. Each action sends a request and, on success, dismisses its dialog and
 * updates the shared adapter data in place rather than reloading. The title bar's right button
 * clears all history after confirmation and then refreshes. Static call* helpers let the separate
 * dialog callback classes reach the private request methods.
 */
package app.sketch;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.http.MainHttpUtil;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.share.bean.SketchHistoryBean;
import com.solvafen.novel.share.bean.SketchSetBean;
import com.solvafen.novel.ui.adapter.RefreshAdapter;
import com.solvafen.novel.ui.dialog.AddShelveDialog;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.solvafen.novel.widget.viewhoder.ItemDecoration;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.common.TitleBarClickHandler;

import app.ui.Inject;
import ui.pager.CommonRefreshView;

import app.player.ShortVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class SketchHistoryActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    @BindView(R.id.toolbar)
    TitleBar mToolBar;
    public List<SketchHistoryBean.ListBean> mDatas = new ArrayList<>();
    @BindView(R.id.rv_record)
    SwipeRecyclerView mRecordRV;
    @BindView(R.id.refreshView)
    CommonRefreshView mRefreshLayout;
    /**
     * Created in createAdapter if nothing has set it already; the request callbacks read and
     * change its data list directly.
     */
    @Inject
    public SketchHistoryAdapter adapter;
    /**
     * Kept as fields so the matching request callback can dismiss whichever dialog is still
     * showing.
     */
    AddShelveDialog addShelveDialog;
    TipDialog deleteDialog;
    TipDialog removeShelveDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sketch_history;
    }


    /**
     * Deletes one record on the server by its anid. On success it removes the row at the position
     * captured when the dialog opened, so that position must still match the adapter data when the
     * response arrives.
     */
    private void deleteHistory(final int position, final SketchHistoryBean.ListBean bean) {
        final GetRequest request = HttpClient.getInstance().get("videostores/delete_read_history", "videostores/delete_read_history");
        request.params("id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Marks the item as shelved on the server, then sets the local bean's isShelve to "1" and
     * redraws, without fetching the page again.
     */
    private void addToShelve(final int position, final SketchHistoryBean.ListBean bean) {
        final GetRequest request = HttpClient.getInstance().get("videostores/add_to_shelve", "videostores/add_to_shelve");
        request.params("anime_id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (addShelveDialog != null && addShelveDialog.isShowing()) {
                            addShelveDialog.dismiss();
                        }
                        bean.setIsShelve("1");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The read request is sent only after the chapter request has set defaultUrl and pageCount, so
     * ShortVideoActivity starts with this chapter's data.
     */
    private void loadChapterAndRead(final int animeId) {
        final PostRequest request = HttpClient.getInstance().post("videostores/chapter", "videostores/chapter");
        request.isMultipart(true).params("anime_id", animeId).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                Gson gson = new Gson();
                SketchSetBean bean = gson.fromJson(info[0], SketchSetBean.class);
                // The set's title becomes defaultUrl and its chapter count becomes pageCount; for
                // example, a set with 12 chapters gives pageCount 12.
                ShortVideoActivity.defaultUrl = bean.getTitle();
                ShortVideoActivity.pageCount = bean.getChapters().size();
                requestRead(animeId);
            }
        });
    }

    /**
     * Records the read on the server. Only from that success handler is animeId stored as a string
     * and the player opened.
     */
    private void requestRead(final int animeId) {
        final PostRequest readRequest = HttpClient.getInstance().post("videostores/read", "videostores/read");
        readRequest.isMultipart(true).params("anime_id", animeId).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ShortVideoActivity.animeId = String.valueOf(animeId);
                SketchHistoryActivity.this.startActivity(ShortVideoActivity.class);
            }
        });
    }

    /**
     * Counterpart of addToShelve: on success it sets isShelve to "0" and redraws.
     */
    private void removeFromShelve(final int position, final SketchHistoryBean.ListBean bean) {
        final GetRequest request = HttpClient.getInstance().get("videostores/remove_from_shelve", "videostores/remove_from_shelve");
        request.params("id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (removeShelveDialog != null && removeShelveDialog.isShowing()) {
                            removeShelveDialog.dismiss();
                        }
                        bean.setIsShelve("0");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void setupSwipeMenu() {
        // 侧滑菜单创建器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The delete button gets a fixed width of 200 and the full row height.
                int width = 200;

                SwipeMenuItem deleteItem = new SwipeMenuItem(SketchHistoryActivity.this)
                        .setBackground(com.elvivex.base.R.color.red)
                        .setText("刪除")
                        .setTextColor(getResources().getColor(com.elvivex.base.R.color.white))
                        .setWidth(width)
                        .setHeight(height);

                rightMenu.addMenuItem(deleteItem);
            }
        };

        // 菜单点击监听。
        OnItemMenuClickListener mSwipeMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                // The delete item is placed in the right menu; only a direction of -1 removes the
                // row, and only from the local list, with no server request.
                int menuPosition = menuBridge.getDirection();
                if (menuPosition == -1) {
                    toast("刪除第" + position + "個條目");
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();

                }
            }
        };
    }

    /**
     * Stores the dialog in deleteDialog so deleteHistory's success handler can dismiss it.
     * Submitting only sends the request, and the dialog stays open until the response arrives.
     */
    private void confirmDelete(final int position, final SketchHistoryBean.ListBean bean) {
        deleteDialog = TipDialog.create(SketchHistoryActivity.this);
        deleteDialog.setMessage("是否刪除該條記錄？");
        deleteDialog.setSubmitListener(new TipDialog.DialogCallBack() {
            @Override
            public void onSubmit() {
                deleteHistory(position, bean);
            }
        });
        deleteDialog.show();
    }

    /**
     * The dialog is a local captured by the callback and is dismissed only after the server has
     * emptied the history; autoRefresh then reloads the list so it shows the empty result.
     */
    private void confirmClearHistory() {
        TipDialog dialog = TipDialog.create(SketchHistoryActivity.this);
        dialog.setMessage("確定清空閱讀記錄？");
        dialog.setSubmitListener(new TipDialog.DialogCallBack() {
            @Override
            public void onSubmit() {
                HttpClient.getInstance().get("videostores/empty_read_history", "videostores/empty_read_history").execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        mRefreshLayout.autoRefresh();
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    @Override
    public void onRightClick(View view) {
        // Refuses with a toast when there is nothing to clear: no refresh view, no adapter yet, or
        // an empty adapter.
        if (mRefreshLayout == null || adapter == null || adapter.getItemCount() == 0) {
            ToastUtils.show("暫無數據");
            return;
        }
        confirmClearHistory();
    }

    @Override
    public void onTitleClick(View view) {
        TitleBarClickHandler.onTitleClick(this, view);
    }

    private void initListViews() {
        setupSwipeMenu();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    @Override
    protected void initData() {
        // autoRefresh drives the data helper installed in initView, which supplies requestPage and
        // parseItems.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initView() {
        initListViews();
        ImmersionBar.setTitleBar(this, mToolBar);
        mRefreshLayout.setLayoutManager(new GridLayoutManager(getContext(), 1, LinearLayoutManager.VERTICAL, false));
        ItemDecoration decoration = new ItemDecoration(getContext(), 0, 5, 0);
        decoration.setIncludeEdge(true);
        mRefreshLayout.setItemDecoration(decoration);

        mRefreshLayout.setDataHelper(new CommonRefreshView.DataHelper<SketchHistoryBean.ListBean>() {
            @Override
            public RefreshAdapter<SketchHistoryBean.ListBean> createAdapter() {
                // Reuses an adapter that already exists; the click listener is attached only when
                // the adapter is created here.
                if (adapter == null) {
                    adapter = new SketchHistoryAdapter(getContext());
                    adapter.setOnClickListener(new SketchHistoryAdapter.OnClickListener() {
                        @Override
                        public void onBookClick(int position, SketchHistoryBean.ListBean bean) {
                            // The request starts before coverUrl and pendingPage are set, but those
                            // are assigned synchronously, so they are in place before any callback
                            // runs.
                            jumpToChapter(SketchHistoryActivity.this, bean.getAnid());
                            ShortVideoActivity.coverUrl = bean.getCoverpic();
                            ShortVideoActivity.pendingPage = bean.getChaps();
                        }

                        @Override
                        public void onAddClick(int position, SketchHistoryBean.ListBean bean) {
                            // Calling equals on the bean's value requires isShelve to be non-null.
                            // "1" means shelved, so the button removes the item, and any other
                            // value adds it.
                            if (bean.getIsShelve().equals("1")) {
                                callRemoveFromShelve(SketchHistoryActivity.this, position, bean);
                            } else {
                                callAddToShelve(SketchHistoryActivity.this, position, bean);
                            }
                        }

                        @Override
                        public void onBookLongClick(int position, SketchHistoryBean.ListBean bean) {
                            callConfirmDelete(SketchHistoryActivity.this, position, bean);
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void requestPage(int page, final HttpCallback callback) {
                // Requests the given page with a page size of 15.
                MainHttpUtil.sketchhistory(page, 15, callback);
            }

            @Override
            public List<SketchHistoryBean.ListBean> parseItems(String[] info) {
                if (info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    return JSON.parseArray(obj.getString("list"), SketchHistoryBean.ListBean.class);
                }
                return null;
            }

            @Override
            public void onDataChanged(List<SketchHistoryBean.ListBean> items, int page) {

            }

            @Override
            public void onLoadMoreError() {

            }

            @Override
            public void onRefreshError() {

            }

            @Override
            public void showMoreItems(List<SketchHistoryBean.ListBean> items, int newItemCount) {

            }
        });
    }

    /**
     * These static bridges call the private instance methods for the inner listeners and for the
     * dialog callback classes in this package.
     */
    static void jumpToChapter(SketchHistoryActivity activity, int animeId) {
        activity.loadChapterAndRead(animeId);
    }

    static void callAddToShelve(SketchHistoryActivity activity, int position, SketchHistoryBean.ListBean bean) {
        activity.addToShelve(position, bean);
    }

    static void callDeleteHistory(SketchHistoryActivity activity, int position, SketchHistoryBean.ListBean bean) {
        activity.deleteHistory(position, bean);
    }

    static void callConfirmDelete(SketchHistoryActivity activity, int position, SketchHistoryBean.ListBean bean) {
        activity.confirmDelete(position, bean);
    }

    static void callRemoveFromShelve(SketchHistoryActivity activity, int position, SketchHistoryBean.ListBean bean) {
        activity.removeFromShelve(position, bean);
    }
    
    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }
}
