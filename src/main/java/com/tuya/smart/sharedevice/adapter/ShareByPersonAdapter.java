/*
 * Backs a RecyclerView of share contacts, showing each contact's avatar and name. replaceBeans
 * swaps in the caller's list by reference and refreshes the view. getItemCount caps how many rows
 * are shown. The click listener is attached once per holder, and at click time it passes the bean
 * at the holder's current adapter position to itemClickCallback.
 */
package com.tuya.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;

import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class ShareByPersonAdapter extends RecyclerView.Adapter<ShareByPersonAdapter.PersonViewHolder> {

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        // A null list shows no rows, and larger lists are cut to nine. For example, 12 contacts
        // show only indexes 0 to 8, so later entries are never bound.
        return Math.min(beans.size(), 9);
    }

    public List<ShareDevicesContactListResultBean.ListBean> beans;

    public void replaceBeans(List<ShareDevicesContactListResultBean.ListBean> list) {
        // Stores the reference without copying, so changes made later to that list appear after
        // the next notify.
        beans = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ListBean bean = beans.get(position);

        if (!TextUtils.isEmpty(bean.getHeadPic())) {
            holder.logoView.setImageURI(bean.getHeadPic());
        } else {
            // Resets to the default avatar so a recycled row does not keep the previous contact's
            // picture.
            holder.logoView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // The member name is shown when it is non-empty. Otherwise the username is shown.
        holder.nameView.setText(TextUtils.isEmpty(bean.getMemberName()) ? bean.getUsername() : bean.getMemberName());
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes12.sharedevice_recycle_item_contact, parent, false);
        final PersonViewHolder holder = new PersonViewHolder(root);
        ViewUtil.setClickListener(holder.rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int position = holder.getAdapterPosition();
                // NO_POSITION (-1) is returned while a row is being removed or before the layout
                // catches up with a data change. Such clicks are ignored instead of indexing with
                // -1.
                if (itemClickCallback != null && position != RecyclerView.NO_POSITION) {
                    itemClickCallback.onPersonClick(beans.get(position));
                }
            }
        });
        return holder;
    }

    public static final class PersonViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final SimpleDraweeView logoView;
        public final TextView nameView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoView = itemView.findViewById(IdRes8.iv_logo);
            nameView = itemView.findViewById(IdRes8.tv_name);
        }
    }


    public interface ShareByPersonItemClickCallback {
        void onPersonClick(ShareDevicesContactListResultBean.ListBean bean);
    }

    public ShareByPersonItemClickCallback itemClickCallback;

    public void setItemClickCallback(ShareByPersonItemClickCallback callback) {
        this.itemClickCallback = callback;
    }
}
