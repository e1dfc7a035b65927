/*
 * Shows a list of camera locks, each row with its name and an icon that reflects its lock state,
 * and reports taps by position. The constructor stores the caller's list reference itself and
 * makes no copy. Any change the caller later makes to that list shows up once the adapter is
 * notified. The view holder reads the outer lockItems when binding.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraLockAdapter extends RecyclerView.Adapter<CameraLockAdapter.CameraLockViewHolder> {

    /**
     * Package-private field, read directly by the inner view holder; it must be non-null because
     * getItemCount calls size on it.
     */
    List<CameraLockBean> lockItems;
    private OnItemClick itemClickListener;

    public CameraLockAdapter(List<CameraLockBean> lockList, OnItemClick listener) {
        lockItems = lockList;
        itemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        return lockItems.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CameraLockViewHolder holder, final int position) {
        // The holder is filled from lockItems at the same index that is later reported on a tap.
        holder.bind(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Reports the position captured when this row was bound; the listener has to look
                // the bean up in its own list.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public CameraLockViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes4.recycle_item_camera_lock, parent, false);
        CameraLockViewHolder viewHolder = new CameraLockViewHolder(view);
        return viewHolder;
    }

    class CameraLockViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;

        public CameraLockViewHolder(@NotNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(IdRes2.camera_lock_item_ig);
            nameView = itemView.findViewById(IdRes2.camera_lock_item_tv);
        }

        void bind(int position) {
            CameraLockBean cameraLockBean = lockItems.get(position);
            nameView.setText(cameraLockBean.getName());
            // isUnLock true selects camera_unlock and false selects camera_lock, set as the
            // background rather than the image source.
            iconView.setBackgroundResource(cameraLockBean.isUnLock() ? R.drawable.camera_unlock : R.drawable.camera_lock);
        }
    }

    public interface OnItemClick {
        /**
         * Receives the bound row's index in the list given to the constructor.
         */
        void onItemClick(int postion);
    }
}
