/*
 * Holds the reading settings menu: a click handler routes each control's id to a SettingListener
 * callback, and the day/night toggle flips its local state, then the label, then the stored
 * setting, then the callback, in that order. The two popups are always dismissed or checked
 * together. ProgressSeekListener previews drag fractions through showProgress and reads the
 * listener through getListener, while DismissOnTouchListener closes both popups on touch.
 */
package com.solvafen.novel.treader.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvafen.novel.R;

import app.core.ServiceInitializer;

import java.text.DecimalFormat;

public class ReadSettingDialog implements BaseDialog,View.OnClickListener{
    RelativeLayout progressLayout;
    private PopupWindow primaryPopup,secondaryPopup;
    TextView progressText;
    /**
     * Boxed; toggleDayNight unboxes it, so it must be set before the first toggle.
     */
    private Boolean nightMode;
    private ServiceInitializer settingStore;
    TextView dayNightText;
    private Context context;
    private SettingListener listener;

    public interface SettingListener {
        public void onReturnClick();
        public void onSettingClick();
        public void onDirectoryClick();
        public void onNightModeChanged(Boolean mode);
        public void onProgressSelected(float progress);
        public void onPreClick();
        public void next();
    }
    @Override
    public void onClick(View v) {
        // Ids without a case are ignored, and each callback is skipped when no listener is set,
        // except the day/night toggle, which still runs.
        switch (v.getId())
        {
            case R.id.tv_directory:
                if (listener != null)
                {
                    listener.onDirectoryClick();
                }
                break;
            case R.id.tv_dayornight:
                toggleDayNight();
                break;
            case R.id.btn_return:
                if (listener!=null)
                {
                    listener.onReturnClick();
                }
                break;
            case R.id.tv_setting:
                if (listener!=null)
                {
                    listener.onSettingClick();
                }
                break;
            case  R.id.tv_pre:
                if (listener!=null)
                {
                    listener.onPreClick();
                }
                break;
            case R.id.tv_next:
                if (listener!=null)
                {
                    listener.next();
                }
                break;
        }
    }

    /**
     * Static package-level accessor so ProgressSeekListener can reach the private listener; it may
     * return null.
     */
    static SettingListener getListener(ReadSettingDialog dialog)
    {
        return dialog.listener;
    }

    private void updateProgressText(float progress)
    {
        // Example: 0.5 becomes 50.00% and 0.05 becomes 05.00%, since the pattern pads to two
        // integer digits.
        DecimalFormat df = new DecimalFormat("00.00");
        String percent = df.format(progress * 100.0);
        progressText.setText(percent + "%");
    }

    public void toggleDayNight(){
        if(nightMode){
            nightMode = false;
            dayNightText.setText(context.getResources().getString(R.string.read_setting_night));
        }else{
            nightMode = true;
            dayNightText.setText(context.getResources().getString(R.string.read_setting_day));
        }
        // The new mode is passed to settingStore before the listener is notified.
        settingStore.setNightMode(nightMode);
        if (listener != null) {
            listener.onNightModeChanged(nightMode);
        }
    }
    public void dismissPopups()
    {
        // Both popups are closed even if only one is showing.
        secondaryPopup.dismiss();
        primaryPopup.dismiss();
    }

    public Boolean isPopupShowing()
    {
        return primaryPopup.isShowing() || secondaryPopup.isShowing();
    }

    public void showProgress(float progress)
    {
        // The progress layout is revealed on the first preview and left visible afterwards.
        if (progressLayout.getVisibility() != View.VISIBLE)
        {
            progressLayout.setVisibility(View.VISIBLE);
        }
        updateProgressText(progress);
    }
}
