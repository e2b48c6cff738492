/*
 * Detects when the soft keyboard shows or hides in one Activity and reports each change to an
 * optional listener. On every global layout pass it compares the window's visible frame with the
 * root view's height. attach() builds the watcher, which registers itself as a layout listener on
 * the content view and as an application-wide lifecycle callback. When that Activity is destroyed,
 * the watcher removes both registrations and drops its references. keyboardShown keeps its value
 * between layout passes, so each change is reported only once.
 */
package com.solvafen.novel.other;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 软键盘观察管理器
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    private Activity activity;

    private SoftKeyboardStateListener stateListener;

    private View contentView;

    /** 软键盘当前是否显示的标识 */
    private boolean keyboardShown;

    /** 状态栏高度 */
    private int statusBarHeight;

    private KeyboardWatcher(Activity activity) {
        this.activity = activity;
        // 获取 Activity 最顶层布局
        this.contentView = activity.findViewById(android.R.id.content);

        // Lifecycle callbacks cover the whole application, so onActivityDestroyed checks that it
        // is this Activity before tearing down.
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The status bar height comes from the platform dimen resource; if no id is found it stays
        // 0, and nothing is subtracted later.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    public static KeyboardWatcher attach(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    /**
     * The listener may be null or replaced at any time; each place that calls it checks for null
     * first.
     */
    public void setStateListener(SoftKeyboardStateListener listener) {
        stateListener = listener;
    }

    /**
     * 布局发生变化时回调，据此判断软键盘状态
     */
    @Override
    public void onGlobalLayout() {
        // Example: root height 2000 and visible frame 0 to 1200 give a covered height of 800,
        // which is above 2000 / 4 = 500, so the keyboard counts as shown.
        Rect rect = new Rect();

        // 获取当前窗口可视区域大小
        contentView.getWindowVisibleDisplayFrame(rect);

        // 获取 Activity 布局高度，减去可视区域高度，得出键盘的遮盖高度
        int softInputHeight = contentView.getRootView().getHeight() - (rect.bottom - rect.top);

        // 如果键盘遮盖高度大于根布局的四分之一，则判定为软键盘弹出
        if (!keyboardShown && (softInputHeight > contentView.getRootView().getHeight() / 4)) {
            // The flag is set before the listener is told, so later layout passes while the
            // keyboard stays up report nothing. A fullscreen window gets the full covered height;
            // any other window gets it minus the status bar height.
            keyboardShown = true;

            // 绘制到状态栏 WindowManager.LayoutParams.FLAG_FULLSCREEN 表示全屏模式 值为 1024
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                if (stateListener != null) {
                    stateListener.onKeyboardShown(softInputHeight);
                }
            } else {
                if (stateListener != null) {
                    stateListener.onKeyboardShown(softInputHeight - statusBarHeight);
                }
            }
            // 如果键盘被隐藏
        } else if (keyboardShown && softInputHeight < contentView.getRootView().getHeight() / 4) {
            // Hiding needs the covered height to be strictly below a quarter, so a height exactly
            // equal to a quarter changes no state.
            keyboardShown = false;
            if (stateListener != null) {
                stateListener.onKeyboardHidden();
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the watched Activity triggers teardown; clearing the fields leaves the watcher
        // holding no reference to that Activity or its views.
        if (this.activity == activity) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity = null;
            this.contentView = null;
            this.stateListener = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    /**
     * The screens implement it under two spellings, and the watcher's two calls reach both.
     */
    public interface SoftKeyboardStateListener {

        /**
         * The watcher calls only onKeyboardShown and onKeyboardHidden; an override that does not
         * call the default never reaches onSoftKeyboardOpened.
         */
        default void onKeyboardShown(int keyboardHeight) {
            onSoftKeyboardOpened(keyboardHeight);
        }

        default void onKeyboardHidden() {
            onSoftKeyboardClosed();
        }

        default void onSoftKeyboardOpened(int keyboardHeight) {
        }

        default void onSoftKeyboardClosed() {
        }

        default void onSoftKeyboardHeightChanged(int keyboardHeight) {
        }
    }
}
