/*
 * Receives an incoming link, keeps its URI in a static field, starts ReaderActivity and flags that
 * a link is waiting; later, openPendingLink reads the id from the query and opens either the video
 * tab or a book detail screen. Facebook SDK initialisation runs in onCreate before any of this.
 * The URI is cleared after each attempt, so a link is opened at most once.
 */
package app.coin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import app.ads.HomeActivity;
import app.ads.ReaderActivity;

import app.sketch.FragmentRegistry;

import app.ui.ReaderState;

import app.ui2.BookDetailActivity;
import app.ui2.LoginActivity;

public class DeepLinkActivity extends Activity{
    public static Uri pendingUri;
    public static DeepLinkActivity instance;
    public static int pendingFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        pendingUri = getIntent().getData();
        Intent intent = new Intent(this, ReaderActivity.class);
        startActivity(intent);
        // Runs after startActivity, so the flags are set while the launched screen is still
        // starting; they stay 0 when the intent carried no data.
        flagPendingLink(instance);
    }

    public static void openPendingLink(Activity activity) {
        if(pendingUri == null){
            return;
        }
        // shareMode is set to 1 whenever a URI is waiting, even if it later proves unreadable.
        ReaderState.shareMode = 1;
        // getQuery returns null for a URI with no query; such a link cannot be opened.
        String link = pendingUri.getQuery();
        if (link == null) {
            pendingUri = null;
            return;
        }
        // Only the first parameter is used: for "id=42&type=video", idstr is "id=42" and idArr is
        // ["id", "42"], which is handed to parseLinkId.
        String idstr = link.split("&")[0];
        String[] idArr = idstr.split("=");
        Integer id = HomeActivity.parseLinkId(idArr);
        if (id == null) {
            pendingUri = null;
            return;
        }
        // Any query containing the text "video" goes to the video tab; all others open book
        // details.
        if (link.indexOf("video") != -1) {
            FragmentRegistry.videoFragment.getSketchInfo(id);
            // Relies on HomeActivity.instance being set; the sketch info request for the id starts
            // before the tab switch.
            HomeActivity.instance.switchToVideoTab();
        } else {
            BookDetailActivity.start(activity, id);
        }
        // Cleared once the link has been opened or found unreadable.
        pendingUri = null;
    }

    public static void flagPendingLink(Activity activity) {
        if(pendingUri == null){
            return;
        }
        // Both flags are set to 1 only when a URI is waiting; this class never resets them.
        pendingFlag = 1;
        LoginActivity.deepLinkFlag = 1;
    }
}
