package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.bean.StackRoomItemBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows the cover of one book-store banner entry (a StackRoomItemBean.AdBean) in the banner.
 */
public class BannerTransformer extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be an AdBean; anything else given to the banner throws ClassCastException.
        Glide.with(context).load(((StackRoomItemBean.AdBean) path).getCover()).into(imageView);
    }
}
