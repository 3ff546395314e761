/*
 * Each listener instance keeps its own lastClick, so separate listeners do not block one another.
 */
package com.belsario.core.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onOnceClick unless it comes within CLICK_GAP ms of the previous one.
 */
public abstract class OnceClickListener implements View.OnClickListener {

	private static final long CLICK_GAP = 500;
	/**
	 * Starting at -CLICK_GAP lets the first click pass even at an early clock value, e.g. 100 -
	 * (-500) = 600 ≥ 500.
	 */
	private long lastClick = -CLICK_GAP;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick >= CLICK_GAP) {
			lastClick = now;
			onOnceClick(v);
		}
	}

	public abstract void onOnceClick(View v);
}
