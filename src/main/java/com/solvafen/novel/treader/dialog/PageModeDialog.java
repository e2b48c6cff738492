/*
 * Offers one radio button per page-turn mode. A tap stores the mode in the shared settings, tells
 * the listener and closes the dialog, so the stored value is already current when the listener
 * runs.
 */
package com.solvafen.novel.treader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.ServiceInitializer;
import app.reader.PageView;

/**
 * Choice of the page-turn mode (none, slide, up-down); the choice is stored, then reported.
 */
public class PageModeDialog extends Dialog {

    public interface PageModeListener {
        void onPageModeSelected(int pageMode);
    }

    private static final String[] MODES = {"無動畫", "滑動", "上下滑動"};
    private PageModeListener listener;

    public PageModeDialog(Context context) {
        super(context);
        ServiceInitializer config = ServiceInitializer.getInstance(context);
        setTitle("翻頁方式");
        RadioGroup group = new RadioGroup(context);
        // Each mode value is used directly as an index into MODES, so the labels must follow the
        // modes' order.
        for (int mode = PageView.PAGE_MODE_NONE; mode <= PageView.PAGE_MODE_UP_DOWN; mode++) {
            RadioButton button = new RadioButton(context);
            button.setText(MODES[mode]);
            group.addView(button);
            button.setChecked(mode == config.getPageMode());
            // A copy per pass, since the lambda can only capture an effectively final value.
            int chosen = mode;
            button.setOnClickListener(v -> {
                config.setPageMode(chosen);
                if (listener != null) {
                    listener.onPageModeSelected(chosen);
                }
                dismiss();
            });
        }
        setContentView(group);
    }

    public void setPageModeListener(PageModeListener listener) {
        this.listener = listener;
    }
}
