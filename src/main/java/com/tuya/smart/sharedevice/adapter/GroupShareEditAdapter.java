/*
 * Backs a RecyclerView list of users in a group share, showing a mobile number, a name and an
 * avatar per row. The adapter keeps the very list handed to its constructor, so replaceUsers
 * clears and refills that shared list in place, and the caller's list changes with it. Each bind
 * attaches click and long-click listeners that pass the bound user to itemClickListener or
 * itemLongClickListener when those fields are set.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;

public class GroupShareEditAdapter extends RecyclerView.Adapter<GroupShareEditAdapter.GroupUserViewHolder> {
    public final Context context;

    /**
     * This is the same object the constructor received. It must be non-null, because getItemCount
     * and replaceUsers use it directly.
     */
    public final List<SharedUserInfoExtBean> users;


    public GroupShareEditAdapter(Context ctx, List<SharedUserInfoExtBean> users) {
        context = ctx;
        this.users = users;
    }

    /**
     * Passing the adapter's own list, for example the one from getUsers, leaves it empty, because
     * clear runs before addAll copies from it.
     */
    public void replaceUsers(List<SharedUserInfoExtBean> userList) {
        users.clear();
        if (userList != null) {
            users.addAll(userList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    public List<SharedUserInfoExtBean> getUsers() {
        return users;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupUserViewHolder holder, int position) {
        final SharedUserInfoExtBean user = users.get(holder.getAdapterPosition());
        holder.phoneView.setText(user.getMobile());
        // Prefers the username and falls back to the member name only when the username is empty.
        String userName = user.getUsername().isEmpty() ? user.getMemberName() : user.getUsername();
        holder.nameView.setText(userName);

        // No avatar clears whatever image the recycled view already showed.
        if (!TextUtils.isEmpty(user.getHeadPic())) {
            holder.avatarView.setImageURI(user.getHeadPic());
        } else {
            holder.avatarView.setImageURI((String) null);
        }

        // The listeners are set on every bind so each one refers to the user currently shown in
        // this recycled row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, user);
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Tracking is reported after the listener runs, and it is reported even when
                // itemLongClickListener is null.
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, user);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press, so no normal click follows.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public GroupUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes12.sharedevice_recycle_item_group_share_edit, parent, false);

        GroupUserViewHolder holder = new GroupUserViewHolder(view);


        return holder;
    }

    public static class GroupUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView phoneView;
        public final SimpleDraweeView avatarView;
        public final View rootView;


        public GroupUserViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(IdRes8.user_name);
            phoneView = itemView.findViewById(IdRes8.tv_phone_number);
            avatarView = itemView.findViewById(IdRes8.iv_head_icon);
            rootView = itemView;
        }
    }


    /**
     * Both listener fields are read at click time, so assigning them after rows are bound still
     * takes effect.
     */
    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoExtBean user);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, SharedUserInfoExtBean user);


    }
}
