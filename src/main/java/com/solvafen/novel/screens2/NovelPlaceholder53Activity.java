/*
 * Shows one fixed layout resource as its content when created and keeps no state.
 */
package com.solvafen.novel.screens2;

import android.app.Activity;
import android.os.Bundle;

import com.solvafen.novel.R;

public class NovelPlaceholder53Activity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws SuperNotCalledException if this call is left out.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solvafen_com_solvafen_novel_zfumfu20_activity_pfayrd3);

	}

}
