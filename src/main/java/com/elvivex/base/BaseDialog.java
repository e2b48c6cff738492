/*
 * Builds AppCompat dialogs through a fluent Builder, which collects the content view, window size,
 * gravity, animation, dim and cancel settings, and show and dismiss listeners, then applies them
 * all in create(). Subclasses pass their own type as B, so each setter returns the subclass for
 * chaining. setContentView should come first: it sets the default width and height from the
 * layout's root params, and findViewById and setOnClickListener search that content view. show()
 * builds the dialog once and reuses it. The listener lists are read only when the dialog fires, so
 * listeners added after create() still run.
 */
package com.elvivex.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog made by its Builder: content layout, window size, gravity, animation, dim and
 * show/dismiss listeners.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Gets the BaseDialog itself rather than the DialogInterface the platform passes.
     */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Unchecked because the (B) this cast is only correct when a subclass declares itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context context;
        /**
         * Bound to the main looper, so postDelayed runs its task on the UI thread whichever thread
         * posts it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Each listener added is called in the order it was added when the dialog shows.
         */
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        /**
         * Null until create(); each later create() replaces it with a new dialog.
         */
        private BaseDialog dialog;
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.CENTER;
        /**
         * Stays WRAP_CONTENT unless setContentView finds root params or setWidth or setHeight
         * gives a value.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Controls both cancelling with the back key and cancelling on a touch outside.
         */
        private boolean cancelable = true;
        private boolean dimEnabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout with attachToRoot false keeps the root's
            // layout_width and layout_height as params, which a null parent would drop.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            // This overwrites any earlier setWidth or setHeight, so size setters belong after
            // setContentView.
            if (params != null) {
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            animStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            dimEnabled = enabled;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * Each id must exist in the content view, otherwise findViewById gives null and the call
         * throws; clicks go to this builder's onClick, which subclasses override.
         */
        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        public B setOnShowListener(OnShowListener listener) {
            // Replaces all show listeners with the one given, whereas addOnShowListener keeps the
            // earlier ones.
            showListeners.clear();
            return addOnShowListener(listener);
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            // Comes before setContentView because window features can't be requested after content
            // is set.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            // A transparent window background leaves only the content layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width and height may be MATCH_PARENT, WRAP_CONTENT or pixels; setAttributes applies
            // them, the gravity and the animation in one call.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            params.windowAnimations = animStyle;
            window.setAttributes(params);
            if (!dimEnabled) {
                // Dialog windows dim what lies behind them by default, so only the off case needs
                // a change.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Both lambdas hand each listener the BaseDialog rather than the platform's
            // DialogInterface.
            dialog.setOnShowListener(d -> {
                for (OnShowListener listener : showListeners) {
                    listener.onShow(dialog);
                }
            });
            dialog.setOnDismissListener(d -> {
                for (OnDismissListener listener : dismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            return dialog;
        }

        /**
         * Same as create(): each call makes a new dialog.
         */
        public BaseDialog build() {
            return create();
        }

        public BaseDialog show() {
            // Reuses a dialog made earlier, so show() after dismiss() shows the same dialog with
            // its views' state.
            if (dialog == null) {
                build();
            }
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            // False before the first create().
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Context getContext() {
            return context;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        /**
         * Returns false if the task could not be queued, as Handler.postDelayed does.
         */
        public boolean postDelayed(Runnable r, long delayMillis) {
            return handler.postDelayed(r, delayMillis);
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        public Drawable getDrawable(@DrawableRes int id) {
            return ContextCompat.getDrawable(context, id);
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(context, id);
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(context, serviceClass);
        }

        /**
         * Does nothing; subclasses override it to handle the ids given to setOnClickListener.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
