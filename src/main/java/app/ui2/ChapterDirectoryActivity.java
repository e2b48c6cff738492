/*
 * Fetches a book's chapter list by anime_id and shows it with a header giving serial status,
 * chapter count and the title of the chapter at the list's top end. A loading dialog opens while
 * the request runs, and a 15-second delayed task on the shared handler closes it if no successful
 * response arrives. On success, updateDirectory fills the header and adapter. The title bar's
 * right button flips reverseOrder, and updateSortView redraws the header and list order. Tapping a
 * row opens the reader for that chapter. When BookDetailActivity.fontStyle is 1, displayed text is
 * passed through ZhConverterUtil.toSimple.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.ChapterBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.adapter.myAdapter.BookDirectoryAdapter;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.elvivex.base.BaseAdapter;

import app.math.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import app.sketch.FragmentRegistry;

import app.base.ReaderController;

public class ChapterDirectoryActivity extends MyActivity {

    @BindView(R.id.rv_directory)
    BookRecyclerView rvDirectory;
    @BindView(R.id.title)
    TitleBar title;

    @BindView(R.id.chapter)
    TextView chapter;

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.chapter_num)
    TextView chapterNum;


    BookDirectoryAdapter directoryAdapter;

    private ChapterBean chapterBean;

    int animeId;

    private List<ChapterBean.ChaptersBean> chapterList = new ArrayList<>();

    /**
     * false shows chapters in the order the server sent them; true reverses only the display, not
     * chapterList or the adapter data.
     */
    boolean reverseOrder = false;

    /**
     * Static, so all instances share the dialog and the handler below; onDestroy clears both.
     */
    static Dialog loadingDialog;

    static Handler handler = new Handler();

    /**
     * Redraws the header title and list order for the current reverseOrder. Reversed shows the
     * first chapter's title, otherwise the last one's. With 50 chapters, that is index 0 or index
     * 49.
     */
    private void updateSortView() {
        // Returns early until chapters have loaded, or when the list is empty, so get(0) and
        // size() - 1 are never used on an empty list.
        if (chapterBean == null
                || chapterBean.getChapters().size() == 0) {
            return;
        }

        if (reverseOrder) {
            if (BookDetailActivity.fontStyle == 1)
                chapter.setText(ZhConverterUtil.toSimple(chapterBean.getChapters().get(0).getTitle()));
            else
                chapter.setText(chapterBean.getChapters().get(0).getTitle());
        } else {
            if (BookDetailActivity.fontStyle == 1)
                chapter.setText(ZhConverterUtil.toSimple(chapterBean.getChapters().get(chapterBean.getChapters().size() - 1).getTitle()));
            else
                chapter.setText(chapterBean.getChapters().get(chapterBean.getChapters().size() - 1).getTitle());
        }
        // Both flags together reverse the visible order and keep the list anchored at the top. A
        // fresh manager is set on every toggle.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setStackFromEnd(reverseOrder);
        manager.setReverseLayout(reverseOrder);
        rvDirectory.setLayoutManager(manager);
        // The icon tracks the current order: icon_sort1 when reversed, icon_sort2 otherwise.
        title.setRightIcon(getDrawable(reverseOrder ? R.mipmap.icon_sort1 : R.mipmap.icon_sort2));
    }

    /**
     * Fills the header and builds the adapter from chapterBean. It runs only from the success
     * callback, and returns early when there are no chapters.
     */
    private void updateDirectory() {
        if (chapterBean == null
                || chapterBean.getChapters().size() == 0) {
            return;
        }

        if (BookDetailActivity.fontStyle == 1) {
            // getIswz() == 1 picks the lianzai string; any other value picks wanjie.
            type.setText(ZhConverterUtil.toSimple(chapterBean.getIswz() == 1 ?
                            getString(R.string.lianzai) : getString(R.string.wanjie)));
            // Converts whatever text the title bar currently holds.
            title.setTitle(ZhConverterUtil.toSimple(title.getTitle().toString()));
        } else
            type.setText(chapterBean.getIswz() == 1 ?
                    getString(R.string.lianzai) : getString(R.string.wanjie));

        // The total comes from getAllchapter(), not from the list size. For example, 120 is placed
        // between the two surrounding characters.
        chapterNum.setText("共" + chapterBean.getAllchapter() + "章");

        // updateSortView runs before the adapter is attached, so the layout manager is already set
        // when the data arrives.
        updateSortView();

        directoryAdapter = new BookDirectoryAdapter(this, true);
        directoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Both anid and chaps are parsed with Integer.parseInt, so a non-numeric value
                // throws NumberFormatException. The isShelve passed on is the one read in
                // initData.
                openChapter(Integer.parseInt(directoryAdapter.getItem(position).getAnid()),
                        directoryAdapter.getItem(position).getChaps(),isShelve);

            }
        });
        rvDirectory.setAdapter(directoryAdapter);
        directoryAdapter.setData(chapterBean.getChapters());
    }

    /**
     * Defaults to "0"; initData overwrites it with the "isshelve" extra, which is null if the
     * extra is absent.
     */
    String isShelve = "0";

    @DebugLog
    public static void start(Context context, int animeId,String isShelve) {
        Intent intent = new Intent(context, ChapterDirectoryActivity.class);
        intent.putExtra("anime_id", animeId);
        intent.putExtra("isshelve",isShelve);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_catalogue;
    }

    @Override
    protected void initData() {
        // 0 when the "anime_id" extra is absent.
        animeId = getIntent().getIntExtra("anime_id", 0);
        isShelve = getIntent().getStringExtra("isshelve");

        loadChapters(animeId);
        loadingDialog = DialogFactory.createLoadingDialog(getContext(), "加載中...");
        loadingDialog.show();
        // Give up waiting after 15 seconds: close the dialog and report the failure
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The delayed task fires even if loading already failed, since only a successful
            // response or onDestroy removes it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    ToastUtils.show("加載失敗請重新嘗試");
                }
            }, 1000 * 15);
        }
    }

    /**
     * Shows a loading overlay, then starts the reader. The title argument holds a chapter number
     * as text and is parsed to int before it is passed on.
     */
    public void openChapter(int ChapterId, String title, String isshelve) {
        FragmentRegistry.showLoading(this);
        ReaderController.startReadActivity(
                getContext(),
                ChapterId,
                false,
                Integer.parseInt(title),
                isshelve,
                true
        );
    }

    /**
     * Multipart POST keyed by anime_id. Only onSuccess is handled: it parses datas[0] into
     * chapterBean and appends its chapters to chapterList.
     */
    public void loadChapters(int animeID) {

        HttpClient.getInstance().post("bookstores/chapter", "bookstores/chapter")
                .isMultipart(true)
                .params("anime_id", animeID)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] datas) {
                        chapterBean = new Gson().fromJson(datas[0], ChapterBean.class);
                        chapterList.addAll(chapterBean.getChapters());

                        // Only when the dialog is still up are both the dialog and the pending
                        // timeout cleared. updateDirectory runs either way.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            // A null token removes every pending callback on the shared handler,
                            // which here is the 15-second timeout.
                            handler.removeCallbacksAndMessages(null);
                        }
                        updateDirectory();
                    }
                });
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cancels the timeout so it cannot run after this screen is gone. Dismissing the dialog
        // avoids leaking its window past the activity.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRightClick(View v) {
        // Flips the order and redraws only the header and layout manager; the adapter and its data
        // stay as they are.
        reverseOrder = !reverseOrder;
        updateSortView();
    }

}
