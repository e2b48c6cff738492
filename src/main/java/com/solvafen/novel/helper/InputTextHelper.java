/*
 * Builds, through Builder, a watcher attached to each given text view. After every edit,
 * notifyChanged asks the OnCheckListener when one was set, otherwise requires every view to be
 * non-empty, and then enables or disables the main view. The constructor registers the watchers
 * and runs one check, so the button's state is right before any typing.
 */
package com.solvafen.novel.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's main button while its inputs pass a check: the listener's, or by default that
 * none of them is empty. Checked on every text change.
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> views;
    private final View main;
    private final OnCheckListener listener;

    private InputTextHelper(Builder builder) {
        views = builder.views;
        main = builder.main;
        listener = builder.listener;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void notifyChanged() {
        // Starts true, so with no listener and no views the main view stays enabled; &= turns it
        // false at the first empty text.
        boolean enabled = true;
        if (listener != null) {
            enabled = listener.onInputCheck(this);
        } else {
            for (TextView view : views) {
                enabled &= view.getText().length() > 0;
            }
        }
        // main has to be set on the Builder with setMain before build, because it is used here
        // without a null check.
        main.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The check runs after the edit has been applied, so getText already holds the new text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public interface OnCheckListener {
        boolean onInputCheck(InputTextHelper helper);
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View main;
        private OnCheckListener listener;

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        public Builder setMain(View main) {
            this.main = main;
            return this;
        }

        public Builder setListener(OnCheckListener listener) {
            this.listener = listener;
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(this);
        }
    }
}
