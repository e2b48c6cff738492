// Stand-in for TitleBar of com.hjq:titlebar 6.0 (not on Maven Central): left (back), title and right texts.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.TitleBarLightStyle;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static TitleBarLightStyle sStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TitleBarLightStyle style = sStyle != null ? sStyle : new TitleBarLightStyle(context);
        // Only leftTitle, title and rightTitle are read from XML here, while the real bar also
        // reads icons, colours, text sizes and a bottom line.
        mLeftView = addText(attrs, "leftTitle", Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(attrs, "title", Gravity.CENTER, 18);
        mRightView = addText(attrs, "rightTitle", Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(style.getBackIcon(), null, null, null);
        if (getBackground() == null) {
            setBackground(style.getBackground());
        }
    }

    private TextView addText(AttributeSet attrs, String attr, int gravity, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(sp);
        // The size and colour are fixed in this stub, whereas the real bar takes them from its
        // style.
        view.setTextColor(0xFF222222);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        if (attrs != null) {
            int id = attrs.getAttributeResourceValue(NS, attr, 0);
            view.setText(id != 0 ? getContext().getText(id) : attrs.getAttributeValue(NS, attr));
        }
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public static void initStyle(TitleBarLightStyle style) {
        sStyle = style;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
