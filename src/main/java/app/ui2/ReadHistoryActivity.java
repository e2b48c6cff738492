/*
 * Shows the user's reading history in a paged refresh list and lets the user manage each entry.
 * Tapping an entry opens the reader, a long press asks before deleting the record, and the status
 * control adds the book to or removes it from the shelf according to is_shelve. initData wires the
 * data helper, whose requestPage fetches 15 items per page and whose parseItems pulls out the
 * "list" array; loadData then starts the first refresh. Each server action changes the entry or
 * the list in memory on success and notifies the one adapter that createAdapter builds. The title
 * bar's right button clears all history after confirmation.
 */
package app.ui2;

import app.common.TitleBarClickHandler;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ReadHistoryBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.http.MainHttpUtil;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.RefreshAdapter;
import com.solvafen.novel.ui.adapter.SearchRecordAdapter;
import com.solvafen.novel.ui.dialog.AddShelveDialog;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.solvafen.novel.widget.viewhoder.ItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.base.ReaderController;
import ui.pager.CommonRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录
 */
public final class ReadHistoryActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    @BindView(R.id.toolbar)
    TitleBar mToolBar;
    @BindView(R.id.rv_record)
    SwipeRecyclerView mRecordRV;
    /**
     * Created lazily by createAdapter and null until the refresh view asks for it, which is why
     * onRightClick checks it.
     */
    private SearchRecordAdapter historyAdapter;
    @BindView(R.id.refreshView)
    CommonRefreshView mRefreshLayout;
    /**
     * Set by showDeleteConfirm so deleteReadHistory's success callback can dismiss it.
     */
    TipDialog deleteDialog;
    /**
     * Dismissed by removeFromShelve's success callback when set and still showing.
     */
    TipDialog removeShelveDialog;

    /**
     * Dismissed by addToShelve's success callback when set and still showing.
     */
    AddShelveDialog addShelveDialog;

    public ReadHistoryActivity() {
        new ArrayList<>();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_record;
    }

    // After initData, which gives the refresh view its data helper.
    @Override
    protected void loadData() {
        if (null != mRefreshLayout){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        initRecyclerView();
        ImmersionBar.setTitleBar(this, mToolBar);
        // A one-column vertical grid, which gives a plain vertical list.
        mRefreshLayout.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        ItemDecoration decoration = new ItemDecoration(getContext(), 0, 5, 0);
        decoration.setSkipDraw(true);
        mRefreshLayout.setItemDecoration(decoration);


        mRefreshLayout.setDataHelper(new CommonRefreshView.DataHelper<ReadHistoryBean.ListBean>() {



            @Override
            public RefreshAdapter<ReadHistoryBean.ListBean> createAdapter() {
                // Reuses the first adapter so the click listener and the loaded data stay on the
                // one instance that the shelf and delete callbacks change.
                if (historyAdapter==null){
                    historyAdapter = new SearchRecordAdapter(getContext());
                    historyAdapter.setOnClickListener(new SearchRecordAdapter.OnClickListener() {
                        @Override
                        public void onBookClick(int position, ReadHistoryBean.ListBean bean) {
                            // The chapter is passed as "1", and is_shelve goes through as the last
                            // string argument.
                            openBook(bean.getAnid(),"1",bean.getIs_shelve());
                        }

                        @Override
                        public void onBookLongClick(int position, ReadHistoryBean.ListBean bean) {
                            showDeleteConfirm( position,bean);
                        }

                        @Override
                        public void onStatusClick(int position, ReadHistoryBean.ListBean bean) {
                            // An entry whose is_shelve is "1" is on the shelf, so a tap removes
                            // it; any other value, such as "0", adds it.
                            if (bean.getIs_shelve().equals("1")){
                                removeFromShelve( position,bean);
                            }else{
                                addToShelve( position,bean);
                            }
                        }
                    });
                }
                return historyAdapter;
            }

            @Override
            public void requestPage(int p, HttpCallback callback) {
                // Asks for page p with 15 items per page.
                MainHttpUtil.readhistory(p,15,callback);
            }

            @Override
            public List<ReadHistoryBean.ListBean> parseItems(String[] strings) {
                // An empty response yields null. Otherwise the first string is a JSON object whose
                // "list" field holds the entries; for example, {"list":[{..},{..}]} gives two
                // beans.
                if (strings.length>0){

                    JSONObject j=JSON.parseObject(strings[0]);
                    String list= j.getString("list");
                    List<ReadHistoryBean.ListBean> beans = JSON.parseArray(list, ReadHistoryBean.ListBean.class);

                    return beans;
                }

                return null;

            }

            @Override
            public void showMoreItems(List<ReadHistoryBean.ListBean> more, int mItemCount) {


            }

            @Override
            public void onDataChanged(List<ReadHistoryBean.ListBean> items, int mItemCount) {

            }

            @Override
            public void onRefreshError() {

            }

            @Override
            public void onLoadMoreError() {

            }
        });

    }

    /**
     * chapterId must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException on anything else.
     */
    public  void openBook(int anime_id,String chapterId, String jstr){

        ReaderController.startReadActivity(getContext(),anime_id,false,Integer.parseInt(chapterId),jstr,false);
    }

    private void initRecyclerView() {
        //列表设置
        initSwipeMenu();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    //滑动删除功能
    private void initSwipeMenu() {
        //滑动删除菜单创建
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            //创建右滑删除操作
            SwipeMenuItem itemDelete = new SwipeMenuItem(this)
                    .setBackground(com.elvivex.base.R.color.red)
                    .setText("刪除")
                    .setTextColor(getResources().getColor(com.elvivex.base.R.color.white))
                    .setWidth(200)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Puts the delete item only in the right-hand menu.
            rightMenu.addMenuItem(itemDelete);
        };
        //滑动菜单监听
        OnItemMenuClickListener menuItemClickListener = (menuBridge, adapterPosition) -> {
            // Closes the open menu before acting on the click.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            if (direction == -1) {
                toast("刪除第" + adapterPosition + "個條目");
                // Removes the row from the adapter's list only; no request is sent to the server.
                historyAdapter.getData().remove(adapterPosition);
                historyAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onRightClick(View view) {
        // Offers to clear only when the adapter exists and holds at least one row; otherwise it
        // shows a no-data toast.
        if (null != mRefreshLayout && historyAdapter!=null &&  historyAdapter.getItemCount()!=0){
            showClearConfirm();
        } else {
            ToastUtils.showToast("暫無數據");
        }
    }

    @Override
    public void onKeyboardShown(int i) {

    }

    @Override
    public void onKeyboardHidden() {

    }

    private void showClearConfirm() {
         TipDialog dialog  =TipDialog.create(this);
        dialog.setMessage("確定清空閱讀記錄？");
        dialog.setSubmitListener(new TipDialog.DialogCallBack() {
            @Override
            public void onSubmit() {
                // On success it refreshes the list to reload it from the server, and the dialog is
                // dismissed only in that success callback.
                MainHttpUtil.emptyreadhistory(new HttpCallback() {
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
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view closes the screen; other clicks are ignored.
        if (v.getId() == R.id.tv_cancel) finish();
    }

    private void addToShelve(int position, ReadHistoryBean.ListBean bean) {

        // Adds the book to the shelf, sending its anid as "anime_id".
        HttpClient.getInstance().get("bookstores/add_to_shelve", "bookstores/add_to_shelve")
                .params("anime_id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (addShelveDialog!=null&&addShelveDialog.isShowing()){
                            addShelveDialog.dismiss();
                        }
                        // Flipping the local flag to "1" makes the next status tap remove the
                        // book, with no reload needed.
                        bean.setIs_shelve("1");
                        historyAdapter.notifyDataSetChanged();
                    }
                });
    }



    private void removeFromShelve(int position, ReadHistoryBean.ListBean bean) {


        // Removal sends the same anid, but under the name "id".
        HttpClient.getInstance().get("bookstores/remove_from_shelve", "bookstores/remove_from_shelve")
                .params("id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (removeShelveDialog!=null&&removeShelveDialog.isShowing()){
                            removeShelveDialog.dismiss();
                        }
                        // Setting "0" makes the next status tap add the book again.
                        bean.setIs_shelve("0");
                        historyAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void deleteReadHistory(int position, ReadHistoryBean.ListBean bean) {


        HttpClient.getInstance().get("bookstores/delete_read_history", "bookstores/delete_read_history")
                .params("id", bean.getAnid())
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (deleteDialog!=null&&deleteDialog.isShowing()){
                            deleteDialog.dismiss();
                        }

                        // Removes the row at the position captured at long-press, then redraws the
                        // list.
                        historyAdapter.getData().remove(position);
                        historyAdapter.notifyDataSetChanged();
                    }
                });
    }
    private void showDeleteConfirm(int position, ReadHistoryBean.ListBean bean) {
         // Kept in a field rather than a local so deleteReadHistory's callback can dismiss it.
         deleteDialog = TipDialog.create(this);
        deleteDialog.setMessage("是否刪除該條記錄？");
        deleteDialog.setSubmitListener(new TipDialog.DialogCallBack() {
            @Override
            public void onSubmit() {
                deleteReadHistory(position,bean);
            }
        });
        deleteDialog.show();
    }

    // 供对话框回调类调用
    static void callAddToShelve(ReadHistoryActivity activity, int position, ReadHistoryBean.ListBean bean) {
        activity.addToShelve(position, bean);
    }

    /**
     * Gives the remove callback the same kind of entry into the private removeFromShelve.
     */
    static void callRemoveFromShelve(ReadHistoryActivity activity, int position, ReadHistoryBean.ListBean bean) {
        activity.removeFromShelve(position, bean);
    }


}
