package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solvafen.novel.http.HttpClient;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.RankingActivity;
import app.ui2.BookDetailActivity;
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

    private String guestToken() throws Exception {
        Request login = new Request.Builder().url(HttpClient.baseUrl + "login_by_guest")
                .post(new FormBody.Builder().add("uuid", "find-books").build()).build();
        String body = new OkHttpClient().newCall(login).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }
}
