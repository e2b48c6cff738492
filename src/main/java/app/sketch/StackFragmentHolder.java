/*
 * Fetches videostores/channel_data and flattens it into one list for StackRoomAdapter: a banner
 * item, then for each column a title item followed by its dramas, then a bottom item. The view
 * type of each item tells the adapter how to draw it. Taps on drama items open the player through
 * the adapter's loader. A title's more button opens SketchMoreActivity for that column, and the
 * shelf and history buttons start their screens.
 */
package app.sketch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.SketchChildItemBean;
import com.solvafen.novel.share.bean.SketchRoomSketchBean;

import java.util.ArrayList;
import java.util.List;

import app.ads.HomeActivity;

/**
 * Home's video tab: the video store (banner, then each column's title and dramas, laid out by the
 * column's style), with the way to the "追劇" shelf and the watch history. A drama opens the player.
 */
public class StackFragmentHolder extends MyFragment<HomeActivity> {

    @BindView(R.id.video_store)
    RecyclerView storeView;
    private StackRoomAdapter adapter;

    /** A new tab, which is also the one FragmentRegistry hands out. */
    public static StackFragmentHolder getInstance() {
        // Each call replaces the registry's reference, so the registry holds the tab created last.
        FragmentRegistry.videoFragment = new StackFragmentHolder();
        return FragmentRegistry.videoFragment;
    }

    /** Loads the drama's episodes and opens the player. */
    public void getSketchInfo(int animeId) {
        StackRoomAdapter.loadVideoData(animeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_store;
    }

    @Override
    protected void initView() {
        adapter = new StackRoomAdapter(new ArrayList<>(), getResources().getDisplayMetrics().widthPixels);
        storeView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        storeView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only items typed above zero open the player; the banner (-3) and the bottom item
            // (-1) never do.
            if (adapter.getItem(position).getItemType() > 0) {
                getSketchInfo(adapter.getItem(position).getId());
            }
        });
        adapter.addChildClickViewIds(R.id.more);
        // The title and id read here are the column's, which initData copies onto each title item.
        adapter.setOnItemChildClickListener((a, view, position) -> SketchMoreActivity.start(getContext(),
                adapter.getItem(position).getTitle(), String.valueOf(adapter.getItem(position).getId())));
        setOnClickListener(R.id.video_shelf, R.id.video_history);
    }

    @Override
    protected void initData() {
        HttpClient.getInstance().get("videostores/channel_data", "videostores/channel_data").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                Gson gson = new Gson();
                List<SketchChildItemBean> items = new ArrayList<>();
                // The banner item reads the "ad" list itself.
                SketchChildItemBean banner = gson.fromJson(data[0], SketchChildItemBean.class);
                banner.setViewType(-3);
                items.add(banner);
                // The same first element is parsed twice: as the banner above and here for its
                // columns. E.g. two columns of 3 and 4 dramas give 1 + (1 + 3) + (1 + 4) + 1 = 11
                // items.
                for (SketchRoomSketchBean.ColumnBean column : gson.fromJson(data[0], SketchRoomSketchBean.class).getColumn()) {
                    SketchChildItemBean title = new SketchChildItemBean();
                    title.setTitle(column.getTitle());
                    title.setId(column.getId());
                    title.setIsMore(column.getMore() == 1);
                    items.add(title);
                    for (SketchRoomSketchBean.ColumnBean.ListBean drama : column.getList()) {
                        // A JSON round trip turns the column's drama into the adapter's item type,
                        // copying the fields whose names match.
                        SketchChildItemBean item = gson.fromJson(gson.toJson(drama), SketchChildItemBean.class);
                        // The column's style decides how every drama in that column is laid out.
                        item.setViewType(column.getStyle());
                        item.setLeftMargin(10);
                        item.setRightMargin(10);
                        items.add(item);
                    }
                }
                SketchChildItemBean bottom = new SketchChildItemBean();
                bottom.setViewType(-1);
                items.add(bottom);
                // Replaces the whole list, so a repeated load doesn't add items twice.
                adapter.setList(items);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any id other than the shelf button opens the history.
        startActivity(view.getId() == R.id.video_shelf ? SketchShelveActivity.class : SketchHistoryActivity.class);
    }
}
