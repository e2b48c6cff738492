/*
 * Gives the local reader's screens one start-up sequence: the layout is set, views are bound, then
 * four optional hooks run in a fixed order. Later hooks can rely on the views and data that
 * earlier ones set up. It also offers a permission request that answers at once when the
 * permission is already held, and one progress dialog at a time.
 */
package com.solvafen.novel.treader.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

/**
 * Base of the local reader's screens: shows getLayoutId(), binds the views, then runs
 * initViews, initData, bindListeners and initListeners in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * At most one dialog is held; showProgress and hideProgress both go through this field.
     */
    private ProgressDialog progress;

    public abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void bindListeners() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the hooks run, since initViews and the rest use the bound
        // fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
        bindListeners();
        initListeners();
    }

    /** Asks for permission; when it is granted already the answer goes straight to onRequestPermissionsResult. */
    public void requestPermission(Activity activity, String permission, int requestCode, String rationale) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // An already-granted permission is answered at once with a made-up grant result, so
            // callers handle both cases in onRequestPermissionsResult.
            activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
            return;
        }
        // The rationale is only a toast, and the request still goes out right after it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void showProgress(boolean cancelable, String message) {
        // Closes any open dialog first, so a second call replaces the dialog instead of leaving
        // one that can never be dismissed.
        hideProgress();
        progress = ProgressDialog.show(this, null, message, true, cancelable);
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
