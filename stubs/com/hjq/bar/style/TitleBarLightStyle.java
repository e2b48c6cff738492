// Stand-in for TitleBarLightStyle of com.hjq:titlebar 6.0 (not on Maven Central): the bars' default look.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class TitleBarLightStyle {

    private final Context mContext;

    public TitleBarLightStyle(Context context) {
        mContext = context;
    }

    /**
     * Null here, so no back arrow shows, unlike the real light style.
     */
    public Drawable getBackIcon() {
        return null;
    }

    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    protected Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    protected int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }
}
