package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;

/**
 * Lists users who shared with this account, showing the remark name if set, else the user name.
 */
public class SharedReceivedListAdapter extends RecyclerView.Adapter<SharedReceivedListAdapter.ReceivedUserViewHolder> {
    public final Context context;

    public ArrayList<SharedUserInfoBean> users = new ArrayList<SharedUserInfoBean>();
    public OnItemClickListener itemClickListener;

    public SharedReceivedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument empties the list; the view is refreshed here.
     */
    public void setUsers(List<SharedUserInfoBean> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SharedUserInfoBean> getUsers(){
        return users;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(ReceivedUserViewHolder holder, int position) {
        final SharedUserInfoBean user = users.get(position);
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            holder.name.setText(user.getRemarkName());
        } else {
            holder.name.setText(user.getUserName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    // The listener is optional; clicks are tracked even without one.
                    itemClickListener.onItemClick(v, user);
                }
            }
        });
    }

    @Override
    public ReceivedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes12.sharedevice_shared_sent_item, parent, false);
        return new ReceivedUserViewHolder(itemView);
    }

    public static class ReceivedUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ReceivedUserViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(IdRes8.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, SharedUserInfoBean user);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
