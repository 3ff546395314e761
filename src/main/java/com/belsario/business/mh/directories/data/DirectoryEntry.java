/*
 * Icon resource and title for one row of the directory menu.
 */
package com.belsario.business.mh.directories.data;

public class DirectoryEntry {

	public final int iconResId;
	public final String title;

	public DirectoryEntry(int iconResId, String title) {
		this.iconResId = iconResId;
		this.title = title;
	}
}
