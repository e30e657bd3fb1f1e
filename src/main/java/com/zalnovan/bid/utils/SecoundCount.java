/*
 * CountDownTimer whose tick and finish callbacks do nothing; the constructor only forwards
 * duration and interval.
 */
package com.zalnovan.bid.utils;

import android.os.CountDownTimer;

public class SecoundCount extends CountDownTimer {

	public SecoundCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
