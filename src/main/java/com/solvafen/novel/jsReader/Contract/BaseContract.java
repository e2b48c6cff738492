package com.solvafen.novel.jsReader.Contract;

/**
 * View and presenter roles of the reader's MVP pair.
 */
public interface BaseContract {

    interface BaseView {
    }

    interface BasePresenter<T> {
        void attachView(T view);

        /**
         * After detachView the presenter must not call the view.
         */
        void detachView();
    }
}
