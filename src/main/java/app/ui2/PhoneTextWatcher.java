/*
 * Enables the countdown button only while the phone text is exactly 11 characters; activity must
 * be assigned before text changes.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    LoginActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a countdown is running its button state is left alone; CountdownStopListener
        // applies the same rule once it stops.
        if (activity.mCountdownView.counting) {
            return;
        }
        if (TextUtils.isEmpty(s) || s.toString().length() != 11) {
            activity.mCountdownView.setEnabled(false);
        } else {
            activity.mCountdownView.setEnabled(true);
        }
    }
}
