/*
 * Shows users in a RecyclerView with the remark name, or the user name when the remark is empty,
 * and reports row taps with the tapped user. setData copies the given users into the adapter's own
 * list and redraws every row. getData returns that same live list, so changes made through it
 * appear only after the next notify.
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

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

public class SharedReceivedListAdapter extends RecyclerView.Adapter<SharedReceivedListAdapter.SharedReceiveViewHolder> {

    private final Context context;
    /**
     * Created once and only ever cleared and refilled, so the reference returned by getData stays
     * the same across setData calls.
     */
    private ArrayList<SharedUserInfoBean> users = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public SharedReceivedListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SharedUserInfoBean> users) {
        // A null argument leaves the list empty; notifyDataSetChanged redraws every row because
        // individual changes are not tracked.
        this.users.clear();
        if (users != null)
            this.users.addAll(users);
        notifyDataSetChanged();
    }

    public List<SharedUserInfoBean> getData() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SharedReceiveViewHolder holder, int position) {
        final SharedUserInfoBean user = users.get(position);
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            holder.nameView.setText(user.getRemarkName());
        } else {
            holder.nameView.setText(user.getUserName());
        }
        // The user is captured on each bind, so a reused holder's listener reports the user it
        // currently shows. Taps before a listener is set are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, user);
            }
        });
    }

    @NonNull
    @Override
    public SharedReceiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.I, parent, false);
        return new SharedReceiveViewHolder(view);

    }

    static class SharedReceiveViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        public SharedReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.Y);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoBean user);
    }
}
