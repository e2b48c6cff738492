/*
 * Turns seek bar drags into a reading position: each move is previewed through the dialog, and the
 * last value goes to the dialog's listener only when the drag is released.
 */
package com.solvafen.novel.treader.dialog;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    ReadSettingDialog dialog;

    /**
     * Starts at 0, so releasing without any change reports 0.
     */
    float progress;


    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean fromUser) {
        // seek bar position scaled to a 0..1 fraction
        progress =(float) (i / 10000.0);
        dialog.showProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (ReadSettingDialog.getListener(dialog) != null)
        {
            ReadSettingDialog.getListener(dialog).onProgressSelected(progress);
        }
    }
}
