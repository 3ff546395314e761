package com.belsario.business.mh.directories.view.adapter;

public interface OnDirectoryItemListener {
	/**
	 * action 1: a header at position entrId; 2: the contact row at position entrId; 3: the
	 * followed row (entrId 2) was tapped.
	 */
	void onDirectoryAction(int entrId, int action);
}
