/*
 * Lists contacts in a RecyclerView and lets exactly one be chosen at a time. checkedStates holds a
 * flag per position and checkedPosition the current choice, or -1 before any choice. Binding shows
 * each contact's avatar and name and sets the check box from checkedStates. Tapping a row moves
 * the selection, refreshes all rows and notifies the listener without passing the position.
 */
package com.calverex.smart.sharedevice.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentSingleChoiceAdapter extends RecyclerView.Adapter<ContentSingleChoiceAdapter.ViewHolder> {
    /**
     * 选中项
     */
    private int checkedPosition = -1;
    /**
     * 各项选中状态
     */
    private boolean[] checkedStates;
    /**
     * item列表
     */
    private List<ShareDevicesContactListResultBean.ContactBean> contacts = new ArrayList<>();
    /**
     * 用于外部监听
     */
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean item = contacts.get(position);
        // The check box does not take taps itself; selection goes through the row's click listener
        // below.
        holder.checkBox.setClickable(false);
        String headPic = item.getHeadPic();
        if (!TextUtils.isEmpty(headPic)) {
            holder.avatarView.setImageURI(headPic);
        } else {
            // Contacts without a picture URL show a local placeholder image.
            holder.avatarView.setActualImageResource(R.drawable.f);
        }
        // Falls back to the username when the member name is empty; getMemberName must not return
        // null here.
        holder.nameView.setText(item.getMemberName().isEmpty() ? item.getUsername() : item.getMemberName());
        // The box is cleared first because recycled holders keep the state of the row they last
        // showed.
        holder.checkBox.setChecked(false, false);
        if (checkedStates[position]) {
            holder.checkBox.setChecked(true, false);
        }
        ViewUtil.setOnClickListener(holder.rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with position 2 selected, tapping position 4 clears flag 2, sets
                // flag 4, redraws every row and records 4. Tapping 2 again returns without change.
                if (checkedStates.length > checkedPosition) {
                    // 点击当前已经选中的，直接返回
                    if (checkedPosition == position || checkedStates.length <= position) {
                        return;
                    }
                    // 取消之前选中项的选中状态
                    if (checkedPosition >= 0) {
                        checkedStates[checkedPosition] = false;
                    }
                    checkedStates[position] = true;
                    // Refreshing all rows lets the old selection's check box be redrawn unchecked
                    // as well as the new one checked.
                    notifyDataSetChanged();
                    checkedPosition = position;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                    new StringBuilder().append("onClick: checkItem=").append(checkedPosition);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.y, parent, false);
        return new ViewHolder(view);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final SimpleDraweeView avatarView;
        private final TextView nameView;
        private final CheckBoxWithAnim checkBox;

        public ViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(R.id.G);
            nameView = view.findViewById(R.id.g1);
            checkBox = view.findViewById(R.id.i);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

}
