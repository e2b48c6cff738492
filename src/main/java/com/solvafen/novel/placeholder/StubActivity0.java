/*
 * Minimal activity: super.onCreate runs first, as Android requires, then one fixed layout becomes
 * its whole content view.
 */
package com.solvafen.novel.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class StubActivity0 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solvafen_com_solvafen_novel_fmynva0_activity_nsicza0);
    }
}
