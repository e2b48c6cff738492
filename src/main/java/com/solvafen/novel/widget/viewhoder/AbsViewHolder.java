/*
 * Base for view holders that inflate their own layout from getLayoutId without attaching it, run
 * initViews, bind annotated fields with ButterKnife, and attach the root to the parent only when
 * addToParent is called.
 */
package com.solvafen.novel.widget.viewhoder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class AbsViewHolder implements LifeCycleListener {

    protected View rootView;
    protected Context context;
    protected ViewGroup parent;

    public AbsViewHolder(Context context, ViewGroup parent) {
        simpleName = getClass().getSimpleName();
        this.context = context;
        this.parent = parent;
        // This runs inside the constructor, before any subclass field is assigned.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initViews();
        ButterKnife.bind(this, rootView);

    }



    public void addToParent() {
        if (parent != null && rootView != null) {
            parent.addView(rootView);
        }
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    private String simpleName;
}
