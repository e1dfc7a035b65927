/*
 * Adapter shared by both remote unlock screens for DoorLockBean lists. It keeps its own list,
 * which setLockItems refills by copying entries, and the caller calls notifyDataSetChanged
 * afterwards. Each row looks up the device by lock id in the home data cache to get its icon URL
 * and shows the custom name, or the plain name if there is no custom name. Taps are passed to the
 * optional OnItemClickListener with the row's bean.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class DoorbellRemoteUnlockBindAdapter extends RecyclerView.Adapter<DoorbellRemoteUnlockBindAdapter.LockViewHolder> {

    private Context context;
    /**
     * Created once in the constructor and never replaced; setLockItems changes only its contents,
     * so the caller's list is not kept.
     */
    private List<DoorLockBean> lockItems;
    private OnItemClickListener itemClickListener;

    public DoorbellRemoteUnlockBindAdapter(Context context) {
        this.context = context;
        lockItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(LockViewHolder holder, int position) {
        holder.bind(lockItems.get(position));
    }

    @Override
    public int getItemCount() {
        return lockItems.size();
    }

    @Override
    public LockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LockViewHolder(LayoutInflater.from(context).inflate(LayoutRes4.camera_activity_doorbell_remote_lock_list_item, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Clears before adding, so a null argument leaves an empty list rather than the old entries.
     */
    public void setLockItems(List<DoorLockBean> items) {
        lockItems.clear();
        if (items != null) {
            lockItems.addAll(items);
        }
    }

    class LockViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;

        public LockViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(IdRes2.door_lock_iv);
            nameView = itemView.findViewById(IdRes2.door_lock_tv);
        }

        void bind(DoorLockBean lockBean) {
            // For a null bean the row keeps whatever a recycled holder showed before.
            if (lockBean == null) {
                return;
            }
            String id = lockBean.getId();
            // The lock id doubles as the device id for the cached device lookup.
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(id);
            // Without a cached device or icon URL the image is cleared, so a recycled row shows no
            // earlier icon.
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                iconView.setImageURI(deviceBean.getIconUrl());
            } else {
                iconView.setImageURI((String) null);
            }
            // The custom name wins unless it is null or empty, in which case the plain name is
            // used.
            String name = TextUtils.isEmpty(lockBean.getCustomName())?lockBean.getName(): lockBean.getCustomName();
            nameView.setText(name);

            // A fresh listener is set on every bind so the tap reports this row's current bean,
            // not one from an earlier recycled use.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // With no listener set, taps are ignored; the unlock screen sets none, while
                    // the bind screen sets one.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(lockBean);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DoorLockBean lockItem);
    }
}
