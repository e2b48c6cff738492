/*
 * Drives the online book-finding screens (search, book detail, rankings, store, library, labels,
 * comments, chapter directory) under Robolectric against a BackendServer that is started before
 * each test and stopped after it. Each test builds its activity, taps views, then hands
 * Backend.waitFor a condition over what the screen shows until the server's answers have landed.
 * Screens that need an account read a guest token that the test first writes to MMKV under
 * "token". The helper next pops the next started activity's Intent and checks its class, so every
 * tap that opens a screen must be matched by one next call, in order.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomGuessAdapter;
import com.solvafen.novel.ui.dialog.RewordBottomDialog;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import app.ads.HomeActivity;
import app.base.ReaderController;
import app.ui.BookCatesActivity;
import app.ui.BookDetailLabelActivity;
import app.ui.RankingActivity;
import app.ui2.BookCommentListActivity;
import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;
import app.ui2.ChapterDirectoryActivity;
import app.ui2.CommentDetailActivity;
import app.ui2.EvaluateBookActivity;
import app.ui2.LoginActivity;
import app.ui2.RechargeActivity;
import app.ui2.SearchActivity;
import app.vip.VipActivity;
import backend.BackendServer;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FindBooksTest {

    /**
     * A fresh server per test, used both as the backend the screens talk to and to read or change
     * a user's stored state (shelf, coins, VIP) directly.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void keywordSearchShowsTheServersMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_content);
        input.setText("星海");
        // Firing IME_ACTION_SEARCH on the field triggers the search; setting the text alone is not
        // what this test relies on to start it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_result);
        Backend.waitFor(() -> Backend.shows(results, "星海歸途"));
        // The keyword must match exactly one book on the server, not just include the expected
        // title.
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void bookDetailShowsTheBookAndAddsItToTheShelf() throws Exception {
        // The same token is written to MMKV for the screen and kept here so the shelf can later be
        // read straight from the server for this user.
        String token = guestToken();
        MMKV.defaultMMKV().encode("token", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("anime_id", 2);
        // The activity is only created here, not yet started or resumed, so the clicks that follow
        // run their handlers at that early stage of the lifecycle.
        ActivityController<BookDetailActivity> early = Robolectric.buildActivity(BookDetailActivity.class, intent).create();
        for (int id : new int[]{R.id.btn_read, R.id.ll_book_ml, R.id.change}) early.get().findViewById(id).performClick();
        // The rest of the lifecycle is driven by hand from the same controller, so it is the
        // activity that took the early clicks that goes on to load the book.
        BookDetailActivity detail = early.start().postCreate(null).resume().visible().get();
        Backend.waitFor(() -> Backend.shows(detail.findViewById(R.id.book_title), "星海歸途"));
        assertEquals("林遠舟", ((TextView) detail.findViewById(R.id.book_author)).getText().toString());
        detail.findViewById(R.id.add_book).performClick();
        // exist_book becoming visible is the screen's sign that the add succeeded; the server's
        // shelf is checked only after that, so the request has finished.
        Backend.waitFor(() -> detail.findViewById(R.id.exist_book).getVisibility() == View.VISIBLE);
        assertTrue(server.user(token).getAsJsonArray("shelf").toString().contains("2"));
    }

    @Test
    public void rankingsShowTheServersTypesAndList() {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        LinearLayout types = ranking.findViewById(R.id.rank_type);
        // Both the three type tabs and the first list must have arrived before a tab is tapped, or
        // the click could land before the screen is filled.
        Backend.waitFor(() -> types.getChildCount() == 3 && Backend.shows(ranking.findViewById(R.id.rank_book), "都市神醫"));
        assertEquals("新書榜", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        // After the second type tab is tapped, the list is replaced with that type's two books,
        // the first with id 2.
        Backend.waitFor(() -> ranking.rankingList.size() == 2 && ranking.rankingList.get(0).getId() == 2);
    }

    @Test
    public void storeShowsEachChannelsSectionsAndOpensBooksMoreAndTheOtherScreens() {
        // Two channels are stored as a set of JSON strings; a HashSet keeps no insertion order,
        // and the tabs below come out with id 1 first.
        MMKV.defaultMMKV().encode("channel", new HashSet<>(List.of("{\"id\":2,\"title\":\"女生\"}", "{\"id\":1,\"title\":\"男生\"}")));
        MMKV.defaultMMKV().encode("recommend", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // Checking on the decor view covers the sections of the whole window, whichever container
        // draws them.
        Backend.waitFor(() -> Backend.shows(root, "主編推薦") && Backend.shows(root, "熱門連載") && Backend.shows(root, "都市神醫"));
        LinearLayout tabs = home.findViewById(R.id.ll_channel);
        assertEquals("男生", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewGroup columns = home.findViewById(R.id.ll_column);
        columns.getChildAt(0).findViewById(R.id.mode1_more).performClick();
        // More is expected to open BookMoreActivity with the tapped section's title as its "title"
        // extra.
        Intent more = next(BookMoreActivity.class);
        assertEquals("主編推薦", more.getStringExtra("title"));
        // The Intent popped by next is reused to build the More screen itself, so it runs with
        // exactly the extras the store sent.
        BookMoreActivity moreScreen = Robolectric.buildActivity(BookMoreActivity.class, more).setup().get();
        assertEquals(3, ((XTabLayout) moreScreen.findViewById(R.id.tablayout)).getTabCount());
        // Indexed by each tab fragment's "type" argument: the pair holds the item count and a
        // title that must show; e.g. type "2" expects 2 books including "都市神醫".
        String[][] newFinishedOngoing = {{"3", "都市神醫"}, {"1", "長安夜雨"}, {"2", "都市神醫"}};
        Backend.waitFor(() -> moreScreen.getSupportFragmentManager().getFragments().size() == 3
                && moreScreen.getSupportFragmentManager().getFragments().stream().allMatch(tab -> {
                    RecyclerView books = tab.getView().findViewById(R.id.rv_book);
                    // Each fragment's "type" argument is parsed to an int and used as the row
                    // index, so every fragment must carry a type from 0 to 2 or this throws.
                    String[] want = newFinishedOngoing[Integer.parseInt(tab.getArguments().getString("type"))];
                    return books.getAdapter().getItemCount() == Integer.parseInt(want[0]) && Backend.shows(books, want[1]);
                }));
        // Tapping the second channel tab reloads the store for that channel; the waits below are
        // for its own section titles.
        tabs.getChildAt(1).performClick();
        Backend.waitFor(() -> Backend.shows(root, "女生精選") && Backend.shows(root, "完本佳作") && Backend.shows(root, "本週熱讀")
                && Backend.shows(root, "為你推薦") && Backend.shows(root, "口碑榜單"));
        // Each pair is a RecyclerView id inside the columns and the anime_id that tapping its
        // first child must open, e.g. rv_mode8_2's first book is id 2.
        int[][] lists = {{R.id.rv_mode6_ancient2, 4}, {R.id.rv_mode7_belong1, 3}, {R.id.rv_mode8_1, 4}, {R.id.rv_mode8_2, 2}};
        for (int[] list : lists) {
            ((RecyclerView) columns.findViewById(list[0])).getChildAt(0).performClick();
            assertEquals(list[1], next(BookDetailActivity.class).getIntExtra("anime_id", 0));
        }
        // The banner is found inside rv_banner; its first page's first child is what gets tapped.
        ViewGroup banner = home.findViewById(R.id.rv_banner).findViewById(R.id.banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
        ((RecyclerView) columns.getChildAt(0).findViewById(R.id.rv_mode1)).getChildAt(1).performClick();
        assertEquals(4, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
        // The three shortcut buttons are each checked only for which screen they start.
        home.findViewById(R.id.stack_cates).performClick();
        next(BookCatesActivity.class);
        home.findViewById(R.id.stack_rank).performClick();
        next(RankingActivity.class);
        home.findViewById(R.id.stack_search).performClick();
        next(SearchActivity.class);
    }

    @Test
    public void libraryFiltersAndPagesTheServersBooks() {
        BookCatesActivity library = Robolectric.buildActivity(BookCatesActivity.class).setup().get();
        ViewGroup cates = library.findViewById(R.id.all_book_type);
        RecyclerView list = library.findViewById(R.id.rv_book);
        // Five category tabs and four books make up the unfiltered first page.
        Backend.waitFor(() -> cates.getChildCount() == 5 && list.getAdapter().getItemCount() == 4);
        assertEquals(3, ((ViewGroup) library.findViewById(R.id.all_book_sex)).getChildCount());
        cates.getChildAt(3).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && Backend.shows(list, "星海歸途"));
        // The load-more pull advances the page to 2, but the item count stays at 1, so the
        // filtered category has nothing more to add.
        loadMore(library.findViewById(R.id.refresh));
        assertEquals(2, library.page);
        assertEquals(1, list.getAdapter().getItemCount());
        // Choosing the first category again must reset the page to 1 and bring back the four
        // unfiltered books.
        cates.getChildAt(0).performClick();
        Backend.waitFor(() -> library.page == 1 && list.getAdapter().getItemCount() == 4);
        ((ViewGroup) library.findViewById(R.id.all_book_state)).getChildAt(2).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2 && Backend.shows(list, "長安夜雨"));
        list.getChildAt(0).performClick();
        assertEquals(1, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
    }

    @Test
    public void labelListsItsBooksAndSwitchesLabels() {
        // A static field, set before the activity is built so the screen starts on label 2.
        BookDetailLabelActivity.labelId = 2;
        BookDetailLabelActivity labels = Robolectric.buildActivity(BookDetailLabelActivity.class).setup().get();
        ViewGroup grid = labels.findViewById(R.id.book_detail_label_type);
        RecyclerView list = labels.findViewById(R.id.rv_book);
        Backend.waitFor(() -> grid.getChildCount() == 4 && list.getAdapter().getItemCount() == 2 && Backend.shows(list, "都市神醫"));
        assertEquals("爽文", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.getChildAt(2).performClick();
        Backend.waitFor(() -> Backend.shows(list, "青梅竹馬的約定") && Backend.shows(list, "長安夜雨"));
        // After switching labels, the grid's first tab text changes too, so the grid is rebuilt
        // for the new label.
        assertEquals("甜寵", ((TextView) grid.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(1, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
    }

    @Test
    public void rankingsSwitchToGirlsAndPage() {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        RecyclerView list = ranking.findViewById(R.id.rank_book);
        Backend.waitFor(() -> Backend.shows(list, "都市神醫"));
        ranking.findViewById(R.id.title_girls).performClick();
        Backend.waitFor(() -> Backend.shows(list, "長安夜雨") && list.getAdapter().getItemCount() == 2);
        // The girls list loads a second page without growing past two items; the tapped second row
        // opens book 4.
        loadMore(ranking.findViewById(R.id.refresh));
        assertEquals(2, ranking.page);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(4, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
    }

    @Test
    public void searchShowsHistoryHotAndRecommendedPagesAndClearsHistory() throws Exception {
        // The search screen is given a token here; the history checks below depend on searches
        // being recorded for a user.
        MMKV.defaultMMKV().encode("token", guestToken());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = search.findViewById(R.id.rv_history), results = search.findViewById(R.id.rv_result);
        Backend.waitFor(() -> Backend.shows(search.findViewById(R.id.rv_hot), "神醫") && Backend.shows(search.findViewById(R.id.rv_tuijian), "都市神醫"));
        EditText input = search.findViewById(R.id.et_content);
        input.setText("神醫");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> Backend.shows(results, "都市神醫") && history.getAdapter().getItemCount() == 1);
        // With one match for the keyword, loading more shows the ll_no_more footer and the result
        // count stays at 1.
        loadMore(search.findViewById(R.id.refresh));
        assertTrue(search.findViewById(R.id.ll_no_more).isShown());
        assertEquals(1, results.getAdapter().getItemCount());
        // Clearing the text alone, with no search action, switches back to the default panel and
        // empties the results.
        input.setText("");
        assertTrue(search.findViewById(R.id.ll_default).isShown() && results.getAdapter().getItemCount() == 0);
        Backend.waitFor(() -> Backend.shows(history, "神醫"));
        ((RecyclerView) search.findViewById(R.id.rv_hot)).getChildAt(0).performClick();
        Backend.waitFor(() -> Backend.shows(results, "長安夜雨") && history.getAdapter().getItemCount() == 2);
        input.setText("");
        // Searching with empty text does not run a search; the default panel stays shown.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.findViewById(R.id.ll_default).isShown());
        search.findViewById(R.id.tv_clear).performClick();
        Backend.waitFor(() -> history.getAdapter().getItemCount() == 0);
        // A second SearchActivity still shows no history, so clearing removed it from where new
        // screens load it, not just from the first screen's adapter.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> Backend.shows(again.findViewById(R.id.rv_hot), "神醫"));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    private static Intent next(Class<?> screen) {
        // Idling the main looper first lets startActivity calls that were posted rather than made
        // at once take place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent it returns, so each call moves on to the next
        // one; if nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls up for the next page and waits until its answer is in and the footer is back. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // autoLoadMore starts the load from code, with no drag.
        refresh.autoLoadMore();
        // A one-element array so the lambda, which may only capture effectively final locals, can
        // record whether the state ever left None.
        boolean[] moved = {false};
        Backend.waitFor(() -> {
            // Each poll moves the looper clock forward 100 ms so the footer animation and posted
            // callbacks can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            moved[0] |= refresh.getState() != RefreshState.None;
            // Requiring a move away from None first keeps this from passing at once, before the
            // load has even started.
            return moved[0] && refresh.getState() == RefreshState.None;
        });
    }

    @Test
    public void bookDetailLabelsGuessesShelfRewardCommentsAndWaysOn() throws Exception {
        String token = login(1000);
        // Static flag on BookDetailActivity cleared before the screen is built, so the build sees
        // the cleared value.
        BookDetailActivity.readLoading = false;
        BookDetailActivity detail = detail(3);
        LinearLayout labels = detail.findViewById(R.id.book_detail_label);
        RecyclerView guess = detail.findViewById(R.id.book_youlike), comments = detail.findViewById(R.id.book_rv);
        // The label row, three guesses and one comment must all be in before any of them is
        // tapped.
        Backend.waitFor(() -> labels.getChildCount() == 2 && guess.getAdapter().getItemCount() == 3 && comments.getChildCount() == 1);
        // The id of the first guess is kept so that tapping change can be shown to bring a
        // different first book.
        int first = ((StackRoomGuessAdapter) guess.getAdapter()).getItem(0).getId();
        detail.findViewById(R.id.change).performClick();
        Backend.waitFor(() -> guess.getAdapter().getItemCount() == 3 && ((StackRoomGuessAdapter) guess.getAdapter()).getItem(0).getId() != first);
        TextView like = comments.getChildAt(0).findViewById(R.id.like);
        like.performClick();
        // contentEquals compares the CharSequence text directly; the like count goes from 0 to 1
        // and back on a second tap.
        Backend.waitFor(() -> "1".contentEquals(like.getText()));
        like.performClick();
        Backend.waitFor(() -> "0".contentEquals(like.getText()));
        detail.findViewById(R.id.add_book).performClick();
        Backend.waitFor(() -> detail.findViewById(R.id.exist_book).isShown());
        detail.findViewById(R.id.exist_book).performClick();
        Backend.waitFor(() -> detail.findViewById(R.id.add_book).isShown());
        // Adding and then removing through exist_book leaves the server's shelf for this user
        // empty.
        assertEquals(0, server.user(token).getAsJsonArray("shelf").size());
        detail.findViewById(R.id.detail_open_vip).performClick();
        next(VipActivity.class);
        detail.findViewById(R.id.book_detail_ad).performClick();
        next(VipActivity.class);
        // The user's id is read from the server's stored record for the token, then that user is
        // made VIP on the server, without the screen's involvement.
        server.setVip(server.user(token).get("id").getAsString(), true);
        detail.findViewById(R.id.btn_reword).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewordBottomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reword_sure).performClick();
        // The reward list line must end with a count of one rewarding user once the dialog's
        // confirm goes through.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.reword_users)).getText().toString().endsWith("等1人打賞了本書"));
        labels.getChildAt(1).performClick();
        next(BookDetailLabelActivity.class);
        // Tapping the second label writes its id into the static labelId before the label screen
        // starts.
        assertEquals(2, BookDetailLabelActivity.labelId);
        detail.findViewById(R.id.book_detail_ad).performClick();
        // The same ad button that opened VipActivity before now opens RechargeActivity, after the
        // user was made VIP on the server.
        next(RechargeActivity.class);
        detail.findViewById(R.id.ll_book_ml).performClick();
        assertEquals(3, next(ChapterDirectoryActivity.class).getIntExtra("anime_id", 0));
        detail.findViewById(R.id.all_comments).performClick();
        // all_comments first shows a dialog; its agree button is what starts the comment list.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertEquals(3, next(BookCommentListActivity.class).getIntExtra("anime_id", 0));
        detail.findViewById(R.id.comment).performClick();
        next(BookCommentListActivity.class);
        detail.findViewById(R.id.btn_read).performClick();
        // peekNextStartedActivity does not remove the Intent, so this waits for the reader to
        // start without using it up before next checks it.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1, next(ReaderController.class).getIntExtra("start_chapter", 0));
    }

    @Test
    public void bookDetailSendsALoggedOutUserToLogin() {
        // With the token empty, opening the detail screen starts LoginActivity at once, while the
        // book itself still loads.
        MMKV.defaultMMKV().encode("token", "");
        BookDetailActivity detail = detail(2);
        next(LoginActivity.class);
        Backend.waitFor(() -> Backend.shows(detail.findViewById(R.id.book_title), "星海歸途"));
        for (int button : new int[]{R.id.btn_read, R.id.ll_book_ml, R.id.comment, R.id.detail_open_vip}) {
            detail.findViewById(button).performClick();
            // Each of these four buttons must send a logged-out user to login; next pops one
            // Intent per tap.
            next(LoginActivity.class);
        }
    }

    @Test
    public void commentsOpenTheirDetailWithLikesAndTakeAStarredReviewButNotAnEmptyOne() throws Exception {
        String token = login(0);
        BookCommentListActivity list = Robolectric.buildActivity(BookCommentListActivity.class,
                new Intent().putExtra("anime_id", 2)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        Backend.waitFor(() -> Backend.shows(rv, "設定宏大，第一章就很抓人。"));
        rv.getChildAt(0).performClick();
        // The Intent the list started is used to build the detail screen, so it sees the same
        // extras.
        CommentDetailActivity comment = Robolectric.buildActivity(CommentDetailActivity.class, next(CommentDetailActivity.class)).setup().get();
        TextView like = comment.findViewById(R.id.like);
        Backend.waitFor(() -> "0".contentEquals(like.getText()) && Backend.shows(comment.findViewById(R.id.pl_content), "設定宏大，第一章就很抓人。"));
        like.performClick();
        Backend.waitFor(() -> "1".contentEquals(like.getText()));
        like.performClick();
        Backend.waitFor(() -> "0".contentEquals(like.getText()));
        TextView listLike = rv.getChildAt(0).findViewById(R.id.like);
        listLike.performClick();
        // On the list row the like both shows 1 and is selected.
        Backend.waitFor(() -> "1".contentEquals(listLike.getText()) && listLike.isSelected());
        list.findViewById(R.id.write).performClick();
        EvaluateBookActivity write = Robolectric.buildActivity(EvaluateBookActivity.class, next(EvaluateBookActivity.class)).setup().get();
        View rightTitle = ((ViewGroup) write.findViewById(R.id.title)).getChildAt(2);
        assertTrue(Backend.shows(rightTitle, "提交"));
        rightTitle.performClick();
        // Submitting with no text shows this toast and does not leave the screen.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        View stars = write.findViewById(R.id.starBar);
        // A press and release at 70% of the bar's width, one pixel down; that position gives the
        // "不错" label and is saved as 4 stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不错", ((TextView) write.findViewById(R.id.book_status)).getText().toString());
        ((EditText) write.findViewById(R.id.content)).setText("好看");
        rightTitle.performClick();
        Backend.waitFor(write::isFinishing);
        // The newest comment for book 2 is read straight from the server; it is expected first in
        // the list.
        JsonObject mine = Backend.call("comment/list", token, "anime_id=2").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("好看", mine.get("content").getAsString());
        assertEquals(4, mine.get("star").getAsInt());
    }

    @Test
    public void chapterDirectoryMarksLockedAndBoughtChaptersSortsAndOpensTheTappedOne() throws Exception {
        String token = login(100);
        // Chapter 3 of book 1 is bought on the server before the directory opens, so its row shows
        // neither the free mark nor the lock.
        Backend.call("bookstores/pay_chapter", token, "anime_id=1&chaps=3");
        ChapterDirectoryActivity directory = Robolectric.buildActivity(ChapterDirectoryActivity.class,
                new Intent().putExtra("anime_id", 1).putExtra("isshelve", "0")).setup().get();
        RecyclerView rv = directory.findViewById(R.id.rv_directory);
        TextView header = directory.findViewById(R.id.chapter);
        Backend.waitFor(() -> rv.getChildCount() == 4);
        // Per row: whether tvFree shows, then whether suo shows; rows 1 and 2 free, row 3 bought,
        // row 4 locked.
        boolean[][] marks = {{true, false}, {true, false}, {false, false}, {false, true}};
        for (int i = 0; i < 4; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(marks[i][0], row.findViewById(R.id.tvFree).isShown());
            assertEquals(marks[i][1], row.findViewById(R.id.suo).isShown());
        }
        assertEquals("第四章 暗潮", header.getText().toString());
        ((ViewGroup) directory.findViewById(R.id.title)).getChildAt(2).performClick();
        assertEquals("第一章 雨夜驚夢", header.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the flipped list settle before the third row is tapped; the reader
        // then opens at index 2.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ReaderController reader = Robolectric.buildActivity(ReaderController.class, next(ReaderController.class)).setup().get();
        // A load state of 2 is what this test waits for before reading the current book and index.
        Backend.waitFor(() -> reader.pageController.getLoadState() == 2);
        assertEquals("1", ReaderController.currentBook.getBookId());
        assertEquals(2, reader.pageController.getCurrentIndex());
    }

    private BookDetailActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("anime_id", id);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    /** A guest logged in with these coins. */
    private String login(int coins) throws Exception {
        String token = guestToken();
        MMKV.defaultMMKV().encode("token", token);
        server.setCoins(server.user(token).get("id").getAsString(), coins);
        return token;
    }

    private String guestToken() throws Exception {
        // A null token and a fixed uuid; the reply's "token" field is returned.
        return Backend.call("login_by_guest", null, "uuid=find-books").getAsJsonObject().get("token").getAsString();
    }}
