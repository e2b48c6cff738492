package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.http.HttpClient;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import app.ads.HomeActivity;
import app.ui.BookCatesActivity;
import app.ui.BookDetailLabelActivity;
import app.ui.RankingActivity;
import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;
import app.ui2.SearchActivity;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class FindBooksTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keywordSearchShowsTheServersMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_content);
        input.setText("星海");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_result);
        Backend.waitFor(() -> Backend.shows(results, "星海歸途"));
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void bookDetailShowsTheBookAndAddsItToTheShelf() throws Exception {
        String token = guestToken();
        MMKV.defaultMMKV().encode("token", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("anime_id", 2);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.shows(detail.findViewById(R.id.book_title), "星海歸途"));
        assertEquals("林遠舟", ((TextView) detail.findViewById(R.id.book_author)).getText().toString());
        detail.findViewById(R.id.add_book).performClick();
        Backend.waitFor(() -> detail.findViewById(R.id.exist_book).getVisibility() == View.VISIBLE);
        assertTrue(server.user(token).getAsJsonArray("shelf").toString().contains("2"));
    }

    @Test
    public void rankingsShowTheServersTypesAndList() {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        LinearLayout types = ranking.findViewById(R.id.rank_type);
        Backend.waitFor(() -> types.getChildCount() == 3 && Backend.shows(ranking.findViewById(R.id.rank_book), "都市神醫"));
        assertEquals("新書榜", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        Backend.waitFor(() -> ranking.rankingList.size() == 2 && ranking.rankingList.get(0).getId() == 2);
    }

    @Test
    public void storeShowsEachChannelsSectionsAndOpensBooksMoreAndTheOtherScreens() {
        MMKV.defaultMMKV().encode("channel", new HashSet<>(List.of("{\"id\":2,\"title\":\"女生\"}", "{\"id\":1,\"title\":\"男生\"}")));
        MMKV.defaultMMKV().encode("recommend", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.shows(root, "主編推薦") && Backend.shows(root, "熱門連載") && Backend.shows(root, "都市神醫"));
        LinearLayout tabs = home.findViewById(R.id.ll_channel);
        assertEquals("男生", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(1).performClick();
        Backend.waitFor(() -> Backend.shows(root, "女生精選") && Backend.shows(root, "完本佳作"));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_banner)).getAdapter().getItemCount());
        View column = ((ViewGroup) home.findViewById(R.id.ll_column)).getChildAt(0);
        ((RecyclerView) column.findViewById(R.id.rv_mode1)).getChildAt(1).performClick();
        assertEquals(4, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
        column.findViewById(R.id.mode1_more).performClick();
        Intent more = next(BookMoreActivity.class);
        assertEquals("女生精選", more.getStringExtra("title"));
        BookMoreActivity moreScreen = Robolectric.buildActivity(BookMoreActivity.class, more).setup().get();
        assertEquals(3, ((XTabLayout) moreScreen.findViewById(R.id.tablayout)).getTabCount());
        Backend.waitFor(() -> Backend.shows(moreScreen.findViewById(R.id.viewpager), "青梅竹馬的約定"));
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
        Backend.waitFor(() -> cates.getChildCount() == 5 && list.getAdapter().getItemCount() == 4);
        assertEquals(3, ((ViewGroup) library.findViewById(R.id.all_book_sex)).getChildCount());
        cates.getChildAt(3).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && Backend.shows(list, "星海歸途"));
        loadMore(library.findViewById(R.id.refresh));
        Backend.waitFor(() -> library.page == 2);
        assertEquals(1, list.getAdapter().getItemCount());
        ((ViewGroup) library.findViewById(R.id.all_book_state)).getChildAt(2).performClick();
        Backend.waitFor(() -> library.page == 1 && list.getAdapter().getItemCount() == 0);
        cates.getChildAt(0).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2 && Backend.shows(list, "長安夜雨"));
        list.getChildAt(0).performClick();
        assertEquals(1, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
    }

    @Test
    public void labelListsItsBooksAndSwitchesLabels() {
        BookDetailLabelActivity.labelId = 2;
        BookDetailLabelActivity labels = Robolectric.buildActivity(BookDetailLabelActivity.class).setup().get();
        ViewGroup grid = labels.findViewById(R.id.book_detail_label_type);
        RecyclerView list = labels.findViewById(R.id.rv_book);
        Backend.waitFor(() -> grid.getChildCount() == 4 && list.getAdapter().getItemCount() == 2 && Backend.shows(list, "都市神醫"));
        assertEquals("爽文", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.getChildAt(2).performClick();
        Backend.waitFor(() -> Backend.shows(list, "青梅竹馬的約定") && Backend.shows(list, "長安夜雨"));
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
        loadMore(ranking.findViewById(R.id.refresh));
        Backend.waitFor(() -> ranking.page == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(4, next(BookDetailActivity.class).getIntExtra("anime_id", 0));
    }

    @Test
    public void searchShowsHistoryHotAndRecommendedPagesAndClearsHistory() throws Exception {
        MMKV.defaultMMKV().encode("token", guestToken());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = search.findViewById(R.id.rv_history), results = search.findViewById(R.id.rv_result);
        Backend.waitFor(() -> Backend.shows(search.findViewById(R.id.rv_hot), "神醫") && Backend.shows(search.findViewById(R.id.rv_tuijian), "都市神醫"));
        EditText input = search.findViewById(R.id.et_content);
        input.setText("神醫");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> Backend.shows(results, "都市神醫") && history.getAdapter().getItemCount() == 1);
        loadMore(search.findViewById(R.id.refresh));
        Backend.waitFor(() -> search.findViewById(R.id.ll_no_more).isShown());
        assertEquals(1, results.getAdapter().getItemCount());
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.findViewById(R.id.ll_default).isShown() && results.getAdapter().getItemCount() == 0);
        Backend.waitFor(() -> Backend.shows(history, "神醫"));
        search.findViewById(R.id.tv_clear).performClick();
        Backend.waitFor(() -> history.getAdapter().getItemCount() == 0);
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> Backend.shows(again.findViewById(R.id.rv_hot), "神醫"));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void loadMore(SmartRefreshLayout refresh) {
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String guestToken() throws Exception {
        Request login = new Request.Builder().url(HttpClient.baseUrl + "login_by_guest")
                .post(new FormBody.Builder().add("uuid", "find-books").build()).build();
        String body = new OkHttpClient().newCall(login).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }
}
