/*
 * Shows the user's shelf from bookstores/shelf in a three-column grid, fifteen books per page,
 * with today's reading time above it. The books list is shared by the fragment and its inner
 * ShelveAdapter. Loads replace or extend it, and the check and checkshow flags of its beans carry
 * the selection state. setEditMode and updateSelection keep those flags, the select bar, the
 * counter and the grid in step. removeShelve sends the checked anids and reloads page 1 only on
 * success. The sort dialog changes the sort parameter and reloads.
 */
package com.solvafen.novel.ui.fragment.myFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ShelveBookBean;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.event.CancelSelectBookEvent;
import com.solvafen.novel.event.GoLibraryEvent;
import com.solvafen.novel.event.SelectBookEvent;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.dialog.TimeSortDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ads.HomeActivity;
import app.base.ReaderController;

/**
 * Home tab 0: the user's shelf from the server, three covers to a row. A long press starts the
 * multi-select mode (SelectBookEvent makes HomeActivity show its remove bar, whose click calls
 * removeShelve); leaving it posts CancelSelectBookEvent.
 */
public final class BookShelveFragment extends MyFragment<HomeActivity> {
    @BindView(R.id.read_time)
    TextView readTime;
    @BindView(R.id.select_bar)
    LinearLayout selectBar;
    @BindView(R.id.select_number)
    TextView selectNumber;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_shelve)
    RecyclerView rvShelve;
    @BindView(R.id.no_data)
    LinearLayout noData;

    private final List<ShelveBookBean.ListBean> books = new ArrayList<>();
    private ShelveAdapter adapter;
    /**
     * While this is true the select bar shows, taps toggle checks instead of opening the reader,
     * onResume skips reloading, and pull-to-refresh is off.
     */
    private boolean editMode;
    /**
     * 1-based; page 1 replaces the list, later pages append.
     */
    private int page = 1;
    /** Sent as "sort" (as on the video shelf): 0 by reading, 1 by update, chosen in TimeSortDialog. */
    private int sort;

    public static BookShelveFragment newInstance() {
        return new BookShelveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_shelve;
    }

    @Override
    protected void initView() {
        adapter = new ShelveAdapter(getContext());
        rvShelve.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvShelve.setAdapter(adapter);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            ShelveBookBean.ListBean book = books.get(position);
            if (editMode) {
                // The check is flipped on the shared bean, and updateSelection then redraws the
                // rows and the counter.
                book.setCheck(!book.getCheck());
                updateSelection();
            } else {
                // Reading resumes at the last chapter read, the first one for an unread book.
                ReaderController.startReadActivity(getContext(), book.getAnid(), true,
                        Math.max(1, book.getRead_chaps()), "1", false);
            }
        });
        refresh.setOnRefreshListener(layout -> {
            page = 1;
            loadShelf();
        });
        // page is raised before the request, and onError lowers it again if that page fails.
        refresh.setOnLoadMoreListener(layout -> {
            page++;
            loadShelf();
        });
        // The four ids are routed to onClick below.
        setOnClickListener(R.id.gostack, R.id.cancel, R.id.all_select, R.id.sort);
    }

    /**
     * This is left empty because the first load happens in onResume, which also runs when the
     * fragment first appears.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Books added on other screens show up when the tab comes back.
        if (!editMode) {
            // Resetting to page 1 makes the reload replace any pages loaded before.
            page = 1;
            loadShelf();
        }
    }

    private void loadShelf() {
        // When logged out the list is emptied and shown with 0 minutes without a request, so books
        // from an earlier session are not left on screen.
        if (!AppUtils.isLogin()) {
            books.clear();
            showBooks(0);
            return;
        }
        HttpClient.getInstance().get("bookstores/shelf", "bookstores/shelf")
                .params("page", page)
                .params("page_size", 15)
                .params("sort", sort)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Each page carries the read time, so every page load refreshes the
                        // counter.
                        ShelveBookBean shelve = new Gson().fromJson(data[0], ShelveBookBean.class);
                        if (page == 1) books.clear();
                        books.addAll(shelve.getList());
                        // showBooks also stops both spinners, so the success path needs no finish
                        // calls of its own.
                        showBooks(shelve.getToday_read_time());
                    }

                    @Override
                    public void onError() {
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    private void showBooks(int readMinutes) {
        // The minutes are shown as given, e.g. 25 gives a 25-minute label; the logged-out path
        // passes 0.
        readTime.setText("今日已讀" + readMinutes + "分鐘");
        adapter.setData(books);
        // The empty view follows the whole accumulated list, not just the last page.
        noData.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * Removes the selected books (by anid, comma separated), leaves the select mode and reloads.
     */
    public void removeShelve() {
        // This collects anids from checked beans across all loaded pages.
        List<String> ids = new ArrayList<>();
        for (ShelveBookBean.ListBean book : books) {
            if (book.getCheck()) ids.add(book.getAnid() + "");
        }
        // An empty selection sends no request and shows a toast asking the user to choose books.
        if (ids.isEmpty()) {
            ToastUtils.show("請選擇書籍");
            return;
        }
        HttpClient.getInstance().get("bookstores/remove_from_shelve", "bookstores/remove_from_shelve")
                .params("id", TextUtils.join(",", ids))
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // The server's message is toasted; only this success path leaves select
                        // mode and reloads from page 1.
                        ToastUtils.show(msg);
                        setEditMode(-1, false);
                        page = 1;
                        loadShelf();
                    }
                });
    }

    /**
     * Clears every check; when enabling, the book at position (if not -1) starts selected.
     */
    private void setEditMode(int position, boolean enable) {
        // Every bean's checkbox visibility and check are reset first, so a new select mode starts
        // with just the pressed book checked.
        editMode = enable;
        for (ShelveBookBean.ListBean book : books) {
            book.setCheckshow(enable);
            book.setCheck(false);
        }
        // position indexes books and -1 means none. Example: a long press on the fourth cover
        // passes 3, and that book starts checked.
        if (enable && position != -1) books.get(position).setCheck(true);
        selectBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Refresh is off while selecting because a reload clears books and would drop the beans
        // that hold the checks.
        refresh.setEnableRefresh(!enable);
        updateSelection();
        // Only leaving posts an event here; entering is announced by the long-press handler with
        // SelectBookEvent.
        if (!enable) EventBus.getDefault().post(new CancelSelectBookEvent());
    }

    private void updateSelection() {
        int count = 0;
        for (ShelveBookBean.ListBean book : books) {
            if (book.getCheck()) count++;
        }
        selectNumber.setText("已選擇" + count + "本");
        // When every book is checked the label offers cancel-all. With an empty list, count 0
        // equals size 0, so it also reads cancel-all.
        allSelect.setText(count == books.size() ? "取消全選" : "全選");
        // A full redraw is needed because any row's check may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.gostack) {
            EventBus.getDefault().post(new GoLibraryEvent());
        } else if (id == R.id.cancel) {
            setEditMode(-1, false);
        } else if (id == R.id.all_select) {
            // The button's current label decides the action: the select-all label checks every
            // book, the other label unchecks them all.
            boolean all = allSelect.getText().toString().equals("全選");
            for (ShelveBookBean.ListBean book : books) book.setCheck(all);
            updateSelection();
        } else if (id == R.id.sort) {
            // Both choices go through sortBy, which reloads page 1 and then dismisses the dialog.
            TimeSortDialog dialog = TimeSortDialog.create(getActivity());
            dialog.setCallBack(new TimeSortDialog.DialogCallBack() {
                @Override
                public void onSortByUpdate() {
                    sortBy(dialog, 1);
                }

                @Override
                public void onSortByRead() {
                    sortBy(dialog, 0);
                }
            });
            dialog.show();
        }
    }

    private void sortBy(TimeSortDialog dialog, int type) {
        sort = type;
        page = 1;
        // The reload runs even when the same order is picked again.
        loadShelf();
        dialog.dismiss();
    }

    final class ShelveAdapter extends MyAdapter<ShelveBookBean.ListBean, RecyclerView.ViewHolder> {

        ShelveAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.check)
            CheckBox check;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.info)
            TextView info;

            ViewHolder() {
                super(R.layout.item_book_shelve);
            }

            @Override
            public void onBindView(int position) {
                ShelveBookBean.ListBean book = getItem(position);
                Glide.with(getContext()).load(book.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
                name.setText(book.getTitle());
                // A read_status of 0 shows the unread label; otherwise, e.g., read_chaps 12 and
                // allchapter 40 read as chapter 12/40.
                info.setText(book.getRead_status() == 0 ? "未讀" : "讀至" + book.getRead_chaps() + "/" + book.getAllchapter() + "章");
                // setEditMode writes checkshow on every bean, so all cells show or hide the box
                // together.
                check.setVisibility(book.getCheckshow() ? View.VISIBLE : View.GONE);
                check.setChecked(book.getCheck());
                // In select mode this returns false and leaves the long press unconsumed.
                // Otherwise it enters select mode with this book checked and posts SelectBookEvent
                // with its position.
                itemView.setOnLongClickListener(v -> {
                    if (editMode) return false;
                    setEditMode(position, true);
                    EventBus.getDefault().post(new SelectBookEvent(position));
                    return true;
                });
            }
        }
    }
}
