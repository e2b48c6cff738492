package app.ui3;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.bean.StackRoomItemBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器（Glide 实现）。
 *
 * 作用：
 *   - 实现 banner 库的 ImageLoader，用于加载轮播图片。
 *
 * 输入：
 *   - Context、图片对象、目标 ImageView。
 *   - path 参数为 StackRoomItemBean.AdBean。
 *
 * 输出/效果：
 *   - 将图片加载到目标 ImageView。
 */
public class BannerGlideImageLoader extends ImageLoader {
    /**
     * The path object must be a StackRoomItemBean.AdBean. Any other type throws ClassCastException
     * at the cast below.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(300, 300);


        // Glide is bound to the given context, so the load follows that context's lifecycle.
        Glide.with(context).load(((StackRoomItemBean.AdBean)path).getCoverpic()).into(imageView);
    }
}
