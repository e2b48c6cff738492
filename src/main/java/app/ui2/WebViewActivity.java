package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;

/**
 * Shows a web page (the user agreement and privacy pages) under a title bar; back goes back in the
 * page history first.
 */
public final class WebViewActivity extends MyActivity {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * The last argument is passed as false by every caller; nothing reads it.
     */
    public static void start(Context context, String url, String title, boolean flag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // The title and url come only from the extras that start() puts.
        title.setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // With no page history, back falls through to the normal behaviour and leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
