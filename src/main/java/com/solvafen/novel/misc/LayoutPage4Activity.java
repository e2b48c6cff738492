/*
 * An activity that, when created, shows one fixed layout resource as its whole screen and does
 * nothing else.
 */
package com.solvafen.novel.misc;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class LayoutPage4Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solvafen_com_solvafen_novel_usmcip15_activity_ghgfre4);
    }
}
