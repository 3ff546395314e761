package com.belsario.business.mh.directories.data;

/**
 * A row of the directory page: its icon and title.
 */
public class DirectoryEntry {

	public final int iconResId;
	public final String title;

	public DirectoryEntry(int iconResId, String title) {
		this.iconResId = iconResId;
		this.title = title;
	}
}
