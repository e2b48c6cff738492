/*
 * Cuts the reading-settings dialog down to light and theme by hiding the font, typeface and
 * page-mode rows, and shows the night-mode box. Night-mode changes are stored, then reported only
 * to listeners that implement this class's extended interface.
 */
package com.solvafen.novel.treader.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.solvafen.novel.R;

/**
 * Light and theme of the local reader: brightness, background and night mode.
 */
public class LightSettingDialog extends SettingDialog {

    public interface SettingListener extends SettingDialog.SettingListener {
        void onNightModeChanged(Boolean value);
    }

    private final CheckBox night;

    public LightSettingDialog(Context context) {
        super(context);
        // These rows are hidden, not removed, so the parent's constructor can still find and wire
        // them.
        for (int id : new int[]{R.id.row_font, R.id.rg_typeface, R.id.tv_page_mode}) {
            findViewById(id).setVisibility(View.GONE);
        }
        // The parent hides this box; this subclass shows it again.
        night = findViewById(R.id.cb_night);
        night.setVisibility(View.VISIBLE);
        night.setOnClickListener(v -> {
            config.setNightMode(night.isChecked());
            // A listener that only implements the base interface still gets the other settings,
            // but not night-mode changes.
            if (listener instanceof SettingListener) {
                ((SettingListener) listener).onNightModeChanged(night.isChecked());
            }
        });
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        night.setChecked(config.isNightMode());
    }
}
