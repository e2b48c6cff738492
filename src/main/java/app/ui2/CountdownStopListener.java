/*
 * Re-enables the countdown button when a countdown ends, but only if the phone field then holds
 * exactly 11 characters; activity must be assigned first.
 */
package app.ui2;

import com.solvafen.novel.widget.CountdownButton;

import android.text.TextUtils;

class CountdownStopListener implements CountdownButton.OnTimeListener {
    LoginActivity activity;

    @Override
    public void stop() {
        String phone = activity.mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            activity.mCountdownView.setEnabled(true);
        } else {
            activity.mCountdownView.setEnabled(false);
        }
    }
}
