/*
 * Runs a search screen that switches between a default panel and a paged result list. The default
 * panel shows history, hot words and recommendations, loaded from "search/base_info"; results come
 * from "search/index". The text watcher calls updateSearchState on every edit. That call shows the
 * result panel only for non-empty text, and clearing the text resets the page and empties the
 * results. A search starts from the keyboard's search action, a tapped history or hot word,
 * pull-to-refresh (page 1) or load-more (page raised first). Every path shares the page field,
 * which the response callback reads to choose between replacing and appending results; base info
 * is then fetched again.
 */
package app.ui2;

import app.common.TitleBarClickHandler;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.SearchInfoBean;
import com.solvafen.novel.bean.SearchResultBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.helper.KeyboardUtils;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.RecommendAdapter;
import com.solvafen.novel.ui.adapter.SearchHistoryAdapter;
import com.solvafen.novel.ui.adapter.SearchResultAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elvivex.base.BaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 搜索界面
 */
public final class SearchActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {


    /** 输入框 */
    @BindView(R.id.et_content)
    EditText mEtContent;

    @BindView(R.id.ll_default)
    LinearLayout mLLDefault;
    @BindView(R.id.rv_result)
    RecyclerView mResultRv;
    @BindView(R.id.ll_result)
    LinearLayout mLLResult;
    @BindView(R.id.toolbar)
    LinearLayout mToolBar;
    @BindView(R.id.rv_history)
    RecyclerView mHistoryRv;
    @BindView(R.id.rv_hot)
    RecyclerView mSearchHotRv;
    @BindView(R.id.rv_tuijian)
    RecyclerView mTuiJianRv;


    /**
     * History and hot words both use SearchHistoryAdapter, holding plain strings.
     */
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    private SearchHistoryAdapter hotSearchAdapter;
    private RecommendAdapter recommendAdapter;

    /**
     * Latest base-info response, null until the first load returns; applySearchInfo checks for
     * that.
     */
    private SearchInfoBean searchInfo;

    /**
     * Page sent with the next search request. The response callback reads it again, so it must not
     * change between the request and the reply.
     */
    private int page = 1;
    /**
     * Results accumulated across pages; resultAdapter is given this same list.
     */
    private List<SearchResultBean> resultList = new ArrayList<>();
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_more)
    LinearLayout mNoMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_shelve;
    }

    /**
     * The local history list is emptied only after the server reports success.
     */
    private void  clearSearchHistory(){
        HttpClient.getInstance().get("search/clear","search/clear").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] value) {
                historyAdapter.getData().clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * FlexboxLayoutManager wraps words onto new lines like tags. A tap copies the word into the
     * box and puts the cursor at its end. setText fires the watcher, which switches to the result
     * panel before the search runs.
     */
    private void setupHistoryList() {
        historyAdapter = new SearchHistoryAdapter(this);
        mHistoryRv.setLayoutManager(new FlexboxLayoutManager(this));

        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                mEtContent.setText(historyAdapter.getItem(position));
                mEtContent.setSelection(historyAdapter.getItem(position).length());
                performSearch(historyAdapter.getItem(position));
            }
        });

        mHistoryRv.setAdapter(historyAdapter);
        mHistoryRv.setNestedScrollingEnabled(false);
    }

    /**
     * A result tap opens the book detail for that item's anid.
     */
    private void setupResultList() {
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(getContext(),resultAdapter.getItem(position).getAnid());
            }
        });
        mResultRv.setAdapter(resultAdapter);
        mResultRv.setNestedScrollingEnabled(false);
    }

    /**
     * Works like the history list but shows hot keywords.
     */
    private void setupHotList() {
        hotSearchAdapter = new SearchHistoryAdapter(this);
        mSearchHotRv.setLayoutManager(new FlexboxLayoutManager(this));

        hotSearchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                mEtContent.setText(hotSearchAdapter.getItem(position));
                mEtContent.setSelection(hotSearchAdapter.getItem(position).length());
                performSearch(hotSearchAdapter.getItem(position));
            }
        });

        mSearchHotRv.setAdapter(hotSearchAdapter);
        mSearchHotRv.setNestedScrollingEnabled(false);
    }

    /**
     * A recommendation tap opens the book detail by anid.
     */
    private void setupRecommendList() {
        recommendAdapter = new RecommendAdapter(this);
        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(  getContext(),recommendAdapter.getItem(position).getAnid());
            }
        });
        mTuiJianRv.setAdapter(recommendAdapter);
        mTuiJianRv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setupViews() {

    }

    /**
     * Handles only IME_ACTION_SEARCH. The page is reset before performSearch reads it, and the
     * keyboard is hidden afterwards. Returning false leaves the action to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            updateSearchState(mEtContent.getText().toString());
            // 新的搜索从第一页开始
            page = 1;
            performSearch(mEtContent.getText().toString());

            KeyboardUtils.hideKeyboard(mEtContent);
        }
        return false;
    }

    /**
     * Empty text is ignored, so refresh or load-more with an empty box sends no request. Each
     * request asks for 15 results per page.
     */
    private void performSearch(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) return;
        HttpClient.getInstance().post("search/index","search/index")
                .params("keyword",searchContent)
                .params("page",page)
                .params("page_size",15)
                .execute(new HttpCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(int code, String msg, String[] value) {
                        // Each element of value is one JSON result, parsed separately with Gson.
                        int length=value.length;
                        List<SearchResultBean> list=new ArrayList<>();
                        for (int i=0;i<length;i++){
                            SearchResultBean resultBean=new Gson().fromJson(value[i],SearchResultBean.class);
                            list.add(resultBean);
                        }
                        // Page 1 replaces earlier results and later pages append. Example: page 2
                        // returning 15 items grows a 15-item list to 30.
                        if (page==1){
                            resultList.clear();
                        }
                        resultList.addAll(list);
                        resultAdapter.setData(resultList);

                            // Page 1 ends the refresh indicator. A later page ends load-more and
                            // shows the no-more footer only when it returned nothing. Both
                            // indicators close after 500 ms.
                            if (page==1){

                                mNoMore.setVisibility(View.GONE);
                                mRefreshLayout.finishRefresh( 500);

                            }else{
                                if (list.size()==0){
                                    mNoMore.setVisibility(View.VISIBLE);
                                }else{
                                    mNoMore.setVisibility(View.GONE);
                                }
                                mRefreshLayout.finishLoadMore(500);

                            }

                        // Base info, including the history words, is fetched again after every
                        // successful search.
                        loadSearchInfo();
                    }
                });
    }





    private void updateSearchState(String searchContent) {
        // Clearing the text empties the results and shows the default panel again; a history or hot
        // word tapped there starts at the first page.
        if (TextUtils.isEmpty(searchContent)) {
            page = 1;
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
        }

        // Empty text shows the default panel and disables pull and load-more, so those gestures
        // work only with a keyword.
        mLLDefault.setVisibility(TextUtils.isEmpty(searchContent) ? View.VISIBLE : View.GONE);
        mLLResult.setVisibility(TextUtils.isEmpty(searchContent) ? View.GONE : View.VISIBLE);

        mRefreshLayout.setEnableRefresh(!TextUtils.isEmpty( searchContent) ? true : false);
        mRefreshLayout.setEnableLoadMore(!TextUtils.isEmpty( searchContent) ? true : false);

    }

    /**
     * Caps history at 10 and recommendations at 20 using subList views; hot keywords pass through
     * uncapped. Example: 25 recommendations show the first 20. Calling this with no base info yet
     * does nothing.
     */
    private void applySearchInfo() {
        if (searchInfo == null) return;

        List<String> wordList = searchInfo.getSearch();
        if (wordList.size() > 10){
            wordList= wordList.subList(0, 10);
        }

        List<SearchInfoBean.RecommendBean> recommendList = searchInfo.getRecommend();
        if (recommendList.size() > 20){
            recommendList= recommendList.subList(0, 20);
        }
        historyAdapter.setData(wordList);
        hotSearchAdapter.setData(searchInfo.getHot_keywords());
        recommendAdapter.setData(recommendList);

    }

    /**
     * The adapters must be built first, because updateSearchState("") below calls
     * resultAdapter.notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        setupHistoryList();
        setupHotList();
        setupRecommendList();
        setupResultList();


        setOnClickListener(R.id.tv_cancel, R.id.tv_clear);
        ImmersionBar.setTitleBar(this, mToolBar);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSearchState(s.toString());
            }
        });

        mEtContent.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // Starts on the default panel with refresh and load-more disabled.
        updateSearchState("");

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment comes before the request so the callback sees page > 1 and
                // appends.
                page=page+1;
                performSearch(mEtContent.getText().toString());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads from the first page.
                page=1;
                performSearch(mEtContent.getText().toString());
            }
        });

        // Fills the default panel on entry.
        loadSearchInfo();
    }

    public void loadSearchInfo() {
        HttpClient.getInstance().get("search/base_info","search/base_info")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] value) {
                        // Only the first element is parsed, as the whole info object.
                        searchInfo = new Gson().fromJson(value[0], SearchInfoBean.class);
                        applySearchInfo();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen, and clear asks the server to empty the history.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                clearSearchHistory();
                break;
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {
        // Title clicks go to the shared handler.
        TitleBarClickHandler.handleTitleClick(this, view);
    }
}
