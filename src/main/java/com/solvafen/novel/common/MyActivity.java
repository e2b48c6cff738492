/*
 * Gives every screen a common start-up: onCreate shows the layout from getLayoutId when it is
 * positive, binds the annotated views and connects the first title bar found under the content
 * view to this activity, then runs the empty set-up hooks for subclasses to fill. A main-thread
 * Handler carries postDelayed work and is emptied in onDestroy, so queued runnables do not run
 * after the screen is gone. Views registered through setOnClickListener report to the empty
 * onClick, and the title bar's left button acts as back.
 */
package com.solvafen.novel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds ButterKnife, listens to the layout's title bar,
 * then runs the set-up hooks in the order initView, initViews, setupViews, initListener,
 * initListeners, setupListeners, onPrepare, initData, loadData.
 */
public abstract class MyActivity extends AppCompatActivity implements View.OnClickListener, OnTitleBarListener {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0, which getLayoutRes returns by default, skips the layout, the binding
        // and the title-bar search, but the hooks still run, so a subclass can set its own content
        // in initView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // Binding has to follow setContentView, because ButterKnife looks its fields up in the
            // views just inflated.
            ButterKnife.bind(this);
            // The search starts at android.R.id.content, the frame that holds this layout, and
            // goes depth-first.
            TitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
            }
        }
        initView();
        initViews();
        setupViews();
        initListener();
        initListeners();
        setupListeners();
        onPrepare();
        initData();
        loadData();
    }

    /**
     * A subclass may override either method; when this one is overridden, getLayoutRes is no
     * longer consulted.
     */
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setupListeners() {
    }

    protected void onPrepare() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    public Context getContext() {
        return this;
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityOf(Class<? extends Activity> clazz) {
        startActivity(clazz);
    }

    /**
     * Each id must exist in the current layout; findViewById returns null for a missing id and the
     * call then throws a NullPointerException.
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Runs r on the main thread after delayMillis; the result is false when the handler could not
     * queue it.
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    /** Asks for one permission, showing the reason first when the user refused it before. */
    public void requestPermission(Activity activity, String permission, int requestCode, String reason) {
        // This is true only after an earlier refusal, so a first request goes straight to the
        // system dialog; the toast does not wait, and the request follows at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            toast(reason);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message of this handler, so delayed work
        // never reaches a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The first TitleBar in the view tree, or null. */
    public static TitleBar findTitleBar(View view) {
        // The view itself is checked before its children, and the children are searched in index
        // order, so the first match in a depth-first walk is returned.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
