/*
 * Pager adapter that builds one page per chapter entry and recycles detached page views through a
 * pool. instantiateItem takes a pooled view or inflates a new one, binds the cover image, series
 * title and episode title, and registers a preload task for that entry. destroyItem detaches the
 * view, removes that entry's preload task and returns the view to the pool. The page view itself
 * is the key object, so isViewFromObject compares identity. Each view keeps its ViewHolder as its
 * tag, which is how a recycled view finds its child views again.
 */
package com.example.video.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.video.R;
import com.example.video.model.Chapter;
import com.example.video.utils.PreloadManager;

import java.util.ArrayList;
import java.util.List;

import app.player.ShortVideoActivity;

import app.sketch2.SketchControlView;

public class VideoAdapter extends PagerAdapter {
    private List<Chapter.Data.ChapterEntry> mVideoBeans;

    /**
     * Views removed by destroyItem wait here until instantiateItem reuses them.
     */
    private List<View> mViewPool; //缓存复用池

    public VideoAdapter(List<Chapter.Data.ChapterEntry> videoBeans) {
        mVideoBeans = videoBeans;
        mViewPool = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // The first pooled view is removed as it is taken, so it is never handed to two pages.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // A reused view already carries the holder that the ViewHolder constructor stored with
            // setTag.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        Chapter.Data.ChapterEntry videoBean = mVideoBeans.get(position);
        // Each shown page queues a preload of its own video, which destroyItem later removes.
        PreloadManager.getInstance(context).addPreloadTask(videoBean.getInfo(), position);//添加当前视频的预加载任务
        Glide.with(context).load(videoBean.getCoverpic()).
                placeholder(android.R.color.white).into(viewHolder.mThumb); //封面图
        // The series name comes from a static field shared by every page; longer than five
        // characters it is cut, so "ABCDEFGH" shows as "ABCDE...".
        String strChapterCount = ShortVideoActivity.defaultUrl;
        if (ShortVideoActivity.defaultUrl.length() > 5) {
            strChapterCount = ShortVideoActivity.defaultUrl.substring(0, 5) + "...";
        }
        String bookSet = "《" + strChapterCount + "》 更新至" + ShortVideoActivity.pageCount + "集 | 選集>";
        viewHolder.mTitle.setText(bookSet);
        viewHolder.sketchTitle.setText(videoBean.getTitle());

        viewHolder.mPosition = position;
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The entry is looked up by position, so the list must still hold that index when the page
        // is destroyed.
        Chapter.Data.ChapterEntry videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.getInfo());//取消相应视频的预加载任务
        // The pooled view keeps its old cover and text until instantiateItem binds it again.
        mViewPool.add(itemView);
    }

    /**
     * Caches the page's child views so a recycled page does not search for them again.
     */
    public static class ViewHolder {
        public TextView mTitle;
        public SketchControlView mTikTokView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;

        public int mPosition;
        public TextView sketchTitle;

        /**
         * Title, thumbnail and episode title are looked up inside the tiktok view, while the
         * player container is looked up from the page root.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            sketchTitle = mTikTokView.findViewById(R.id.title_name);
            itemView.setTag(this);
        }
    }
}
