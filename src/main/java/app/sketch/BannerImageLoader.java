/*
 * Loads banner images with Glide: the banner passes each entry as a plain Object, which is cast to
 * an ad bean, and that bean's image address is loaded into the supplied view.
 */
package app.sketch;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.share.bean.SketchChildItemBean;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
   @Override
   public void displayImage(Context context, Object path, ImageView imageView) {
       // built but not applied to the request below
       RequestOptions options = RequestOptions
               .bitmapTransform(new RoundedCorners(6))//圆角

               .override(300, 300);
       // An entry that is not an AdBean throws ClassCastException here, so every list handed to
       // the banner must hold only AdBean objects.
       SketchChildItemBean.AdBean adBean = (SketchChildItemBean.AdBean) path;
       Glide.with(context).load(adBean.getImage()).into(imageView);
   }
}
