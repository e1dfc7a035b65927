/*
 * Backs a RecyclerView list of the users a device is shared with, showing each user's username,
 * display name, avatar and an expiry tip. The adapter keeps its own users list: replaceUsers
 * copies the given entries into it and refreshes every row, while removeUser drops a single row.
 * Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, which also attaches a
 * click listener that hands the bound user to itemClickListener when one has been set through
 * setItemClickListener.
 */
package com.calverex.smart.sharedevice.adapter;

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
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.TimeUtils;

public class DevShareEditAdapter extends RecyclerView.Adapter<DevShareEditAdapter.UserViewHolder> {
    public final Context context;

    /**
     * Never reassigned, and getUsers returns this same live list, so a caller that changes it
     * directly must notify the adapter itself.
     */
    public final List<SharedUserInfoExtBean> users = new ArrayList<>();


    public DevShareEditAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * A null argument just leaves the list empty. Entries are added to the adapter's own list, so
     * later adds or removals on the caller's list do not show up here.
     */
    public void replaceUsers(List<SharedUserInfoExtBean> userList) {
        users.clear();
        if (userList != null) {
            users.addAll(userList);
        }
        notifyDataSetChanged();
    }

    public List<SharedUserInfoExtBean> getUsers() {
        return users;
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        final SharedUserInfoExtBean user = users.get(holder.getAdapterPosition());
        holder.phoneView.setText(user.getUsername());
        // Falls back to the username only when the member name is empty.
        String userName = user.getMemberName().isEmpty() ? user.getUsername() : user.getMemberName();
        holder.nameView.setText(userName);

        if (!TextUtils.isEmpty(user.getHeadPic())) {
            holder.avatarView.setImageURI(user.getHeadPic());
        } else {
            holder.avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
        }

        // The tip shows only when shareMode is non-zero and endTime is earlier than
        // TimeUtils.now(). With shareMode 0 it stays hidden whatever endTime holds.
        holder.invalidTipView.setVisibility((user.getShareMode() != 0 && user.getEndTime() < TimeUtils.now()
        ) ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind, so a click reports the user bound now and not
        // one from an earlier use of this recycled row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, user);
                }


            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes12.sharedevice_recycle_item_dev_share_edit, parent, false);

        UserViewHolder holder = new UserViewHolder(view);


        return holder;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView phoneView;
        public final SimpleDraweeView avatarView;
        public final TextView invalidTipView;
        public final View rootView;


        public UserViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(IdRes8.user_name);
            phoneView = itemView.findViewById(IdRes8.tv_phone_number);
            avatarView = itemView.findViewById(IdRes8.iv_head_icon);
            invalidTipView = itemView.findViewById(IdRes8.tv_share_invalid_tip);
            rootView = itemView;


        }
    }

    /**
     * The position must be a valid index. notifyItemRemoved updates just this row instead of
     * rebinding the whole list.
     */
    public void removeUser(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

    public OnItemClickListener itemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoExtBean user);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemLongClickListener {

    }


}
