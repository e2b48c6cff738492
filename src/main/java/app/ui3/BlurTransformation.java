/*
 * Glide transformation that center-crops an image to the requested size and then blurs it with
 * RenderScript's intrinsic blur at radius 25. Every instance writes the same cache key, compares
 * equal and shares one hash code, so Glide treats all instances as one transformation when caching
 * results.
 */
package app.ui3;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class BlurTransformation extends CenterCrop {
    private Context context;
    private static final String ID = "app.ui3.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop already targets outWidth by outHeight; blurBitmap then scales the result to
        // those same sizes before blurring.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return blurBitmap(context, bitmap, BLUR_RADIUS,outWidth,outHeight);
    }

    private static final float BLUR_RADIUS = 25f;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radio, int outWidth, int outHeight) { // 使用RenderScript
        Bitmap scaledInputBmp = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
        Bitmap outputBitmap = Bitmap.createBitmap(scaledInputBmp);
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        // The two allocations wrap the scaled input and the output bitmap; the blur reads the
        // first and writes the second.
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledInputBmp);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 设置渲染的模糊程度, 25f是最大模糊度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(radio);
        }

        // 设置输入内容
        blurScript.setInput(tmpIn);
        // 模糊编码，并将内容输出到缓冲区
        blurScript.forEach(tmpOut);
        // 将结果拷贝到outputBitmap中
        tmpOut.copyTo(outputBitmap);
        return outputBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key depends only on the constant ID bytes, so a change to the blur must
        // also change ID, or earlier cached results will still be served.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the stored context, matching the constant cache key and hashCode, since
        // the radius is the same for every instance.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
