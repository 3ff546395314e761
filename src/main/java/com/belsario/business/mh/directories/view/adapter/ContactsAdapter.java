/*
 * Lists contacts first and departments after them in one RecyclerView, choosing the row type
 * purely by position: positions below contacts.size() are person rows and the rest are department
 * rows. updateData replaces either list and redraws. Each holder finds the views for its type and
 * attaches a ContactClickListener, which applies the same position rule to report the tapped item.
 * An optional divider marks the end of each group.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.core.util.OnceClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;

import java.util.ArrayList;

/**
 * 部门人员
 */
public class ContactsAdapter extends RecyclerView.Adapter {

    // 人员数据
    ArrayList<Contact> contacts;
    // 部门数据
    ArrayList<Department> departments;
    // 人员标识
    static final int TYPE_PERSON = 1;
    // 部门标识
    static final int TYPE_OFFICE = 2;
    private ColorGenerator colorGenerator;
    private Context context;
    /**
     * When true, a divider shows under the last contact and under the last department, but only if
     * both lists are non-empty.
     */
    private boolean showDivider;
    /**
     * Copied into each holder as it is built, so it must be set before rows are created for them
     * to receive it.
     */
    private OnContactClickListener listener;

    public interface OnContactClickListener {
        void onContactClick(Department department, Contact contact);
    }

    public ContactsAdapter(Context context, boolean showDivider) {
        departments = new ArrayList<Department>();
        contacts = new ArrayList<Contact>();
        this.context = context;
        colorGenerator = ColorGenerator.MATERIAL;
        this.showDivider = showDivider;
    }

    /**
     * A null argument leaves that list as it was, and a non-null one replaces its contents. The
     * elements go into the adapter's own lists, and the view is redrawn in every case.
     */
    public void updateData(ArrayList<Contact> data,
                           ArrayList<Department> departmentData) {
        if (departmentData != null) {
            departments.clear();
            departments.addAll(departmentData);
        }
        if (data != null) {
            contacts.clear();
            contacts.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContactsViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 contacts and 2 departments, positions 0 to 2 are persons and 3 to 4
        // are departments, out of a getItemCount of 5.
        return position < contacts.size() ? TYPE_PERSON : TYPE_OFFICE;
    }

    @Override
    public int getItemCount() {
        return contacts.size() + departments.size();
    }

    public void bindItem(ContactsViewHolder holder,
                                 int position) {

        switch (getItemViewType(position)) {
            case TYPE_PERSON: {


                holder.nameText.setText(contacts.get(position).name);
                String name = contacts.get(position).name;
                // Keeps the last two characters, e.g. "Alice" gives "ce". A one-character name is
                // kept whole, and the name must not be empty.
                if (name.length() > 1) {
                    name = name.substring(name.length() - 2);
                } else {
                    name = name.substring(0, 1);
                }
                // Only the last contact shows its divider; contacts.size() > 0 always holds on
                // this branch.
                if (position == contacts.size() - 1 && showDivider
                        && departments.size() > 0 && contacts.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_OFFICE:

                int officePosition = position - contacts.size();
                // The label is the name, two spaces and the count in brackets, e.g. "Sales  (12)".
                String department = departments.get(officePosition).getName()
                        + "  (" + departments.get(officePosition).getCount()
                        + ")";
                holder.departmentText.setText(department);
                if (officePosition == departments.size() - 1
                        && showDivider && contacts.size() > 0
                        && departments.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * getItemViewType only yields TYPE_PERSON or TYPE_OFFICE, so one of the two layouts is always
     * inflated.
     */
    public ContactsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PERSON:
                view = LayoutInflater.from(context).inflate(
                        R.layout.mitem_person, parent, false);
                break;
            case TYPE_OFFICE:
                view = LayoutInflater.from(context).inflate(
                        R.layout.mitem_office, parent, false);
                break;
        }
        return new ContactsViewHolder(view, viewType, listener);
    }

    public void setListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the views for its own type are looked up and the other type's fields stay null, so
     * bindItem must touch only the fields that match the row's type.
     */
    class ContactsViewHolder extends RecyclerView.ViewHolder {
        final ContactsAdapter adapter = ContactsAdapter.this;

        TextView nameText;
        View divider;

        TextView departmentText;

        OnContactClickListener listener;

        OnceClickListener clickListener;

        public ContactsViewHolder(View v, int viewType,
                                  OnContactClickListener listener) {
            super(v);
            this.listener = listener;
            if (viewType == TYPE_OFFICE) {
                departmentText = (TextView) v
                        .findViewById(R.id.office_dep);
                divider = v.findViewById(R.id.office_space);
            } else if (viewType == TYPE_PERSON) {
                nameText = (TextView) v
                        .findViewById(R.id.mitem_person_tv);
                divider = v.findViewById(R.id.mitem_person_space);
            }
            clickListener = new ContactClickListener(
                    ContactsViewHolder.this);
            itemView.setOnClickListener(clickListener);
        }

    }

}
