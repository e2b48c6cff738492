/*
 * Shows one fixed layout: onCreate calls the superclass first, then sets that layout resource as
 * the Activity's whole content view.
 */
package com.solvafen.novel.screens;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class PlaceholderZeroActivity extends Activity {
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.solvafen_com_solvafen_novel_omibrz25_activity_cbgoha0);
    }

}
