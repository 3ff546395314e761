/*
 * Turns a tap on a ContactsAdapter row into one onContactClick call. A person row passes its
 * Contact and an office row its Department, with null for the other argument.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.core.util.OnceClickListener;

class ContactClickListener extends OnceClickListener {

    final ContactsAdapter.ContactsViewHolder holder;

    ContactClickListener(final ContactsAdapter.ContactsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onOnceClick(View v) {
        // holder.listener is the adapter listener captured when the holder was built; when none
        // was set, taps are ignored.
        if (holder.listener != null) {
            Department d = null;
            Contact c = null;
            // Department indexes are offset by the contact count, e.g. 3 contacts makes position 4
            // department 1.
            switch (holder.adapter.getItemViewType(holder.getPosition())) {
                case ContactsAdapter.TYPE_PERSON:
                    c = holder.adapter.contacts.get(holder.getPosition());
                    break;
                case ContactsAdapter.TYPE_OFFICE:
                    d = holder.adapter.departments.get(holder.getPosition()
                            - holder.adapter.contacts.size());
                    break;
                default:
                    break;
            }
            // Both arguments stay null for any view type other than the two cases.
            holder.listener.onContactClick(d, c);
        }
    }
}
