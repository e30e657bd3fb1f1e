package com.zalnovan.bid.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the "get SMS code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it gets its own text back and is enabled again.
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;
    /**
     * The button's text when the countdown was made, shown again on finish.
     */
    private final CharSequence originalText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Captured once here, so text set on the button after construction is not restored at
        // finish.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        // Whole seconds, rounded down: 59900 ms left shows "59s后重新获取".
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
