/*
 * Defines a plain Activity whose onCreate calls super first and then sets one fixed layout
 * resource as its content.
 */
package com.solvafen.novel.stub;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class StubActivity0 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solvafen_com_solvafen_novel_tgskoi8_activity_pisqwa0);
    }

}
