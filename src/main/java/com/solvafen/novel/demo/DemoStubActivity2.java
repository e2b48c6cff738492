/*
 * Shows one fixed layout when created and does nothing else, keeping no state and handling no
 * input.
 */
package com.solvafen.novel.demo;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class DemoStubActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solvafen_com_solvafen_novel_avmkkg6_activity_aoodne4);
    }
}
