/*
 * Fetches and stores the text of each chapter in a given list for the reader. For every chapter,
 * the presenter first decides whether it must be bought: chapters of non-VIP users with a positive
 * coin price that are not yet paid go through a pay request, but only when the per-book auto-pay
 * flag is set. Every path ends in the same read request, whose response is parsed, optionally
 * converted to simplified Chinese, saved through BookRepository and reported to the view. A
 * Single.concat pipeline's subscription is kept in chapterSubscription, so a later loadChapters
 * call or detachView can cancel it.
 */
package com.solvafen.novel.jsReader.presenter;

import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.Contract.ReadContract;
import com.solvafen.novel.jsReader.model.bean.ChapterInfoBean;
import com.solvafen.novel.jsReader.model.local.BookRepository;
import com.solvafen.novel.jsReader.utils.LogUtils;
import com.solvafen.novel.treader.db.BookList;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.math.CommonUtils;

import app.page.ChapterItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import app.ui2.BookDetailActivity;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {
    /**
     * Subscription of the most recent concat pipeline; it is written in onSubscribe and cancelled
     * at the start of the next loadChapters and in detachView.
     */
    private Subscription chapterSubscription;

    /**
     * Process-wide default MMKV store; it holds the parcelled "userInfo" UserBean and one boolean
     * auto-pay flag per book id.
     */
    private MMKV kvStore = MMKV.defaultMMKV();


    @Override
    public void onBookSelected(String url) {
    }

    //判断是否vip
    private boolean isUserVip(){
        // The result is true only when a UserBean is stored, its getVipInfo() is non-null, and
        // CommonUtils.isVipUser accepts it; a missing user or missing VIP info gives false. The
        // loop calls this method once per chapter, so the store is decoded again for each one.
        UserBean userData = kvStore.decodeParcelable("userInfo", UserBean.class);
        //账户vip状态
        boolean IS_USER_VIP = false;
        if (userData==null){
            IS_USER_VIP = false;
        }else{
            if (userData.getVipInfo()==null){
                IS_USER_VIP = false;
            }else{
                if (CommonUtils.isVipUser(userData)){
                    IS_USER_VIP = true;
                }else {
                    IS_USER_VIP = false;
                }
            }
        }
        return IS_USER_VIP;
    }

    @Override
    public void loadChapters(String bookId, final List<ChapterItem> chapterInfoList) {
        int size = chapterInfoList.size();
        //取消上次还未完成的任务
        Subscription subscription = chapterSubscription;
        if (subscription != null) {
            subscription.cancel();
        }
        List<Single<ChapterInfoBean>> results = new ArrayList<>(chapterInfoList.size());
        Queue<String> result = new ArrayDeque<>(chapterInfoList.size());
        for(int i = 0; i < size; i++) {

            // For example, a non-VIP user, a chapter with coin 5 that is not paid, and
            // decodeBool(bookId) false lead straight to the read request without paying. With the
            // flag true, a pay request is sent first.
            ChapterItem chapter = chapterInfoList.get(i);

            // Paid chapter that a non-VIP user has not bought yet
            if (!isUserVip() && chapter.getCoin() > 0 && !chapter.isPaid()) {
                // Auto-pay flag is stored per book
                if (kvStore.decodeBool(bookId, false)){
                    // The pay request sends bookId as anime_id, while every read request sends
                    // chapter.getAnimeId().
                    HttpClient.getInstance()
                            .post("bookstores/pay_chapter", "bookstores/pay_chapter")
                            .params("anime_id",  bookId)
                            .params("chaps",  chapter.getChapsId())
                            .execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] data) {
                                    // On code 200 the view is told the chapter was bought before
                                    // it is read. Any other code still falls through to the same
                                    // read request, but without onChapterPaid.
                                    if (code == 200){
                                        view.onChapterPaid(chapter.getChapsId());
                                        HttpClient.getInstance()
                                                .post("bookstores/read", "bookstores/read")
                                                .isMultipart(true)
                                                .params("anime_id", chapter.getAnimeId())
                                                .params("chaps", chapter.getChapsId())
                                                .execute(new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(int code, String msg, String[] data) {

                                                        // The first element of data is expected to be the
                                                        // JSON of a BookList holding the chapter title and
                                                        // text.
                                                        BookList bookList = new Gson().fromJson(data[0], BookList.class);

                                                        // When fontStyle is 1, the title and text pass
                                                        // through ZhConverterUtil.toSimple before saving. Any
                                                        // other value saves them as received.
                                                        if (BookDetailActivity.fontStyle == 1) {
                                                            // Every literal backslash followed by &quot; is
                                                            // removed from the text before it is stored.
                                                            BookRepository.getInstance().saveChapterInfo(bookId, ZhConverterUtil.toSimple(bookList.getTitle()), ZhConverterUtil.toSimple(bookList.getInfo().replace("\\&quot;","")));
                                                        } else {
                                                            BookRepository.getInstance().saveChapterInfo(bookId, (bookList.getTitle()), bookList.getInfo().replace("\\&quot;",""));
                                                        }
                                                        // finishChapter is called only after the save, so
                                                        // the view sees the chapter once it is stored.
                                                        view.finishChapter();
                                                    }
                                                });
                                    }else {
                                        // A failed payment still requests the chapter, so what
                                        // comes back is left to the server.
                                        HttpClient.getInstance()
                                                .post("bookstores/read", "bookstores/read")
                                                .isMultipart(true)
                                                .params("anime_id", chapter.getAnimeId())
                                                .params("chaps", chapter.getChapsId())
                                                .execute(new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(int code, String msg, String[] data) {

                                                        BookList bookList = new Gson().fromJson(data[0], BookList.class);

                                                        if (BookDetailActivity.fontStyle == 1) {
                                                            BookRepository.getInstance().saveChapterInfo(bookId, ZhConverterUtil.toSimple(bookList.getTitle()), ZhConverterUtil.toSimple(bookList.getInfo().replace("\\&quot;","")));
                                                        } else {
                                                            BookRepository.getInstance().saveChapterInfo(bookId, (bookList.getTitle()), bookList.getInfo().replace("\\&quot;",""));
                                                        }
                                                        view.finishChapter();
                                                    }
                                                });
                                    }
                                }
                            });
                }else{
                    // With auto-pay off, the chapter is requested without paying first.
                    HttpClient.getInstance()
                            .post("bookstores/read", "bookstores/read")
                            .isMultipart(true)
                            .params("anime_id", chapter.getAnimeId())
                            .params("chaps", chapter.getChapsId())
                            .execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] data) {

                                    // The handling matches the other read callbacks: parse
                                    // data[0], save the title and text, then notify the view.
                                    BookList bookList = new Gson().fromJson(data[0], BookList.class);

                                    if (BookDetailActivity.fontStyle == 1) {
                                        BookRepository.getInstance().saveChapterInfo(bookId, ZhConverterUtil.toSimple(bookList.getTitle()), ZhConverterUtil.toSimple(bookList.getInfo().replace("\\&quot;","")));
                                    } else {
                                        BookRepository.getInstance().saveChapterInfo(bookId, (bookList.getTitle()), bookList.getInfo().replace("\\&quot;",""));
                                    }
                                    view.finishChapter();
                                }
                            });
                }
            }else{
                // VIP users, chapters with getCoin() of zero or less, and already bought chapters
                // are read directly.
                HttpClient.getInstance()
                        .post("bookstores/read", "bookstores/read")
                        .isMultipart(true)
                        .params("anime_id", chapter.getAnimeId())
                        .params("chaps", chapter.getChapsId())
                        .execute(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] data) {

                                BookList bookList = new Gson().fromJson(data[0], BookList.class);

                                // fontStyle is a static field read when the response arrives, not
                                // when the request is sent. A change made in between therefore
                                // applies to that chapter.
                                if (BookDetailActivity.fontStyle == 1) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, ZhConverterUtil.toSimple(bookList.getTitle()), ZhConverterUtil.toSimple(bookList.getInfo().replace("\\&quot;","")));
                                } else {
                                    BookRepository.getInstance().saveChapterInfo(bookId, (bookList.getTitle()), bookList.getInfo().replace("\\&quot;",""));
                                }
                                // The view is notified once for each chapter whose response has
                                // been saved. Responses may come back in any order.
                                view.finishChapter();
                            }
                        });
            }

        }



        // concat subscribes to the Singles one after another, in list order, on the io scheduler.
        // Results are delivered on the Android main thread.
        Single.concat(results)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterInfoBean>() {
                    // The first title is taken from the queue when the subscriber is created; poll
                    // returns null when the queue is empty.
                    String currentTitle = result.poll();//获取当前第一项

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Integer.MAX_VALUE up front lets every item flow without
                        // further request calls.
                        s.request(Integer.MAX_VALUE);//设置初始请求数量
                        // The subscription is stored so that the next loadChapters or detachView
                        // can cancel it.
                        chapterSubscription = s;
                    }

                    @Override
                    public void onNext(ChapterInfoBean chapterBean) {
                        // Titles are matched to contents by position. The queue has to hold titles
                        // in the same order as the Singles in results, because each onNext uses
                        // the current title and then advances.
                        BookRepository.getInstance().saveChapterInfo(bookId, currentTitle, chapterBean.getContent());
                        view.finishChapter();
                        currentTitle = result.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told of an error only when the failure happens while the
                        // current title equals the first chapter's title. Failures on later
                        // chapters are only logged.
                        if (chapterInfoList.get(0).getTitle().equals(currentTitle)) {
                            view.errorChapter();
                        }
                        LogUtils.logError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    @Override
    public void detachView() {
        // super.detachView sets view to null and disposes the composite disposables, but it does
        // not know about chapterSubscription. That subscription is cancelled separately here.
        super.detachView();
        // The field is copied into a local before the null check and cancel, the same pattern used
        // in loadChapters.
        Subscription subscription = chapterSubscription;
        if (subscription != null) {
            subscription.cancel();
        }
    }
}
