/*
 * Calls the platform onCreate first, as Android requires, and then sets one fixed layout; it does
 * nothing else.
 */
package com.solvafen.novel.ashwpe;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class PlaceholderActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.solvafen_com_solvafen_novel_ashwpe4_activity_evefmd3);
    }
}
