/*
 * A full-size overlay that shows a hint text and a Lottie animation or drawable, built lazily. The
 * first show() inflates the hint layout into a container and adds it. Before that, setHint and
 * setIcon do nothing, and setAnim needs the container to exist. show, hide and isShowing toggle
 * the container's visibility, and click listeners go to the container while it is visible.
 */
package ui.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.solvafen.novel.R;

/**
 * 一个提示文本的View
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public final class HintView extends FrameLayout {
    private TextView hintText;
    private LottieAnimationView animView;
    private ViewGroup container;

    public HintView(@NonNull Context context) {
        this(context, null);
    }

    public HintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 拦截点击事件
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    private void initView() {
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
        animView = container.findViewById(R.id.iv_hint_icon);
        hintText = container.findViewById(R.id.iv_hint_text);
        // When the layout gives no background, the theme's window background is used so the hint
        // covers the content behind it; the TypedArray is recycled once it has been read.
        if (container.getBackground() == null) {
            TypedArray ta = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            Drawable background = ta.getDrawable(0);
            container.setBackground(background);
            ta.recycle();
        }
        addView(container);
    }
    public void setHint(@StringRes int resId) {
        setHint(getResources().getString(resId));
    }

    public void setHint(CharSequence hint) {
        if (hintText != null && hint != null) {
            hintText.setText(hint);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        setIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setIcon(Drawable drawable) {
        if (animView != null) {
            animView.setImageDrawable(drawable);
        }
    }
    // animView is assigned only in initView, so show() must have run before this is called.
    public void setAnim(@RawRes int rawRes) {
        animView.setAnimation(rawRes);
    }
    public void show() {
        if (container == null) {
            initView();
        }
        if (!isShowing()) {
           container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (container != null && isShowing()) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            container.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A listener set while the hint is hidden goes on this view itself, not on the container
        // that show() later reveals.
        if (isShowing()) {
            container.setOnClickListener(l);
        } else {
            super.setOnClickListener(l);
        }
    }

}
