/*
 * Callback through which directory rows report taps to their screen.
 */
package com.belsario.business.mh.directories.view.adapter;

public interface OnDirectoryItemListener {
	/**
	 * action 1: a header at position entryId; 2: the contact row at position entryId; 3: the
	 * followed row (entryId 2) was tapped.
	 */
	void onDirectoryAction(int entryId, int action);
}
