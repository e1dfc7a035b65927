/*
 * Holds its own copy of the contact rows and binds each one to a row with an icon and a name.
 * setContactList replaces the rows as a whole. A tap goes to the single callback set by
 * setItemClickCallback, which gets the contact and its position as they stand when the tap
 * happens.
 */
package com.calverex.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;

/**
 * The accounts shared with before, on the page that shares a device with an account: each one's
 * name (its member name, else its account); a tap picks it.
 */
public class ShareByPersonAdapter extends RecyclerView.Adapter<ShareByPersonAdapter.PersonViewHolder> {

    public interface ShareByPersonItemClickCallback {
        void onContactItemClick(ShareDevicesContactListResultBean.ContactBean contact, int position);
    }

    private final List<ShareDevicesContactListResultBean.ContactBean> contacts = new ArrayList<>();
    /**
     * May stay null; taps are then dropped.
     */
    private ShareByPersonItemClickCallback itemClickCallback;

    /**
     * Copies the given rows into the adapter's own list and redraws every row. A null list throws
     * at addAll, and an empty one clears the view.
     */
    public void setContactList(List<ShareDevicesContactListResultBean.ContactBean> list) {
        contacts.clear();
        contacts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after a
     * notify call.
     */
    public List<ShareDevicesContactListResultBean.ContactBean> getData() {
        return contacts;
    }

    public void setItemClickCallback(ShareByPersonItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutRes12.sharedevice_recycle_item_contact, parent, false);
        return new PersonViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean contact = contacts.get(position);
        holder.logoView.setImageResource(R.drawable.personal_user_icon_default);
        // Falls back to the account when the member name is null or empty: member name "" with
        // username "acct01" shows "acct01".
        holder.nameView.setText(TextUtils.isEmpty(contact.getMemberName()) ? contact.getUsername() : contact.getMemberName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that moved since binding reports where it
            // is now; NO_POSITION (-1) during a change is skipped.
            int at = holder.getAdapterPosition();
            if (itemClickCallback != null && at >= 0) {
                itemClickCallback.onContactItemClick(contacts.get(at), at);
            }
        });
    }

    /**
     * Looks its two views up once, when the row is inflated, so binding only sets their content.
     */
    public static final class PersonViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;

        PersonViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(IdRes8.iv_logo);
            nameView = itemView.findViewById(IdRes8.tv_name);
        }
    }
}
