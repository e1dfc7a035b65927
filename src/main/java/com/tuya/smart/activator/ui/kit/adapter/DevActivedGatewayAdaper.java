/*
 * RecyclerView adapter for a gateway list. Each row shows an icon, a name, an optional room and
 * either an offline status or a choose mark. Online rows show a checked or unchecked background
 * from isChecked and pass clicks with their position to the OnItemClickListener. Offline rows show
 * the status text and take no clicks. Every bind sets each view's state in both branches, so
 * recycled holders carry nothing over. replaceData changes the backing list in place without
 * telling RecyclerView.
 */
package com.tuya.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class DevActivedGatewayAdaper extends RecyclerView.Adapter<DevActivedGatewayAdaper.ViewHolder2> {


    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one instance.
     */
    public List<DeviceGatewayBean> deviceList = new ArrayList<>();
    public OnItemClickListener itemClickListener = null;

    public DevActivedGatewayAdaper(Context context, List<DeviceGatewayBean> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }


    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.config_recycler_actived_gateway_list, parent, false);
        ViewHolder2 viewHolder2 = new ViewHolder2(view);
        return viewHolder2;
    }


    /**
     * Refills the shared list in place, so the caller's original list is emptied too. Passing that
     * same list empties it and adds nothing back. No notify call is made here, so the caller must
     * refresh the RecyclerView afterwards.
     */
    synchronized public void replaceData(List<DeviceGatewayBean> beans) {
        deviceList.clear();
        if (beans != null){
            deviceList.addAll(beans);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        final DeviceGatewayBean bean = deviceList.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if(bean == null){
            return;
        }
        // An empty icon clears the previous image on a recycled holder.
        if (!TextUtils.isEmpty(bean.getDevIcon())){
            Uri uri = Uri.parse(bean.getDevIcon());
            holder.gatewayIcon.setImageURI(uri);
        } else {
            holder.gatewayIcon.setImageURI((Uri) null);
        }
        if(TextUtils.isEmpty(bean.getRoomName())){
            holder.gatewayName.setText(bean.getDevName());
            // The room view is hidden here and made visible again in the other branch.
            holder.gatewayRoom.setVisibility(View.GONE);
        }else {
            holder.gatewayName.setText(bean.getDevName());
            holder.gatewayRoom.setText(bean.getRoomName());
            holder.gatewayRoom.setVisibility(View.VISIBLE);
        }

        // The choose mark is shown only for online gateways; its background reflects isChecked.
        if (bean.isOnline()){
            holder.gatewayStatus.setVisibility(View.GONE);
            holder.chooseIcon.setVisibility(View.VISIBLE);
            if (bean.isChecked()){
                holder.chooseIcon.setBackgroundResource(com.calverex.smart.activator.ui.kit.R.drawable.config_scan_to_add_select_shape);
            }else {
                holder.chooseIcon.setBackgroundResource(com.calverex.smart.activator.ui.kit.R.drawable.config_scan_to_add_unselect_shape);
            }
            // Offline rows clear the listener, so a recycled holder does not keep one from an
            // earlier online row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // The listener field is read when the click happens, so a later
                    // setOnItemClickListener still takes effect. The position passed is the one
                    // captured at bind time.
                    itemClickListener.onItemClick(view,position);
                }
            });
        }else {
            holder.chooseIcon.setVisibility(View.GONE);
            holder.gatewayStatus.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Looks up its five views once per holder, so binds do no view searches.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {

        public final TextView gatewayName;
        public final TextView gatewayRoom;
        public final TextView gatewayStatus;
        public final ImageView chooseIcon;
        public final SimpleDraweeView gatewayIcon;


        public ViewHolder2(View itemView) {
            super(itemView);
            gatewayName = itemView.findViewById(R.id.tv_gateway_name);
            gatewayRoom= itemView.findViewById(R.id.tv_gateway_room);
            gatewayStatus= itemView.findViewById(R.id.tv_gateway_status);
            chooseIcon= itemView.findViewById(R.id.iv_device_gateway_choose_icon);
            gatewayIcon= itemView.findViewById(R.id.iv_gateway_icon);
        }
    }



    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Only online rows call the listener, so it never gets positions of offline gateways.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
