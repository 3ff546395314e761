/*
 * Turns a tap on a directory row into an OnDirectoryItemListener call, picking the action from the
 * row's view type. A footer tap first flips the expand icon's tag between the adapter's openTag
 * and closeTag.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.R;
import com.belsario.core.util.OnceClickListener;

class DirectoriesClickListener extends OnceClickListener {

	final DirectoriesAdapter.DirectoriesViewHolder holder;

	DirectoriesClickListener(final DirectoriesAdapter.DirectoriesViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onOnceClick(View v) {
		// Taps are dropped until a listener has been set on the holder.
		if (holder.listener == null) {
			return;
		}
		int position = holder.getPosition();
		switch (holder.getItemViewType()) {
			case DirectoriesAdapter.TYPE_HEADER:
				holder.listener.onDirectoryAction(position, 1);
				break;
			case DirectoriesAdapter.TYPE_CONTACT:
				holder.listener.onDirectoryAction(position, 2);
				break;
			case DirectoriesAdapter.TYPE_FOOTER:
				// After a tap on an open footer the tag becomes closeTag and the background
				// becomes contact_open; after a tap on a closed one it becomes openTag with
				// contact_close.
				boolean open = holder.adapter.openTag.equals(holder.rightIcon.getTag());
				holder.rightIcon.setTag(open ? holder.adapter.closeTag : holder.adapter.openTag);
				holder.rightIcon.setBackgroundResource(open ? R.drawable.contact_open
						: R.drawable.contact_close);
				// Always reports entry 2, the followed entry, whatever position the footer has.
				holder.listener.onDirectoryAction(2, 3);
				break;
			default:
				break;
		}
	}
}
