/*
 * Loads pages of comment/list for the anime_id the screen was started with, and keeps them in one
 * growing list that the adapter shows and that item clicks index into. Page 1 replaces the list
 * and every response redraws the header; later pages append, and a failed load puts the page
 * number back. Loading starts in onResume. Liking and writing need a login and send the user to
 * LoginActivity otherwise.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.CommentBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.treader.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of a book (comment/list), fifteen to a page, under the book's cover, score and
 * number of raters. A tap opens the comment, the like count likes or unlikes it, and the bottom
 * button writes a review.
 */
public final class BookCommentListActivity extends MyActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pingfen)
    TextView pingfen;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    /**
     * All pages loaded so far; this same list is handed to the adapter on every load, and item
     * clicks read their id from it.
     */
    private final List<CommentBean.ListBean> comments = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * 0 when the intent carries no anime_id.
     */
    private int animeId;
    /**
     * The 1-based page last requested; load more raises it before asking, and onError lowers it
     * again.
     */
    private int page = 1;

    public static void start(Context context, int animeId) {
        Intent intent = new Intent(context, BookCommentListActivity.class);
        intent.putExtra("anime_id", animeId);
        // Needed when the given context isn't an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_comment_list;
    }

    @Override
    protected void initView() {
        animeId = getIntent().getIntExtra("anime_id", 0);
        adapter = new CommentAdapter(this);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(adapter);
        adapter.setOnItemClickListener((recyclerView, itemView, position) ->
                CommentDetailActivity.start(getContext(), comments.get(position).getId()));
        refresh.setOnRefreshListener(layout -> {
            // A pull restarts from page 1; the list is replaced when the response arrives.
            page = 1;
            loadComments();
        });
        refresh.setOnLoadMoreListener(layout -> {
            page++;
            loadComments();
        });
        setOnClickListener(R.id.write);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after writing a review, so it shows at the top.
        page = 1;
        // This is also the first load, since initView requests nothing.
        loadComments();
    }

    private void loadComments() {
        HttpClient.getInstance().get("comment/list", "comment/list")
                .params("anime_id", animeId)
                .params("page", page)
                .params("page_size", 15)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Cover, title and score come with every page, so the header is redrawn
                        // each time.
                        CommentBean bean = new Gson().fromJson(data[0], CommentBean.class);
                        Glide.with(getContext()).load(bean.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
                        name.setText(bean.getTitle());
                        pingfen.setText(bean.getAverageScore() + "分 · " + bean.getTotalScorePerson() + "人評價");
                        // E.g. a page 2 of 15 comments after a page 1 of 15 leaves 30 in the list.
                        if (page == 1) comments.clear();
                        comments.addAll(bean.getList());
                        adapter.setData(comments);
                        // Both are finished, whichever one started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError() {
                        // E.g. a failed load of page 4 goes back to 3, so the next load more asks
                        // for 4 again; page 1 never drops to 0.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Likes the comment, or takes the like back when the user already liked it.
     */
    private void toggleLike(CommentBean.ListBean comment) {
        if (!AppUtils.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        // Only "1" counts as liked; any other value, null included, sends do_likes.
        boolean liked = TextUtils.equals(comment.getIsAdmire(), "1");
        String path = liked ? "comment/cancel_likes" : "comment/do_likes";
        HttpClient.getInstance().post(path, path)
                .params("comment_id", comment.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // The like state and count change locally, without a reload, only on code
                        // 200; the server's message is shown either way.
                        if (code == 200) {
                            comment.setIsAdmire(liked ? "0" : "1");
                            comment.setLikes(comment.getLikes() + (liked ? -1 : 1));
                            // Rebinds every row so the flipped like shows.
                            adapter.notifyDataSetChanged();
                        }
                        toast(msg);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Writing a review also needs a login; the review screen gets the same anime_id.
        if (!AppUtils.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        startActivity(new Intent(this, EvaluateBookActivity.class).putExtra("anime_id", animeId));
    }

    final class CommentAdapter extends MyAdapter<CommentBean.ListBean, RecyclerView.ViewHolder> {

        CommentAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout comes from the holder's own constructor.
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {
            @BindView(R.id.userImg)
            ImageView userImg;
            @BindView(R.id.vipImg)
            ImageView vipImg;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.book)
            TextView book;
            @BindView(R.id.like)
            TextView like;

            ViewHolder() {
                super(R.layout.item_message_comment);
            }

            @Override
            public void onBindView(int position) {
                CommentBean.ListBean item = getItem(position);
                Glide.with(getContext()).load(item.getAvatar()).apply(RequestOptions.circleCropTransform()).into(userImg);
                vipImg.setVisibility(TextUtils.equals(item.getIsVip(), "1") ? View.VISIBLE : View.GONE);
                name.setText(item.getNickname());
                content.setText(item.getContent());
                time.setText(item.getUpdatedAt());
                // The line under the comment counts its replies.
                int replies = item.getReply() == null ? 0 : item.getReply().size();
                // A missing reply list counts as zero, and the line is hidden at zero.
                book.setVisibility(replies > 0 ? View.VISIBLE : View.GONE);
                book.setText(replies + "條回覆");
                like.setText(item.getLikes() + "");
                // Selected shows a like already given; the click listener is set again on each
                // bind with that row's item.
                like.setSelected(TextUtils.equals(item.getIsAdmire(), "1"));
                like.setOnClickListener(v -> toggleLike(item));
            }
        }
    }
}
