/*
 * Shows a single comment fetched by id from "comment/detail", with the author's circle-cropped
 * avatar, nickname, VIP badge, star rating with a one-word label, content, time and like count.
 * Tapping the like count posts either "comment/cancel_likes" or "comment/do_likes", chosen by
 * whether getIsAdmire() is "1". Each successful like call reloads the whole comment, so the count,
 * icon and colour come from the server's fresh data, and then shows the server's message as a
 * toast. commentBean stays null until the first detail response, so the click handler and
 * bindComment both check it first.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.math.RatingBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.DetailCommentBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.google.gson.Gson;

public class CommentDetailActivity extends MyActivity {

    @BindView(R.id.pl_userImg)
    ImageView plUserImg;

    @BindView(R.id.vip_img)
    ImageView vipImg;

    @BindView(R.id.pl_username)
    TextView plUsername;

    @BindView(R.id.pl_status)
    TextView plStatus;

    @BindView(R.id.starBar)
    RatingBar starBar;

    @BindView(R.id.pl_content)
    TextView plContent;

    @BindView(R.id.pl_time)
    TextView plTime;

    @BindView(R.id.like)
    TextView like;

    /**
     * Taken from the "comment_id" extra, or 0 if absent; sent with every detail request.
     */
    int commentId;

    /**
     * Replaced on each detail response; the like handlers read its isAdmire flag and id.
     */
    DetailCommentBean commentBean;

    /**
     * Maps the bar's star mark to a label. The int cast truncates, so 3.5 becomes 3. Values
     * outside 1 to 5 leave the previous text in place. It reads from starBar, so it must run after
     * setStarMark.
     */
    private void updateStarText() {
        int starMake = (int) starBar.getStarMark();
        if (starMake == 1) {
            plStatus.setText("不好");
        } else if (starMake == 2) {
            plStatus.setText("一般");
        } else if (starMake == 3) {
            plStatus.setText("还行");
        } else if (starMake == 4) {
            plStatus.setText("不错");
        } else if (starMake == 5) {
            plStatus.setText("力荐");
        }
    }

    /**
     * The success callback reloads the comment instead of changing the count locally.
     */
    private void likeComment(DetailCommentBean userData) {
        HttpClient.getInstance().post("comment/do_likes", "comment/do_likes")
                .params("comment_id", userData.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] datas) {
                        loadComment();
                        toast(msg);
                    }
                });
    }

    private void cancelLikeComment(DetailCommentBean userData) {
        HttpClient.getInstance().post("comment/cancel_likes", "comment/cancel_likes")
                .params("comment_id", userData.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] datas) {
                        loadComment();
                        toast(msg);
                    }
                });
    }

    /**
     * GET by commentId. Only success is handled: datas[0] is parsed into commentBean, which then
     * drives every view through bindComment.
     */
    private void loadComment() {
        HttpClient.getInstance().get("comment/detail", "comment/detail")
                .params("comment_id", commentId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] datas) {
                        commentBean = new Gson().fromJson(datas[0], DetailCommentBean.class);
                        bindComment();
                    }
                });
    }

    private void onLikeClick(View v) {
        // The comment may not have loaded yet
        if (commentBean == null) {
            return;
        }
        // "1" is read as already liked, so the tap removes the like; any other value adds one.
        if (commentBean.getIsAdmire().equals("1")) {
            cancelLikeComment(commentBean);
        } else {
            likeComment(commentBean);
        }
    }

    private void bindComment() {
        if (commentBean == null) {
            return;
        }
        plUsername.setText(commentBean.getNickname());
        Glide.with(getContext())
                .load(commentBean.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into(plUserImg);

        // Set before updateStarText, which reads the mark back from the bar.
        starBar.setStarMark(commentBean.getStar());
        plContent.setText(commentBean.getContent());
        plTime.setText(commentBean.getUpdatedAt());
        // Concatenation produces a String, so setText shows the number itself; an int argument
        // would be taken as a string resource id.
        like.setText("" + commentBean.getLikes());

        // TextUtils.equals treats a null VIP flag as not equal to "1", which hides the badge.
        if (TextUtils.equals(commentBean.getIsVip(), "1")) {
            vipImg.setVisibility(View.VISIBLE);
            vipImg.setImageResource(R.mipmap.mine_vip_sign);
        } else {
            vipImg.setVisibility(View.GONE);
        }

        updateStarText();
        // The icon and text colour both use the same isAdmire "1" test, so they change together.
        setLikeDrawable(like,
                getDrawable(commentBean.getIsAdmire().equals("1") ?
                        R.mipmap.dz : R.mipmap.dz_default));
        like.setTextColor(
                getColor(
                        commentBean.getIsAdmire().equals("1") ?
                                R.color.colorButtonPressed : R.color.textColorHint
                )
        );
    }

    public static void start(Context context, int commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment_id", commentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set to
     * its minimum size. The drawable goes on the left side.
     */
    private Drawable setLikeDrawable(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

        return drawable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_pl_detail;
    }

    @Override
    protected void initData() {
        commentId = getIntent().getIntExtra("comment_id", 0);
        loadComment();
        // The listener is attached before the first response arrives, so onLikeClick must handle a
        // null commentBean.
        like.setOnClickListener(
                this::onLikeClick
        );
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
