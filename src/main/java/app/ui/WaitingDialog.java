/*
 * Shows a full-width dialog anchored to the bottom of the screen, listing books returned by the
 * bookstores/leave_book request for animeId. onCreate binds the views, starts that request and
 * wires the close and read buttons. The request callback fills books, clamps currentPage, builds
 * the ViewPager and shows the current book's text. Swipes reach showBook through the static
 * pageChangeListener and the static instance field. Both buttons call
 * ReaderController.instance.exitReader(); they differ in the exitConfirmed value and in whether a
 * book detail screen opens first. preloadCovers separately fills Glide's cache with the covers
 * from the same request.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solvafen.novel.R;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.WaitingBean;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BookDetailActivity;

import app.base.ReaderController;

public class WaitingDialog extends Dialog {
    @BindView(R.id.wait_book_name)
    TextView mBookName;
    @BindView(R.id.wait_tv_author)
    TextView mBookAuthor;
    @BindView(R.id.wait_tv_content)
    TextView mBookContent;
    @BindView(R.id.wait_title)
    TextView mWaitTitle;
    @BindView(R.id.wait_info)
    TextView mWaitInfo;
    @BindView(R.id.wait_read)
    ImageView mBookRead;
    @BindView(R.id.wait_close)
    ImageView waitClose;
    public static WaitingDialog instance;
    /**
     * Shared by all instances; it holds the shortened description last set by showBook.
     */
    private static String contentText = "";
    public static ViewPager viewPager;
    /**
     * Because this is static, the id passed to the newest constructor is what loadWaitingBooks
     * sends.
     */
    public static int animeId = 3623;

    public WaitingDialog(@NonNull Context context, int id) {
        super(context, R.style.CommonDialog);
        animeId = id;
    }

    /**
     * Stretches the dialog to the screen width, lets its height follow the content and places it
     * at the bottom.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private int currentPage = 1;
    private void showBook(int i) {
        // With fontStyle 1, the title and description are converted to Simplified text and the two
        // header texts are set. With any other value, only the title is converted, to Traditional,
        // and the author and description are used as returned.
        if (BookDetailActivity.fontStyle == 1) {
            mWaitTitle.setText("别走开");
            mWaitInfo.setText("以下书籍更精彩");
            // A title longer than 7 characters keeps its first 6 plus "...": a 10-character title
            // shows 6 characters then "...", while a 7-character title is shown whole.
            if (books.get(i).getTitle().length() > 7) {
                mBookName.setText(ZhConverterUtil.toSimple(books.get(i).getTitle().substring(0,6) + "..."));
            } else {
                mBookName.setText(ZhConverterUtil.toSimple(books.get(i).getTitle()));
            }
            mBookAuthor.setText(ZhConverterUtil.toSimple(books.get(i).getAuthor()));
            // A 50-character description becomes its first 47 characters plus "...". The other
            // branch uses a limit of 60 and cuts at 59.
            if (books.get(i).getDesc().length() > 48) {
                contentText = ZhConverterUtil.toSimple(books.get(i).getDesc().substring(0,47) + "...");
            } else {
                contentText = ZhConverterUtil.toSimple(books.get(i).getDesc());
            }
        } else {
            if (books.get(i).getTitle().length() > 7) {
                mBookName.setText(ZhConverterUtil.toTraditional(books.get(i).getTitle().substring(0,6) + "..."));
            } else {
                mBookName.setText(ZhConverterUtil.toTraditional(books.get(i).getTitle()));
            }
            mBookAuthor.setText(books.get(i).getAuthor());
            if (books.get(i).getDesc().length() > 60) {
                contentText = books.get(i).getDesc().substring(0,59) + "...";
            } else {
                contentText = books.get(i).getDesc();
            }
        }
        mBookContent.setText(contentText);
        // bookId follows whichever book was shown last and stays 0 until showBook first runs.
        bookId = books.get(i).getId();
    }

    List<WaitingBean.ListBean> books = new ArrayList<>();
    private int bookId = 0;
    private void loadWaitingBooks() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<WaitingBean.ListBean> leaveBooks = null;
                // The list parsed from info[0] replaces the contents of books entirely.
                leaveBooks = new Gson().fromJson(info[0], WaitingBean.class).getList();
                books.clear();
                books.addAll(leaveBooks);
                // With 5 books, currentPage stays 1. With one book, it becomes min(1, 0) = 0. With
                // none, min(1, -1) = -1 is raised to 0.
                currentPage = Math.max(0, Math.min(currentPage, books.size() - 1));

                // This runs even when the list is empty, so the pager is then built with an empty
                // adapter.
                setupViewPager();
                // currentPage starts at 1 but is kept within the list; nothing is shown if it is empty.
                if (!books.isEmpty()) {
                    showBook(currentPage);
                }
            }
        };

        HttpClient.getInstance()
                .post("bookstores/leave_book", "bookstores/leave_book")
                .params("anime_id", animeId)
                .execute(httpCallback);
    }

    private void setupViewPager() {
        // Stored in a static field so the close button can detach the page listener later.
        viewPager = findViewById(R.id.viewpager);

        // A margin of -565 pixels pulls neighbouring pages under the current one. Keeping three
        // pages alive on each side gives the transformer those pages to work on.
        viewPager.setPageMargin(-565);
        viewPager.setOffscreenPageLimit(3);

        BookPagerAdapter bookPagerAdapter = new BookPagerAdapter(ReaderController.instance, books);
        viewPager.setAdapter(bookPagerAdapter);
        viewPager.setPageTransformer(false, new PageTransformerImpl());
        // The current item is set before the listener is added, so this first selection does not
        // trigger showBook; the callback calls it directly instead.
        viewPager.setCurrentItem(currentPage);

        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    static ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Relies on the static instance set in onCreate, so swipes update the most recently
            // created dialog.
            instance.showBook(i);
        }

        @Override
        public void onPageScrollStateChanged(int state) {//SCROLL_STATE_DRAGGING左右滑动,SCROLL_STATE_IDLE静止
        }
    };

    /**
     * Sends the same request for the given id but only preloads each returned cover into Glide,
     * touching no view. Covers are rounded with a radius of 25, and their source data is cached on
     * disk.
     */
    public void preloadCovers(int i) {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<WaitingBean.ListBean> img = null;
                img = new Gson().fromJson(info[0], WaitingBean.class).getList();
                RequestOptions rc = RequestOptions.bitmapTransform(new RoundedCorners(25));
                for (int i = 0; i < img.size(); i++) {
                    Glide.with(ReaderController.instance).asBitmap().load(img.get(i).getCoverpic())
                            .diskCacheStrategy(DiskCacheStrategy.DATA).apply(rc)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                    // Returning false in both callbacks leaves Glide's usual
                                    // handling of failure and success unchanged.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                    return false;
                                }
                            })
                            .preload();
                }
            }
        };

        HttpClient.getInstance()
                .post("bookstores/leave_book", "bookstores/leave_book")
                .params("anime_id", i)
                .execute(httpCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_waiting);

        ButterKnife.bind(this);

        // This only starts the request; the pager and book text appear when its callback runs.
        loadWaitingBooks();

        setupWindow();
        instance = this;
        // Each newly created dialog starts with the flag cleared.
        ReaderController.exitConfirmed = false;

        waitClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exitConfirmed records that the user dismissed the dialog rather than opening a book.
                ReaderController.exitConfirmed = true;
                ReaderController.instance.exitReader();
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
        });

        mBookRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the book last shown by showBook; if no book has been shown, bookId is
                // still 0.
                BookDetailActivity.start(getContext(), bookId);
                // Opening a book leaves exitConfirmed false, unlike the close button.
                ReaderController.exitConfirmed = false;
                BookDetailActivity.readLoading = false;
                ReaderController.instance.exitReader();
            }
        });
    }
}
