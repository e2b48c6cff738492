/*
 * Binds one flat list of StackRoomItemBean rows to nine view types, each mapped to its own layout,
 * and sizes them for a FlexboxLayoutManager. convert sets each row's side margins, fills its views
 * by type, then writes the params back so that several rows can share one flex line. Widths for
 * the grid and like-row types are derived from containerWidth, which only the two-argument
 * constructor sets. Ad rows draw on the shared cachedViews list, the like row reports itself
 * through the optional ViewPointListener, and the pause and resume methods gate the Glide requests
 * tied to the adapter's context.
 */
package com.solvafen.novel.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.StackRoomItemBean;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.elvivex.base.util.DpUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.ui.measure.MeasureAwareImageView;


import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.ui2.BookDetailActivity;

import org.jetbrains.annotations.NotNull;

public class StackRoomChildItemAdapter extends BaseMultiItemQuickAdapter<StackRoomItemBean, BaseViewHolder> {
    /**
     * Package-private, so other code in the package can change it after construction; each row
     * uses whatever value it holds at the moment that row binds.
     */
    int containerWidth;
    /**
     * Ad rows pick their view from this list by index, so a single view may be wanted by several
     * rows; while the list is empty, an ad row keeps whatever its container already held.
     */
    private List<View> cachedViews = new ArrayList<>();  // 缓存View容器
    /**
     * Optional callback; while it is null, like rows bind without reporting exposure.
     */
    private ViewPointListener viewPointListener;

    /**
     * containerWidth is in pixels and is the basis for the widths of types -2, 2, 3 and 4. If
     * the one-argument constructor is used, it stays 0 and those widths come out negative.
     */
    public StackRoomChildItemAdapter(List<StackRoomItemBean> data, int containerWidth) {
        // Delegates first so that every view type is registered before the width is stored.
        this(data);
        this.containerWidth = containerWidth;
    }

    /**
     * Pauses the Glide request manager for this adapter's context; the isPaused check turns
     * repeated calls into no-ops.
     */
    public void pauseImageLoading() {
        // 暂停图片加载请求
        if (!Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).pauseRequests();
        }
    }

    /**
     * Counterpart of pauseImageLoading; requests held back while paused start again only after
     * this runs.
     */
    public void resumeImageLoading() {
        // 恢复所有暂停的图片加载请求
        if (Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).resumeRequests();
        }
    }

    public StackRoomChildItemAdapter(List<StackRoomItemBean> data) {
        // The type a bean reports selects both its layout here and its case in convert, so a new
        // type needs an entry in both places.
        super(data);
        addItemType(0, R.layout.item_stack_title);
        addItemType(1, R.layout.item_stack_week);
        addItemType(2, R.layout.item_stack_hot);
        addItemType(3, R.layout.item_stack_book_must);

        addItemType(4, R.layout.item_stack_book_week);
        // Type -1 has no case in convert, so it only receives the margins and the write-back at
        // the end.
        addItemType(-1, R.layout.item_stack_bottom);
        addItemType(-2, R.layout.layout_head_like);
        addItemType(-3, R.layout.layout_head_banner);
        addItemType(-4, R.layout.layout_stack_ad);
    }

    /**
     * convert calls setClipToOutline on the banner, which needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NotNull BaseViewHolder holder, StackRoomItemBean item) {
        // The cast assumes the list is laid out by a FlexboxLayoutManager; each case edits this
        // same params object, and it is reassigned to the item view after the switch.
        FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.leftMargin = DpUtil.dp2px(getContext(), item.getMarginLeft());
        // The right margin is 0.1 dp less than requested, so 12 becomes 11.9 dp before conversion
        // to pixels, trimming a sliver off each row's horizontal footprint.
        layoutParams.rightMargin = DpUtil.dp2px(getContext(), item.getMarginRight() - 0.1f);
        switch (holder.getItemViewType()) {
            case -4://广告
                FrameLayout frameLayout = holder.getView(R.id.flContainer);
                // With no cached views, the container is not cleared, so a recycled holder keeps
                // its previous ad view.
                if (cachedViews != null && cachedViews.size() > 0) {
                    frameLayout.removeAllViews();
                    // Rows cycle through the cache: with three cached views, adIndex 0, 3 and 6
                    // share view 0, and adIndex 5 takes view 2.
                    int index = item.getAdIndex() % cachedViews.size();
                    View view = cachedViews.get(index);

                    // 自动安全脱离父容器（如果有）
                    ViewParent parent = view.getParent();
                    // A View can have only one parent, and addView fails if it already has one, so
                    // the view is pulled out of the row that held it last. removeAllViews empties
                    // that whole container, not just this view.
                    if (parent != null) {
                        ((ViewGroup) parent).removeAllViews();
                    }

                    // 安全添加
                    frameLayout.addView(view);
                }
                break;
            case -3:
                List<StackRoomItemBean.AdBean> list = item.getAdList();
                Banner banner = holder.getView(R.id.banner);
                // Clips the banner to a rectangle with 10-pixel rounded corners at its current
                // size; this takes effect only with the setClipToOutline call below.
                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                    }
                });
                banner.setClipToOutline(true);
                // Style, loader, images and delay are set before start so that the banner begins
                // with them; slides advance every 3000 ms.
                banner.setBannerStyle(1);
                banner.setImageLoader(new BannerTransformer());
                banner.setImages(list);
                banner.setDelayTime(3000);
                banner.start();
                // The handler reads the same list that was given to the banner, so positions line
                // up; the checks ignore a null list, null entries and positions outside the list.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (list != null && position >= 0 && position < list.size()) {
                            StackRoomItemBean.AdBean adBean = list.get(position);
                            if (adBean != null) {
                                BookDetailActivity.start(getContext(), adBean.getBookId());
                            }
                        }
                    }
                });

                if (list != null && list.size() > 0) {
                    MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<Bitmap>(new BlurTransformation(20));
                    Glide.with(getContext()).asBitmap().load(list.get(0).getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(multiTransformation));
                }
                break;
            case -2:
                // Any exception in this row, for example from get(0) on an empty or null like
                // list, is printed and leaves the rest of the row unbound, including its width.
                try {
                    List<StackRoomItemBean.AdBean> likeList = item.getAdList();
                    if (viewPointListener != null) {
                        viewPointListener.onItemExposed(holder.itemView);
                    }
                    // Each slot from 0 to 2 shows only when the list has that many entries; with
                    // two entries, slot 2's delete icon, cover, name and VIP tag are hidden.
                    holder.setVisible(R.id.ivDelLike0, likeList.size() > 0);
                    holder.setVisible(R.id.ivDelLike1, likeList.size() > 1);
                    holder.setVisible(R.id.ivDelLike2, likeList.size() > 2);
                    holder.setVisible(R.id.likeIv0, likeList.size() > 0);
                    holder.setVisible(R.id.likeIv1, likeList.size() > 1);
                    holder.setVisible(R.id.likeIv2, likeList.size() > 2);
                    holder.setVisible(R.id.likeName0, likeList.size() > 0);
                    holder.setVisible(R.id.likeName1, likeList.size() > 1);
                    holder.setVisible(R.id.likeName2, likeList.size() > 2);
                    holder.setVisible(R.id.tvVip0, likeList.size() > 0);
                    holder.setVisible(R.id.tvVip1, likeList.size() > 1);
                    holder.setVisible(R.id.tvVip2, likeList.size() > 2);
                    //ivLikeCover

                    MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<Bitmap>(new BlurTransformation(20));
                    // The blurred backdrop uses the second book's cover when there are at least
                    // two books, and the first otherwise.
                    Glide.with(getContext()).asBitmap().load(likeList.size() >= 2 ? likeList.get(1).getCover() : likeList.get(0).getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(multiTransformation)).into((ImageView) holder.getView(R.id.ivLikeCover));
                    // Only sizes 1 to 3 get names and covers filled in; with four or more books
                    // all three slots stay visible, but this code sets no text or images in them.
                    if (likeList.size() == 1) {
                        StackRoomItemBean.AdBean book0 = likeList.get(0);
                        holder.setText(R.id.likeName0, book0.getName());
                        Glide.with(getContext()).asBitmap().load(book0.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((MeasureAwareImageView) holder.getView(R.id.likeIv0));
                        holder.setVisible(R.id.tvVip0, book0.isVip());
                        holder.setVisible(R.id.tvVip1, false);
                        holder.setVisible(R.id.tvVip2, false);
                    } else if (likeList.size() == 2) {
                        StackRoomItemBean.AdBean book0 = likeList.get(0);
                        StackRoomItemBean.AdBean book1 = likeList.get(1);
                        holder.setText(R.id.likeName0, book0.getName());

                        Glide.with(getContext()).asBitmap().load(book0.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.likeIv0));
                        holder.setText(R.id.likeName1, book1.getName());
                        Glide.with(getContext()).asBitmap().load(book1.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.likeIv1));
                        holder.setVisible(R.id.tvVip0, book0.isVip());
                        holder.setVisible(R.id.tvVip1, book1.isVip());
                        holder.setVisible(R.id.tvVip2, false);
                    } else if (likeList.size() == 3) {
                        StackRoomItemBean.AdBean book0 = likeList.get(0);
                        StackRoomItemBean.AdBean book1 = likeList.get(1);
                        StackRoomItemBean.AdBean book2 = likeList.get(2);
                        holder.setText(R.id.likeName0, book0.getName());
                        Glide.with(getContext()).asBitmap().load(book0.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.likeIv0));
                        holder.setText(R.id.likeName1, book1.getName());
                        Glide.with(getContext()).asBitmap().load(book1.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.likeIv1));
                        holder.setText(R.id.likeName2, book2.getName());
                        Glide.with(getContext()).asBitmap().load(book2.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.likeIv2));
                        holder.setVisible(R.id.tvVip0, book0.isVip());
                        holder.setVisible(R.id.tvVip1, book1.isVip());
                        holder.setVisible(R.id.tvVip2, book2.isVip());
                    }
                    // The row is 60 pixels narrower than the container width.
                    layoutParams.setWidth(containerWidth - 60);
                    layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 0:
                // Title rows span the full width, so the flexbox puts each on a line of its own.
                holder.setText(R.id.title, item.getName());
                holder.setVisible(R.id.more, item.isShowMore());
                layoutParams.setWidth(FlexboxLayoutManager.LayoutParams.MATCH_PARENT);
                layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);

                break;

            case 4:
                // Type 4 is a book cell laid out three per line.
                Glide.with(getContext()).asBitmap().load(item.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) holder.getView(R.id.img));
                holder.setText(R.id.name, item.getName());

                // VIP books hide every score widget; other books show them only for a positive
                // score.
                if (item.isVip()) {
                    holder.setVisible(R.id.tvVip, true);
                    holder.setVisible(R.id.fen, false);
                    holder.setVisible(R.id.pingfen, false);
                    holder.setVisible(R.id.pingfenbg, false);
                } else {
                    holder.setVisible(R.id.tvVip, false);
                    holder.setVisible(R.id.fen, item.getScore() > 0);
                    holder.setVisible(R.id.pingfen, item.getScore() > 0);
                    holder.setVisible(R.id.pingfenbg, item.getScore() > 0);

                    holder.setText(R.id.pingfen, item.getScore() + "");
                }

                // The score text is set even for VIP books, where it stays hidden.
                holder.setText(R.id.pingfen, item.getScore() + "");
                // Three cells share the container width minus 80 dp. If 80 dp is 240 px, a 1080-px
                // container gives (1080 - 240) / 3 = 280 px each; integer division drops any
                // remainder.
                layoutParams.setWidth(((containerWidth - DpUtil.dp2px(getContext(), 80)) / 3));
                layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            case 3:
                Glide.with(getContext()).asBitmap().load(item.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) holder.getView(R.id.img));
                holder.setText(R.id.name, item.getName());

                if (item.isVip()) {
                    holder.setVisible(R.id.tvVip, true);
                    holder.setVisible(R.id.fen, false);
                    holder.setVisible(R.id.pingfen, false);
                    holder.setVisible(R.id.pingfenbg, false);
                } else {
                    holder.setVisible(R.id.tvVip, false);
                    holder.setVisible(R.id.fen, item.getScore() > 0);
                    holder.setVisible(R.id.pingfen, item.getScore() > 0);
                    holder.setVisible(R.id.pingfenbg, item.getScore() > 0);

                    holder.setText(R.id.pingfen, item.getScore() + "");
                }
                // Same three-column width as type 4.
                layoutParams.setWidth(((containerWidth - DpUtil.dp2px(getContext(), 80)) / 3));
                layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                // Type 2 is a two-per-line cell with a category label and a heat count.
                Glide.with(getContext()).asBitmap().load(item.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) holder.getView(R.id.book_img));
                holder.setText(R.id.name, item.getName());
                holder.setVisible(R.id.type, !TextUtils.isEmpty(item.getType()));
                holder.setText(R.id.type, item.getType());
                // A hot value of 0 hides the count, and its text is left as it was.
                holder.setVisible(R.id.hot, item.getHot() != 0);
                if (item.getHot() != 0) {
                    holder.setText(R.id.hot, item.getHot() + "");
                }
                if (item.isVip()) {
                    holder.setVisible(R.id.tvVip, true);
                    holder.setVisible(R.id.ll_pingfen, false);
                    holder.setVisible(R.id.fen, false);
                    holder.setVisible(R.id.pingfen, false);
                } else {
                    holder.setVisible(R.id.tvVip, false);
                    holder.setVisible(R.id.ll_pingfen, item.getScore() > 0);
                    holder.setVisible(R.id.fen, item.getScore() > 0);
                    holder.setVisible(R.id.pingfen, item.getScore() > 0);

                    holder.setText(R.id.pingfen, item.getScore() + "");
                }
                // Two columns: in the 1080 and 240 px example, each cell is (1080 - 240) / 2 = 420
                // px.
                layoutParams.setWidth(((containerWidth - DpUtil.dp2px(getContext(), 80)) / 2));
                layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
            case 1:
                Glide.with(getContext()).asBitmap().load(item.getCover()).placeholder(R.mipmap.book_cover_def).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) holder.getView(R.id.img));
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.author, item.getAuthor());
                holder.setVisible(R.id.tv_type, !TextUtils.isEmpty(item.getType()));
                holder.setText(R.id.tv_type, item.getType());
                // Unlike the grid cells, the VIP tag and score are independent here, so a VIP book
                // can still show its score.
                holder.setVisible(R.id.tvVip, item.isVip());
                holder.setVisible(R.id.fen, item.getScore() > 0);
                holder.setVisible(R.id.pingfen, item.getScore() > 0);

                holder.setText(R.id.pingfen, item.getScore() + "");
                // Status 1 shows 连载中 (ongoing); any other value, including 0, shows 已完结
                // (finished).
                holder.setText(R.id.tv_count, item.getStatus() == 1 ? "连载中" : "已完结");

                // Full-width row, like the title type.
                layoutParams.setWidth(FlexboxLayoutManager.LayoutParams.MATCH_PARENT);
                layoutParams.setHeight(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                break;
        }
        // Reassigning the params makes the view request a layout pass, so the new margins and
        // width apply.
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Implemented by the host to learn when a like row is bound; it receives the row's item view
     * on each bind of that row.
     */
    public interface ViewPointListener {
        void onItemExposed(View view);
    }
}
