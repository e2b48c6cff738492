package com.solvafen.novel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button: once started it is disabled and counts 60 seconds down in its text,
 * then shows its text again, is enabled and tells its listener.
 */
public class CountdownButton extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    /**
     * True from startCountdown until the tick that reaches 0.
     */
    public boolean counting;
    private int second;
    /**
     * The text before the countdown, put back when it ends.
     */
    private CharSequence text;
    private OnTimeListener listener;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimelistener(OnTimeListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        text = getText();
        setEnabled(false);
        counting = true;
        second = TOTAL_SECONDS;
        // The first tick runs at once and shows "60 s".
        post(this);
    }

    @Override
    public void run() {
        if (second == 0) {
            counting = false;
            setText(text);
            setEnabled(true);
            if (listener != null) {
                listener.stop();
            }
        } else {
            // Shows the value, then decrements it: 60 s down to 1 s, one second apart. The next
            // tick, at 0, ends the countdown.
            setText(second-- + " s");
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No ticks run on a detached view. A countdown cut off here leaves the button disabled and
        // counting true.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public interface OnTimeListener {
        void stop();
    }
}
