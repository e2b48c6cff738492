/*
 * Screen with no logic of its own: onCreate calls the superclass first, then shows one fixed
 * layout resource.
 */
package com.solvafen.novel.xerayab;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class ShelfPage4Activity extends Activity {

    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solvafen_com_solvafen_novel_xerayab26_activity_qfoafe4);
    }
}
