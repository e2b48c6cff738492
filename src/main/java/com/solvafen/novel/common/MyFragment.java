/*
 * Gives fragments a common view set-up: onCreateView inflates getLayoutId without attaching it to
 * the container and binds the fragment's fields to that view, then onViewCreated runs initView and
 * initData once the view exists. setOnClickListener sends clicks on the given ids to the empty
 * onClick, which subclasses override.
 */
package com.solvafen.novel.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments (A = the activity that hosts them): inflates the layout, binds
 * ButterKnife, then runs initView and initData.
 */
public abstract class MyFragment<A extends Activity> extends Fragment implements View.OnClickListener {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // getView() is null before onCreateView returns and after the view is destroyed, so
            // this may only be called from initView onward while the view exists.
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
