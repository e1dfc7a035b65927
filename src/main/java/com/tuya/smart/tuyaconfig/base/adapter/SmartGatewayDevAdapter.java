/*
 * Lists devices with name, icon, room name and offline label. Room names come from a map keyed by
 * device id, which setData supplies together with the device list. setData copies both into the
 * adapter's own list and map and then refreshes, so later changes to the caller's collections are
 * not seen. A tap reports the row's bind-time position to the listener from
 * setOnItemClickListener.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.calverex.smart.utils.FrescoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartGatewayDevAdapter extends RecyclerView.Adapter<SmartGatewayDevAdapter.ConnectedDevHolder> {

    public static final int SMART_GATEWAY = 0;
    public static final int ADD_CHILD_DEV = 1;
    private List<DeviceBean> list = new ArrayList<>();
    private onItemClickListener mListener;
    private Context mContext;
    /**
     * Maps device id to room name. A device with no entry, or an empty name, shows no room text.
     */
    private Map<String, String> mRoomMap = new HashMap<>();

    public SmartGatewayDevAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ConnectedDevHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建新View，并初始化view中的各个参数
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.config_item_smart_gateway, parent, false);
        final ConnectedDevHolder viewHolder = new ConnectedDevHolder(itemLayout);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ConnectedDevHolder holder, final int position) {
        DeviceBean deviceBean = list.get(position);

        //设置name
        holder.name.setText(deviceBean.getName());

        FrescoManager.getInstance().load(deviceBean.getIconUrl(), holder.icon);

        Boolean isOnline = deviceBean.getIsOnline();
        //设置房间信息
        String roomName = mRoomMap.get(deviceBean.getDevId());
        // ll_bottom is shown when the device is offline or has a room name. Offline with no room
        // shows it, online in room Kitchen shows it, and online with no room hides it.
        if (!isOnline || !TextUtils.isEmpty(roomName)) {
            holder.ll_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.ll_bottom.setVisibility(View.GONE);
        }
        // The room label is hidden or shown on every bind, so a recycled holder never keeps an
        // earlier device's room.
        if (TextUtils.isEmpty(roomName)) {
            holder.roomName.setVisibility(View.GONE);
        } else {
            holder.roomName.setVisibility(View.VISIBLE);
            holder.roomName.setText(roomName);
        }

        //设置是否离线信息
        holder.offline.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        // Rows bound with no listener get no handler; the handler reports the position captured at
        // bind time.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeviceItemClick(v, position);
                }
            });
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * roomMap is read with putAll, so callers pass a non-null map, which may be empty. A null
     * newList leaves the adapter empty. Both collections are cleared before refilling, so entries
     * from the previous call are dropped.
     */
    public void setData(List<DeviceBean> newList, Map<String, String> roomMap) {
        mRoomMap.clear();
        mRoomMap.putAll(roomMap);
        list.clear();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ConnectedDevHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView roomName;
        TextView offline;
        ImageView icon;
        /**
         * Its visibility is set in onBindViewHolder from the offline state and the room name.
         */
        LinearLayout ll_bottom;

        public ConnectedDevHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_device_type_icon);
            name = (TextView) itemView.findViewById(R.id.tv_device_type);
            roomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            offline = (TextView) itemView.findViewById(R.id.ty_offline);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        }
    }

    public interface onItemClickListener {
        void onDeviceItemClick(View v, int position);
    }
}
