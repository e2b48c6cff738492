package com.solvafen.novel.jsReader.presenter;

import com.solvafen.novel.jsReader.Contract.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and optional disposables; detachView clears both.
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T view;
    protected CompositeDisposable disposables;

    /**
     * Detach the view from the presenter and dispose the subscriptions
     */
    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

    //Dispose all the subscriptions
     protected void clearDisposables() {
        // Nothing assigns disposables here, so it stays null unless a subclass sets it.
        if (disposables != null) {
            //noinspection ConstantConditions
            disposables.dispose();
        }
    }

    /**
     * Attach a view
     */
    @Override
    public void attachView(T view) {
        this.view = view;
    }
}
