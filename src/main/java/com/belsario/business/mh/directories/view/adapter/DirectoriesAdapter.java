/*
 * Backs the directory home list, which has a fixed shape. Positions 0 and 1 are header rows and
 * position 2 is a footer row, all three drawn from entries 0 to 2, and contact rows follow from
 * position 3. contacts holds the rows currently drawn and visibleContacts the set shown when the
 * section is expanded; filterContacts toggles between the two states, then copies visibleContacts
 * into contacts. When showHeader is false, row 0 is collapsed to zero height. Each holder attaches
 * a DirectoriesClickListener to its whole row and keeps the listener it was built with.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.DirectoryEntry;
import com.belsario.core.util.OnceClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;

import java.util.ArrayList;

/**
 * 通讯录首页列表
 */
public class DirectoriesAdapter extends
        RecyclerView.Adapter {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_FOOTER = 3;
    /**
     * Tag values for the footer's right icon; buildViewHolder starts every footer with openTag.
     */
    final String openTag = "open";
    final String closeTag = "close";

    private OnDirectoryItemListener listener;
    private ArrayList<DirectoryEntry> entries;
    private ArrayList<Contact> contacts;
    private ArrayList<Contact> visibleContacts;
    private ColorGenerator colorGenerator;
    /**
     * False collapses row 0 in bindItem; DirectoriesActivity passes its JS user check here.
     */
    private boolean showHeader;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DirectoriesViewHolder) holder, position);
    }

    public DirectoriesAdapter(ArrayList<DirectoryEntry> entries, boolean showHeader) {
        this.showHeader = showHeader;
        colorGenerator = ColorGenerator.MATERIAL;
        visibleContacts = new ArrayList<Contact>();
        contacts = new ArrayList<Contact>();
        this.entries = entries;
    }

    public void clearItems() {
        contacts.clear();
        visibleContacts.clear();
    }

    /**
     * data goes to the end of visibleContacts but to the front of contacts, so the two orders can
     * differ until filterContacts or restoreContacts copies visibleContacts back.
     */
    public void addContacts(ArrayList<Contact> data, ArrayList<Contact> localContacts) {
        visibleContacts.addAll(data);
        contacts.addAll(0, data);
        notifyDataSetChanged();
    }

    public void filterContacts(ArrayList<Contact> data) {
        // If every item of data is already drawn and data is non-empty, the section collapses;
        // otherwise data is added. For example, from empty, 4 contacts expand into rows 3 to 6,
        // and the same call again clears them. An empty data always takes the add branch and adds
        // nothing.
        if (contacts.containsAll(data) && data.size() != 0) {
            visibleContacts.clear();
        } else {
            visibleContacts.addAll(data);
        }
        contacts.clear();
        contacts.addAll(visibleContacts);
        notifyDataSetChanged();
    }

    /**
     * Redraws contacts from visibleContacts, undoing any order difference left by addContacts.
     */
    public void restoreContacts(ArrayList<Contact> data) {
        contacts.clear();
        contacts.addAll(visibleContacts);
        notifyDataSetChanged();
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    public int getViewType(int position) {
        int viewType = TYPE_CONTACT;
        // Positions 0 and 1 give headers, 2 gives a footer, and 3 and up give contacts.
        if (position < 2) {
            viewType = TYPE_HEADER;
        } else if (position == 2 || position == visibleContacts.size() + 3) {
            viewType = TYPE_FOOTER;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per contact, so the count is never below 3 and entries needs
        // at least 3 items.
        return 3 + contacts.size();
    }

    public void bindItem(DirectoriesViewHolder holder,
                                 int position) {

        // The replacement LayoutParams have height 0, so row 0 is hidden while the position count
        // stays the same.
        if (!showHeader && position == 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            switch (getViewType(position)) {
                case TYPE_CONTACT:
                    int contactPosition = getContactPosition(position);
                    holder.personName
                            .setText(contacts.get(contactPosition).name);
                    break;
                case TYPE_HEADER:
                    // A holder that was hidden as row 0 gets its height back.
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.spaceView.setVisibility(View.GONE);
                    // Headers use the entry at their own position, 0 or 1.
                    holder.icon.setBackgroundResource(entries.get(position).iconResId);
                    holder.label.setText(entries.get(position).title);
                    break;
                case TYPE_FOOTER:
                    holder.spaceView.setVisibility(View.VISIBLE);
                    // A footer past position 2 still reuses entry 2.
                    if (position > 2) {
                        holder.icon.setBackgroundResource(entries.get(2).iconResId);
                        holder.label.setText(entries.get(2).title);
                    } else {
                        holder.icon.setBackgroundResource(entries.get(position).iconResId);
                        holder.label.setText(entries.get(position).title);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps an adapter position to an index in contacts by dropping the three fixed rows, e.g.
     * position 5 gives contacts.get(2).
     */
    public int getContactPosition(int position) {
        if (position > visibleContacts.size() + 4) {
            return position - 3;
        } else {
            return position - 3;
        }
    }

    /**
     * Headers and footers share mitem_dire. Headers hide the right icon, while footers show
     * contact_close on it and tag it openTag. Contact rows use mitem_person.
     */
    public DirectoriesViewHolder buildViewHolder(ViewGroup parent,
                                                 int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mitem_dire, parent, false);
                view.findViewById(R.id.dire_item_right_ic)
                        .setVisibility(View.GONE);
                break;
            case TYPE_CONTACT:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mitem_person, parent, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mitem_dire, parent, false);
                view.findViewById(R.id.dire_item_right_ic)
                        .setBackgroundResource(R.drawable.contact_close);
                view.findViewById(R.id.dire_item_right_ic).setTag(openTag);
                break;
        }

        // The listener is captured here, so setListener must be called before the first rows are
        // built.
        return new DirectoriesViewHolder(view, listener);
    }

    public void setListener(OnDirectoryItemListener listener) {
        this.listener = listener;
    }

    class DirectoriesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets DirectoriesClickListener read this adapter's open and close tags.
         */
        final DirectoriesAdapter adapter = DirectoriesAdapter.this;

        View spaceView;
        ImageView icon;
        ImageView personIcon;
        TextView label;
        TextView personName;
        ImageView rightIcon;
        OnDirectoryItemListener listener;
        /**
         * Built in the field initializer, which runs before the constructor body attaches it to
         * the row.
         */
        OnceClickListener clickListener = new DirectoriesClickListener(DirectoriesViewHolder.this);

        /**
         * Looks up ids from both layouts, and an id missing from the inflated layout yields null,
         * so personName is null on header and footer rows.
         */
        public DirectoriesViewHolder(View v, OnDirectoryItemListener listener) {
            super(v);
            this.listener = listener;
            spaceView = v.findViewById(R.id.dire_space);
            icon = (ImageView) v.findViewById(R.id.item_dire_iv);
            label = (TextView) v.findViewById(R.id.item_dire_tv);
            rightIcon = (ImageView) v
                    .findViewById(R.id.dire_item_right_ic);
            personIcon = (ImageView) v
                    .findViewById(R.id.mitem_person_iv);
            personName = (TextView) v
                    .findViewById(R.id.mitem_person_tv);

            v.setOnClickListener(clickListener);
        }

    }

}
