/*
 * Pages through a list of image sources. Each page is a zoomable PhotoView that Glide loads from
 * the list entry at that position. Tapping any page finishes the host activity. The list is kept
 * by reference rather than copied, and its size is read each time the pager asks for a count, so
 * changing the list requires notifying the pager.
 */
package com.solvafen.novel.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solvafen.novel.aop.SingleClick;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /** 图片集合 */
    private final List<String> mData;
    /** 上下文对象 */
    private final Activity mActivity;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        // The entry at this position is passed to Glide as the image source, so it must be a
        // source Glide can load.
        Glide.with(container.getContext()).load(mData.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is its own view, so comparing identities is enough.
        return view == object;
    }


    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // finish() is skipped when the activity is already finishing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
