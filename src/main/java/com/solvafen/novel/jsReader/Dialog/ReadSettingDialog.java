/*
 * Builds a full-width settings sheet anchored to the bottom, from a shared layout with the
 * typeface, page-mode and night controls hidden. Brightness is stored in ReadSettingManager on a
 * 0–255 scale and shown on a 0–100 seek bar; dragging the bar stops following the system. Text
 * size is shown in sp, changed in steps of one within 12–40, and handed to the PageController in
 * pixels, and the background choice is the index of the checked button.
 */
package com.solvafen.novel.jsReader.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvafen.novel.R;
import com.solvafen.novel.jsReader.model.local.ReadSettingManager;
import com.solvafen.novel.jsReader.utils.BrightnessUtils;

import app.page.PageController;

/**
 * Settings of the online reader: brightness (or following the system's), text size and page
 * background, applied at once and kept in ReadSettingManager.
 */
public class ReadSettingDialog extends Dialog {
    private final ReadSettingManager settings = ReadSettingManager.getInstance();
    private final CheckBox followSystem;

    public ReadSettingDialog(Activity activity, PageController pageController) {
        super(activity);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : new int[]{R.id.rg_typeface, R.id.tv_page_mode, R.id.cb_night}) {
            findViewById(id).setVisibility(View.GONE);
        }
        followSystem = findViewById(R.id.cb_system_light);
        followSystem.setChecked(settings.isAutoBrightness());
        SeekBar brightness = findViewById(R.id.sb_brightness);
        // Converts the stored 0–255 value to percent by integer division: 128 shows as 50.
        brightness.setProgress(settings.getBrightness() * 100 / 255);
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are stored and applied to the window.
                if (fromUser) {
                    // Back to the 0–255 scale: 50 gives 127, so saving what was just shown can
                    // move the stored value by one.
                    settings.setBrightness(progress * 255 / 100);
                    settings.setAutoBrightness(false);
                    followSystem.setChecked(false);
                    BrightnessUtils.setBrightness(activity, settings.getBrightness());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        followSystem.setOnClickListener(v -> {
            settings.setAutoBrightness(followSystem.isChecked());
            if (followSystem.isChecked()) {
                BrightnessUtils.setAutoBrightness(activity);
            } else {
                BrightnessUtils.setBrightness(activity, settings.getBrightness());
            }
        });
        TextView size = findViewById(R.id.tv_font_size);
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // The stored size is in pixels; dividing by scaledDensity gives sp, so 54 px at a density
        // of 3 shows as 18.
        size.setText(String.valueOf(Math.round(settings.getTextSize() / sp)));
        View.OnClickListener resize = v -> {
            // The current size is read back from the settings on each tap, not from the label, and
            // a step that would leave 12–40 is ignored without notice.
            int next = Math.round(settings.getTextSize() / sp) + (v.getId() == R.id.btn_font_plus ? 1 : -1);
            if (next >= 12 && next <= 40) {
                // Converted back to pixels for the controller: 19 sp at a density of 3 becomes 57
                // px.
                pageController.setTextSize(Math.round(next * sp));
                size.setText(String.valueOf(next));
            }
        };
        findViewById(R.id.btn_font_minus).setOnClickListener(resize);
        findViewById(R.id.btn_font_plus).setOnClickListener(resize);
        RadioGroup backgrounds = findViewById(R.id.rg_bg);
        ((RadioButton) backgrounds.getChildAt(settings.getPageStyle())).setChecked(true);
        // The style is the index of the checked button among the group's children, the same index
        // used above with getChildAt to check the initial button.
        backgrounds.setOnCheckedChangeListener((group, id) -> pageController.setPageStyle(group.indexOfChild(group.findViewById(id))));
    }

    public boolean isFollowSystemBrightness() {
        return followSystem.isChecked();
    }
}
