/*
 * A bottom sheet for the local reader's settings: brightness and system light, background, text
 * size, typeface and page mode. Every control writes its value into the ServiceInitializer
 * settings first and then tells the optional listener, so a listener reads stored values.
 * refreshContent copies the stored values into the controls. It should run before the dialog is
 * shown, since the controls start from the layout's defaults. Page mode opens a separate dialog,
 * which gets the page-mode listener.
 */
package com.solvafen.novel.treader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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

import app.core.ServiceInitializer;

/**
 * Reading settings of the local reader: brightness (or the system's), background, text size,
 * typeface and page mode. Each change is stored in ServiceInitializer, then reported.
 */
public class SettingDialog extends Dialog {

    public interface SettingListener {
        /** fontSize in px */
        void onFontSizeChanged(int fontSize);

        /** value 0..1, used when systemLight is false */
        void onBrightnessChanged(Boolean systemLight, float value);

        void onBgChanged(int pos);

        void onTypefaceChanged(Typeface typeface);
    }

    /**
     * Entry i is stored when typeface button i is tapped; refreshContent ticks the second button
     * only when the stored type equals the second entry.
     */
    private static final String[] FONTS = {"", "font/qihei.ttf"};
    protected final ServiceInitializer config;
    protected SettingListener listener;
    private PageModeDialog.PageModeListener pageModeListener;
    private final SeekBar brightness;
    private final CheckBox systemLight;
    private final TextView fontSize;
    private final RadioGroup backgrounds;
    private final RadioGroup typefaces;
    /**
     * scaledDensity, used to turn stored pixel sizes into the sp shown on screen and back.
     */
    private final float sp;

    public SettingDialog(Context context) {
        super(context);
        config = ServiceInitializer.getInstance(context);
        sp = context.getResources().getDisplayMetrics().scaledDensity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Hidden here; LightSettingDialog shows it again.
        findViewById(R.id.cb_night).setVisibility(View.GONE);
        brightness = findViewById(R.id.sb_brightness);
        systemLight = findViewById(R.id.cb_system_light);
        fontSize = findViewById(R.id.tv_font_size);
        backgrounds = findViewById(R.id.rg_bg);
        typefaces = findViewById(R.id.rg_typeface);
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count, so setProgress in refreshContent neither unticks system
                // light nor reports a change.
                if (fromUser) {
                    systemLight.setChecked(false);
                    brightnessChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Ticking or unticking sends the slider's current value along with the new system-light
        // state.
        systemLight.setOnClickListener(v -> brightnessChanged());
        View.OnClickListener resize = v -> {
            // Converts the stored px to sp, steps by one and converts back. With a stored 36 px
            // and sp of 2, plus gives 19 sp and stores 38 px. Steps that leave 12 to 40 sp are
            // ignored.
            int next = Math.round(config.getFontSize() / sp) + (v.getId() == R.id.btn_font_plus ? 1 : -1);
            if (next >= 12 && next <= 40) {
                config.setFontSize(Math.round(next * sp));
                fontSize.setText(String.valueOf(next));
                if (listener != null) {
                    listener.onFontSizeChanged(Math.round(next * sp));
                }
            }
        };
        findViewById(R.id.btn_font_minus).setOnClickListener(resize);
        findViewById(R.id.btn_font_plus).setOnClickListener(resize);
        // The background position is the child's index in the radio group, in layout order.
        for (int i = 0; i < backgrounds.getChildCount(); i++) {
            int pos = i;
            backgrounds.getChildAt(i).setOnClickListener(v -> {
                config.setBookBg(pos);
                if (listener != null) {
                    listener.onBgChanged(pos);
                }
            });
        }
        // The typeface group needs at least FONTS.length children.
        for (int i = 0; i < FONTS.length; i++) {
            String font = FONTS[i];
            typefaces.getChildAt(i).setOnClickListener(v -> {
                config.setFontType(font);
                if (listener != null) {
                    // The listener gets the Typeface built from the setting just stored.
                    listener.onTypefaceChanged(config.getTypeface());
                }
            });
        }
        findViewById(R.id.tv_page_mode).setOnClickListener(v -> {
            // A new dialog is built on each tap and takes the listener set at that time.
            PageModeDialog dialog = new PageModeDialog(getContext());
            dialog.setPageModeListener(pageModeListener);
            dialog.show();
        });
    }

    private void brightnessChanged() {
        // A slider at 0 still gives 0.01 and 50 gives 0.5. The value is stored even while system
        // light is ticked.
        float value = Math.max(1, brightness.getProgress()) / 100f;
        config.setSystemLight(systemLight.isChecked());
        config.setLight(value);
        if (listener != null) {
            listener.onBrightnessChanged(systemLight.isChecked(), value);
        }
    }

    public void setSettingListener(SettingListener listener) {
        this.listener = listener;
    }

    public void setPageModeListener(PageModeDialog.PageModeListener listener) {
        pageModeListener = listener;
    }

    /** Shows the stored settings. */
    public void refreshContent() {
        // The cast drops any fraction, so a stored 0.567 shows as 56.
        brightness.setProgress((int) (config.getLight() * 100));
        systemLight.setChecked(config.isSystemLight());
        fontSize.setText(String.valueOf(Math.round(config.getFontSize() / sp)));
        ((RadioButton) backgrounds.getChildAt(Math.max(0, Math.min(config.getBookBg(), 4)))).setChecked(true);
        ((RadioButton) typefaces.getChildAt(FONTS[1].equals(config.getFontType()) ? 1 : 0)).setChecked(true);
    }
}
