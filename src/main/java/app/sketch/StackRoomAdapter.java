/*
 * Binds a mixed list of bookstore rows (banner, section titles, book cells, a "guess you like"
 * strip and ad slots) to their layouts inside a Flexbox-managed list. The constructor maps each
 * numeric item type to a layout, and convert sets margins, fills the row for its type and then
 * writes the adjusted layout params back. Cell widths are fractions of parentWidth, which must be
 * set for the width formulas to give usable sizes. Banner clicks go through loadVideoData, which
 * chains network requests and fills static fields on ShortVideoActivity before the next screen
 * opens.
 */
package app.sketch;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvafen.novel.R;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.share.bean.SketchChildItemBean;
import com.solvafen.novel.share.bean.SketchSetBean;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.StackRoomChildItemAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.elvivex.base.util.DpUtil;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.ads.HomeActivity;
import app.player.ShortVideoActivity;
import app.ui2.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.jetbrains.annotations.NotNull;

/**
 * Each SketchChildItemBean carries its own item type, and the base adapter uses it to pick the
 * layout registered in the constructor.
 */
public class StackRoomAdapter extends BaseMultiItemQuickAdapter<SketchChildItemBean, BaseViewHolder> {

    /**
     * Ad rows take a view from this list by item index modulo its size, so a few views can be
     * reused across many ad rows; while it is empty, ad rows add nothing to their container.
     */
    private List<View> adViews = new ArrayList<>();

    public interface ViewPointListener {

    }

    private StackRoomChildItemAdapter.ViewPointListener viewPointListener;
    /**
     * Pixel width of the hosting list, used to size cells; it stays 0 when the one-argument
     * constructor is used.
     */
    int parentWidth;

    public StackRoomAdapter(List<SketchChildItemBean> data, int parentWidth) {
        this(data);
        this.parentWidth = parentWidth;
    }


    /**
     * Registers one layout per item type; an item whose type has no entry here has no layout to
     * inflate.
     */
    public StackRoomAdapter(List<SketchChildItemBean> data) {
        super(data);
        addItemType(-3, R.layout.sketch_head_banner);
        addItemType(0, R.layout.item_stack_title);
        addItemType(1, R.layout.item_stack_week);
        addItemType(2, R.layout.item_stack_hot);
        addItemType(3, R.layout.item_stack_book_must);
        addItemType(4, R.layout.item_stack_book_week);
        addItemType(-1, R.layout.item_stack_bottom);
        addItemType(-2, R.layout.layout_head_like);
        addItemType(-4, R.layout.layout_stack_ad);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NotNull BaseViewHolder helper, SketchChildItemBean item) {
        // The cast assumes a FlexboxLayoutManager; under any other layout manager it throws
        // ClassCastException.
        FlexboxLayoutManager.LayoutParams lp = (FlexboxLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        lp.leftMargin = DpUtil.dp2px(getContext(),item.getLeftMargin());
        // The right margin is converted from dp after subtracting 0.1 dp, so a right margin of 12
        // dp becomes 11.9 dp before conversion.
        lp.rightMargin = DpUtil.dp2px(getContext(),item.getRightMargin() - 0.1f);
        switch (helper.getItemViewType()) {
            case 3:
                //必看
                Glide.with(getContext()).asBitmap().load(item.getCoverpic()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((RoundedImageView)helper.getView(R.id.img)));
                helper.setText(com.elvivex.widget.R.id.name, item.getTitle());
                // VIP books show the VIP tag and hide every score view; other books show the score
                // views only when the average score is above zero.
                if (item.getIsvip()) {
                    helper.setVisible(R.id.tvVip, true);
                    helper.setVisible(R.id.fen, false);
                    helper.setVisible(R.id.pingfen, false);
                    helper.setVisible(R.id.pingfenbg, false);
                } else {
                    helper.setVisible(R.id.tvVip, false);
                    helper.setVisible(R.id.fen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.pingfen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.pingfenbg, item.getAverageScore() > 0);
                    helper.setText(R.id.pingfen, "" + item.getAverageScore());
                }

                // Three cells per row after 80 dp of spacing: with parentWidth 1080 and 80 dp =
                // 240 px, each cell is (1080 - 240) / 3 = 280 px, rounded down by integer
                // division.
                lp.setWidth((parentWidth - DpUtil.dp2px(getContext(), 80)) / 3);
                lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            case 4:
                //周阅读排行
                Glide.with(getContext()).asBitmap().load(item.getCoverpic()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((RoundedImageView)helper.getView(R.id.img)));
                helper.setText(com.elvivex.widget.R.id.name, item.getTitle());
                if (item.getIsvip()) {
                    helper.setVisible(R.id.tvVip, true);
                    helper.setVisible(R.id.fen, false);
                    helper.setVisible(R.id.pingfen, false);
                    helper.setVisible(R.id.pingfenbg, false);
                } else {
                    helper.setVisible(R.id.tvVip, false);
                    helper.setVisible(R.id.fen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.pingfen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.pingfenbg, item.getAverageScore() > 0);
                    helper.setText(R.id.pingfen, "" + item.getAverageScore());
                }

                // Sets the score text in both branches, so the hidden score view of a VIP book
                // still holds the value.
                helper.setText(R.id.pingfen, "" + item.getAverageScore());

                lp.setWidth((parentWidth - DpUtil.dp2px(getContext(), 80)) / 3);
                lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                //热门
                Glide.with(getContext()).asBitmap().load(item.getCoverpic()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((RoundedImageView)helper.getView(R.id.book_img)));
                helper.setText(com.elvivex.widget.R.id.name, item.getTitle());
                // An empty or null classification hides the tag instead of showing a blank label.
                helper.setVisible(R.id.type, !TextUtils.isEmpty(item.getClassify()));
                helper.setText(R.id.type, item.getClassify());
                helper.setVisible(R.id.hot, item.getHots() != 0);
                if (item.getHots() != 0) {
                   helper.setText(R.id.hot, "" + item.getHots());
                }
                if (item.getIsvip()) {
                    helper.setVisible(R.id.tvVip, true);
                    helper.setVisible(R.id.ll_pingfen, false);
                    helper.setVisible(R.id.fen, false);
                    helper.setVisible(R.id.pingfen, false);
                } else {
                    helper.setVisible(R.id.tvVip, false);
                    helper.setVisible(R.id.ll_pingfen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.fen, item.getAverageScore() > 0);
                    helper.setVisible(R.id.pingfen, item.getAverageScore() > 0);
                    helper.setText(R.id.pingfen, "" + item.getAverageScore());
                }

                // Two cells per row: with parentWidth 1080 and 240 px of spacing, each cell is 420
                // px.
                lp.setWidth((parentWidth - DpUtil.dp2px(getContext(), 80)) / 2);
                lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            // Full-width list row with cover, description, author, tag, VIP mark and score.
            case 1:
            {
                Glide.with(getContext()).asBitmap().load(item.getCoverpic()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((RoundedImageView)helper.getView(R.id.img)));
                helper.setText(com.elvivex.widget.R.id.name, item.getTitle());
                helper.setText(com.facebook.R.id.content, item.getDesc());
                helper.setText(R.id.author, item.getAuthor());
                helper.setVisible(R.id.tv_type, !TextUtils.isEmpty(item.getClassify()));
                helper.setText(R.id.tv_type, item.getClassify());
                helper.setVisible(R.id.tvVip, item.getIsvip());
                helper.setVisible(R.id.fen, item.getAverageScore() > 0);
                helper.setVisible(R.id.pingfen, item.getAverageScore() > 0);
                helper.setText(R.id.pingfen, "" + item.getAverageScore());
                // Only an iswz value of 1 shows the serialising label; every other value shows the
                // finished label.
                helper.setText(R.id.tv_count, item.getIswz() == 1 ? "连载中" : "已完结");
                lp.setWidth(FlexboxLayoutManager.LayoutParams.MATCH_PARENT);
                lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
            }
            break;
            case -2:
                {
                    // A null or empty ad list throws inside this block (null access or get(0)
                    // below); the exception is only printed, and the width and height are then
                    // left unset for this row.
                    try {
                        List<SketchChildItemBean.AdBean> ads = item.getAd();
                        //可见曝光
                            if (viewPointListener != null)
                            viewPointListener.onItemExposed(helper.itemView);

                        // Each slot is visible only if that many ads exist: two ads show slots 0
                        // and 1 and hide slot 2.
                        helper.setVisible(R.id.ivDelLike0,ads.size()>0);
                        helper.setVisible(R.id.ivDelLike1,ads.size()>1);
                        helper.setVisible(R.id.ivDelLike2,ads.size()>2);
                        helper.setVisible(R.id.likeIv0,ads.size()>0);
                        helper.setVisible(R.id.likeIv1,ads.size()>1);
                        helper.setVisible(R.id.likeIv2,ads.size()>2);
                        helper.setVisible(R.id.likeName0,ads.size()>0);
                        helper.setVisible(R.id.likeName1,ads.size()>1);
                        helper.setVisible(R.id.likeName2,ads.size()>2);
                        helper.setVisible(R.id.tvVip0,ads.size()>0);
                        helper.setVisible(R.id.tvVip1,ads.size()>1);
                        helper.setVisible(R.id.tvVip2,ads.size()>2);

                        //猜你喜欢背景
                        MultiTransformation<Bitmap> multi = new MultiTransformation<>(new BlurTransformation(20));
                        // The blurred background uses the second ad's image when there are at
                        // least two ads, and the first ad's image otherwise.
                        Glide.with(getContext()).asBitmap().load(ads.size()>=2?ads.get(1).getImage():ads.get(0).getImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multi)).into(((ImageView)helper.getView(R.id.ivLikeCover)));


                        // Lists with more than three ads match no branch, so only the visibility
                        // settings and the background above apply to them.
                        if(ads.size() == 1)
                        {
                            SketchChildItemBean.AdBean p1 = ads.get(0);

                            helper.setText(R.id.likeName0, p1.getTitle());
                            Glide.with(getContext()).asBitmap().load(p1.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv0)));


                            // The VIP tags are set again per branch, replacing the count-based
                            // visibility with each ad's own VIP flag.
                            helper.setVisible(R.id.tvVip0,p1.getIsvip());
                            helper.setVisible(R.id.tvVip1,false);
                            helper.setVisible(R.id.tvVip2, false);
                        }else if(ads.size() == 2)
                        {
                            SketchChildItemBean.AdBean p1 = ads.get(0);
                            SketchChildItemBean.AdBean p2 = ads.get(1);
                            helper.setText(R.id.likeName0, p1.getTitle());
                            Glide.with(getContext()).asBitmap().load(p1.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv0)));

                            helper.setText(R.id.likeName1, p2.getTitle());
                            Glide.with(getContext()).asBitmap().load(p2.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv1)));


                            helper.setVisible(R.id.tvVip0,p1.getIsvip());
                            helper.setVisible(R.id.tvVip1,p2.getIsvip());
                            helper.setVisible(R.id.tvVip2, false);
                        }else if(ads.size() == 3)
                        {
                            SketchChildItemBean.AdBean p1 = ads.get(0);
                            SketchChildItemBean.AdBean p2 = ads.get(1);
                            SketchChildItemBean.AdBean p3 = ads.get(2);
                            helper.setText(R.id.likeName0, p1.getTitle());
                            Glide.with(getContext()).asBitmap().load(p1.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv0)));

                            helper.setText(R.id.likeName1, p2.getTitle());
                            Glide.with(getContext()).asBitmap().load(p2.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv1)));

                            helper.setText(R.id.likeName2, p3.getTitle());
                            Glide.with(getContext()).asBitmap().load(p3.getImage()).placeholder(com.example.video.R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView)helper.getView(R.id.likeIv2)));


                            helper.setVisible(R.id.tvVip0,p1.getIsvip());
                            helper.setVisible(R.id.tvVip1,p2.getIsvip());
                            helper.setVisible(R.id.tvVip2,p3.getIsvip());
                        }

                        // The row is 60 pixels narrower than the parent width.
                        lp.setWidth(parentWidth -60);
                        lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            break;
            case 0:
            {
                helper.setText(com.facebook.R.id.title,item.getTitle());
                helper.setVisible(R.id.more,item.getIsMore());
                lp.setWidth(FlexboxLayoutManager.LayoutParams.MATCH_PARENT);
                lp.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
            }
            break;

            case -3:
            {
                //头部轮播
                List<SketchChildItemBean.AdBean> ads = item.getAd();
                // The banner is clipped to a rounded rectangle with a 10 px radius; outline
                // clipping needs API 21, which is why convert is marked with RequiresApi.
                Banner banner = helper.getView(R.id.banner);

                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                                10);
                    }
                });
                banner.setClipToOutline(true);
                banner.setBannerStyle(1);
                // The loader casts every entry of ads to AdBean, so only that list type may be
                // passed to setImages.
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(ads);
                banner.setDelayTime(3000);
                banner.start();
                // The listener is attached again on every bind and is a closure over this bind's
                // ads list, so clicks always refer to the list last bound to this banner.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Guards against a null list or an index outside it before reading the
                        // clicked entry.
                        if (ads == null || position < 0 || position >= ads.size()) {
                            return;
                        }
                        SketchChildItemBean.AdBean adBean = ads.get(position);
                        // Logged-out users get a prompt and the login screen opened on
                        // HomeActivity.instance; logged-in users start the video data load for the
                        // clicked entry.
                        if (AppUtils.isLogin()==false){
                            ToastUtils.show("請先登錄");
                            LoginActivity.start2(HomeActivity.instance);
                        }else{
                            if (adBean != null){
                                loadVideoData(adBean.getId());
                                // animeId is set here right away and set again in the read
                                // callback of loadVideoData.
                                ShortVideoActivity.animeId = String.valueOf(adBean.getId());
                            }
                        }
                    }
                });


                if (ads != null && ads.size() >0) {
                    MultiTransformation<Bitmap> multi = new MultiTransformation<>(new BlurTransformation(20));

                    // the built request is never started
                    Glide.with(getContext()).asBitmap().load(ads.get(0).getImage()).placeholder(com.example.video.R.mipmap.book_cover_def)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multi));

                }
            }
            break;
            case -4:
            {
                //广告

                FrameLayout flContainer = helper.getView(R.id.flContainer);
                // Example: with 3 ad views and an item index of 7, position is 7 % 3 = 1, so the
                // second view is shown.
                if (adViews != null && adViews.size() >0) {
                    flContainer.removeAllViews();
                    int position = item.getIndex() % adViews.size();
                    View adView = adViews.get(position);
                    // A View can have only one parent and addView throws IllegalStateException
                    // otherwise, so the view is first detached; note that removeAllViews empties
                    // the old parent completely, not just this view.
                    if (adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeAllViews();
                    }
                    flContainer.addView(adView);
                }
            }
            break;

        }

        // Writes the modified params back so the margins and sizes take effect on the recycled
        // row.
        helper.itemView.setLayoutParams(lp);
    }


    /**
     * Requests the chapter list, stores the title, cover and chapter count on ShortVideoActivity,
     * then requests the read endpoint and opens the next screen when that succeeds; a history
     * entry for chapter 1 is posted as well.
     */
    static void loadVideoData(int anime_id) {

        // The detail request starts only after the chapter data is stored, so the read callback
        // opens the next screen with it set; the history request runs independently.
        PostRequest<String> request = HttpClient.getInstance().post("videostores/chapter", "videostores/chapter")
                .isMultipart(true)
                .params("anime_id", anime_id);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                Gson gson =  new Gson();
                // Only the first element of info is parsed; pageCount is the chapter list size, so
                // a reply without chapters throws here and the read request is never sent.
                SketchSetBean bean = gson.fromJson(info[0],SketchSetBean.class);
                ShortVideoActivity.defaultUrl = bean.getTitle();
                ShortVideoActivity.coverUrl = bean.getCoverpic();
                ShortVideoActivity.pageCount = bean.getChapters().size();
                // 视频短剧详情
                PostRequest<String> request1 = HttpClient.getInstance().post("videostores/read", "videostores/read")
                        .isMultipart(true)
                        .params("anime_id",anime_id);
                request1.execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {

                        ShortVideoActivity.animeId = String.valueOf(anime_id);
                        // Runs only after both the chapter and read requests succeed, so the
                        // static fields set above are filled by the time the next screen starts.
                        HomeActivity.startSettingsActivity();
                    }
                });
            }
        });
        // 视频短剧历史
             PostRequest<String> request2 = HttpClient.getInstance().post("videostores/add_read_history", "videostores/add_read_history")
                     .isMultipart(true)
                     .params("anime_id",anime_id)
                     .params("chaps",1);
             request2.execute(new HttpCallback() {
                 @Override
                 public void onSuccess(int code, String msg, String[] info) {

                 }
             });
    }



    /**
     * Pauses Glide requests for this adapter's context, returning early when they are already
     * paused.
     */
    public void pauseImageLoading() {
        if (Glide.with(getContext()).isPaused()) return;
        Glide.with(getContext()).pauseRequests();
    }

    /**
     * Resumes only when paused, so calling it without a prior pause does nothing.
     */
    public void resumeImageLoading() {
        if (Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).resumeRequests();
        }
    }
}
