package app.ads;

import android.view.View;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * The error screen CaocConfig opens after a crash; its button restarts the app at the restart
 * activity of the crash configuration.
 */
public final class RestartActivity extends MyActivity {

    /**
     * The crash library starts this screen with an intent that carries its configuration; the
     * restart reads it back from there.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_restart;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.restart);
    }

    @Override
    public void onClick(View view) {
        CustomActivityOnCrash.restartApplication(this, CustomActivityOnCrash.getConfigFromIntent(getIntent()));
    }
}
