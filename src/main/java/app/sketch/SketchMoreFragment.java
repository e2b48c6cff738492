/*
 * Lists a channel's anime in a three-column grid with pull-to-refresh and paged loading, and opens
 * the video player when an item is tapped. initView reads the channel id and type from the
 * arguments, sets up the grid and refresh listeners, then loads page 1. getInfo fetches one page,
 * replaces or extends sketchList, and hands it to the adapter. A tap sends three requests for the
 * chosen anime and passes their results to the player through static fields on ShortVideoActivity
 * before starting it.
 */
package app.sketch;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.share.bean.SketchSetBean;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.SketchMoreBean;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elvivex.base.BaseAdapter;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ads.HomeActivity;

import app.player.ShortVideoActivity;

public class SketchMoreFragment extends MyFragment<HomeActivity> {
    @BindView(R.id.scroll_view)
    LinearLayout scrollView;
    /**
     * Set from the arguments in initView and sent as the column_id and type query values.
     */
    String id;
    String type = "";
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_book)
    BookRecyclerView rvBook;
    SketchMoreAdapter adapter;

    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more raises it
     * before fetching.
     */
    int page = 1;

    /**
     * This tab's list; page 1 clears it, later pages append.
     */
    public List<SketchMoreBean.ListBean> sketchList = new ArrayList<>();

    private void getInfo() {

        // Each request asks for 15 items of the current page for this channel.
        GetRequest params = HttpClient.getInstance().get("videostores/get_anime_by_channel", "videostores/get_anime_by_channel")
                .params("column_id", id, new boolean[0])
                .params("type", type, new boolean[0])
                .params("page", page, new boolean[0])
                .params("page_size", 15, new boolean[0]);
        params.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // data[0] holds the page as JSON, parsed into a SketchMoreBean whose list is added
                // below.
                SketchMoreBean bookMore = new Gson().fromJson(data[0], SketchMoreBean.class);
                List<SketchMoreBean.ListBean> list = bookMore.getList();
                if (page == 1) {
                    sketchList.clear();
                }
                sketchList.addAll(list);
                adapter.setData(sketchList);
                // For example, a refresh fills the emptied list with 15 items, and the next
                // load-more asks for page 2 and grows it to 30; the matching refresh or load-more
                // animation ends 500 ms later.
                if (page == 1) {
                    refresh.finishRefresh(500);
                } else {
                    refresh.finishLoadMore(500);
                }
            }
        });
    }

    //videostores/chapter
    //anime_id
    private void getSketchInfo(int animeId) {
        // Three independent requests run with no ordering between them; the player starts
        // only after both the chapter and read requests have set the static fields.
        final int[] pending = {2};
        HttpClient.getInstance().post("videostores/chapter", "videostores/chapter").isMultipart(true)
                .params("anime_id", animeId, new boolean[0])
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        SketchSetBean bookInfoBean = new Gson().fromJson(data[0], SketchSetBean.class);
                        // The chapter response's title goes to defaultUrl and its chapter count to
                        // pageCount.
                        ShortVideoActivity.defaultUrl = bookInfoBean.getTitle();
                        ShortVideoActivity.pageCount = bookInfoBean.getChapters().size();
                        // pending starts at 2; whichever of the chapter and read callbacks runs
                        // first brings it to 1 and the second brings it to 0, so startActivity is
                        // called once.
                        if (--pending[0] == 0) {
                            startActivity(ShortVideoActivity.class);
                        }
                    }
                });
        //videostores/read
        //anime_id
        HttpClient.getInstance().post("videostores/read", "videostores/read").isMultipart(true)
                .params("anime_id", animeId, new boolean[0])
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        ShortVideoActivity.animeId = String.valueOf(animeId);
                        // The player opens only when the read and chapter requests both succeed;
                        // animeId is set first so the activity can read it on start.
                        if (--pending[0] == 0) {
                            startActivity(ShortVideoActivity.class);
                        }
                    }
                });
        // Records chapter 1 of this anime as read; its reply is not used and it does not hold back
        // the player.
        HttpClient.getInstance().post("videostores/add_read_history", "videostores/add_read_history").isMultipart(true)
                .params("anime_id", animeId, new boolean[0])
                .params("chaps", 1, new boolean[0])
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                    }
                });
    }

    private void initMoreRv() {
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getInfo();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getInfo();
            }
        });

        // The adapter is created here, before the first getInfo, because getInfo's success
        // callback calls adapter.setData.
        rvBook.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        adapter = new SketchMoreAdapter(getContext());
        rvBook.setAdapter(adapter);
        // The grid does not pass nested scroll events to its parents.
        rvBook.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The requests are asynchronous, so coverUrl is set on the next line before any of
                // their callbacks can start the player.
                getSketchInfo(sketchList.get(position).getAnid());
                ShortVideoActivity.coverUrl = sketchList.get(position).getCoverpic();
            }
        });

    }

    /**
     * Stores the channel id and name under the keys id and type that initView reads; the name is
     * later sent as the type query value.
     */
    public static SketchMoreFragment newInstance(String channerId, String channerName) {
        Bundle args = new Bundle();
        args.putString("id", channerId);
        args.putString("type", channerName);
        SketchMoreFragment fragment = new SketchMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_more;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Without arguments, id stays null and type keeps its empty default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        // Passing false asks for dark status-bar text, since the helper inverts its argument.
        setAndroidNativeLightStatusBar(false);
        initMoreRv();
        getInfo();

    }

    /**
     * Applies status-bar settings through ImmersionBar with keyboard handling on; true gives light
     * text and false dark text.
     */
    private void setAndroidNativeLightStatusBar(boolean dark) {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(!dark)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initData() {

    }
}
