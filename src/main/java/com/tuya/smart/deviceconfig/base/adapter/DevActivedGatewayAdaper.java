/*
 * Renders gateway rows for a RecyclerView from a list of DeviceGatewayBean. Each row shows the
 * icon and name, plus the room name on a second line when there is one. Online rows show a
 * selection icon that reflects isChecked and report taps with their position to the
 * OnItemClickListener. Offline rows show a status text instead and ignore taps. Callers swap the
 * data with updateData and must then notify the adapter themselves.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class DevActivedGatewayAdaper extends RecyclerView.Adapter {

    /**
     * Holds the caller's list from the constructor; updateData rewrites it in place rather than
     * replacing the reference.
     */
    private List<DeviceGatewayBean> gatewayBeans;
    private Context context;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(55997);
        // The cast holds because createItemHolder is the only holder factory and there is a single
        // view type.
        bindItem((GatewayViewHolder) holder, position);
        AppMethodBeat.o(55997);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(55998);
        GatewayViewHolder holder = createItemHolder(parent, viewType);
        AppMethodBeat.o(55998);
        return holder;
    }

    public DevActivedGatewayAdaper(Context context, List<DeviceGatewayBean> devBeanList) {
        AppMethodBeat.i(55992);
        gatewayBeans = new ArrayList<>();
        itemClickListener = null;
        this.context = context;
        // Keeps a reference to the caller's list, replacing the empty ArrayList made above; that
        // list must therefore allow clear and addAll.
        gatewayBeans = devBeanList;
        AppMethodBeat.o(55992);
    }


    public GatewayViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(55993);
        // Inflated against parent for layout params but not attached; RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.config_recycler_actived_gateway_list, parent, false);
        GatewayViewHolder holder = new GatewayViewHolder(view);
        AppMethodBeat.o(55993);
        return holder;
    }

    public void bindItem(final GatewayViewHolder holder, final int position) {
        AppMethodBeat.i(55994);
        // position comes from RecyclerView and is below getItemCount, so the lookup is in range; a
        // null entry leaves the holder as it was last bound.
        final DeviceGatewayBean bean = gatewayBeans.get(position);
        if (bean == null) {
            AppMethodBeat.o(55994);
            return;
        }
        // Clearing the image for an empty icon keeps a recycled holder from showing the previous
        // row's icon.
        if (!TextUtils.isEmpty(bean.getDevIcon())) {
            Uri uri = Uri.parse(bean.getDevIcon());
            holder.gatewayIcon.setImageURI(uri);
        } else {
            holder.gatewayIcon.setImageURI((Uri) null);
        }

        // The room line is hidden when there is no room name and made visible again in the else
        // branch, so a recycled holder shows the room of its new row.
        if (TextUtils.isEmpty(bean.getRoomName())) {
            //一行显示 无房间名称
            holder.nameView.setText(bean.getDevName());
            holder.roomView.setVisibility(View.GONE);
        } else {
            //两行显示 有房间名称
            holder.nameView.setText(bean.getDevName());
            holder.roomView.setText(bean.getRoomName());
            holder.roomView.setVisibility(View.VISIBLE);
        }

        // The selection icon is shown only for online rows. Its drawable follows isChecked, so a
        // rebind after onItemSelected shows the new selection.
        if (bean.isOnline()) {
            holder.statusView.setVisibility(View.GONE);
            holder.chooseIcon.setVisibility(View.VISIBLE);

            if (bean.isChecked()) {
                holder.chooseIcon.setBackgroundResource(R.drawable.config_gateway_selected);
            } else {
                holder.chooseIcon.setBackgroundResource(R.drawable.config_gateway_normal);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(55990);
                    ViewTrackerAgent.onClick(v);
                    // The listener must be set with setOnItemClickListener before an online row is
                    // tapped. The position passed is the one captured at bind time.
                    itemClickListener.onItemClick(v, position);
                    AppMethodBeat.o(55990);
                }
            });
        } else {
            // Offline rows clear any click listener left from an earlier online binding of the
            // same holder.
            holder.chooseIcon.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        }
        AppMethodBeat.o(55994);
    }

    /**
     * Copies into the held list; a null list just empties it.
     */
    public synchronized void updateData(List<DeviceGatewayBean> list) {
        AppMethodBeat.i(55995);
        gatewayBeans.clear();
        if (list != null) {
            gatewayBeans.addAll(list);
        }
        AppMethodBeat.o(55995);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(55996);
        int size = gatewayBeans.size();
        AppMethodBeat.o(55996);
        return size;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views once per inflated layout, so binding does no findViewById lookups.
     */
    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView roomView;
        final TextView statusView;
        final ImageView chooseIcon;
        final SimpleDraweeView gatewayIcon;

        GatewayViewHolder(View view) {
            super(view);
            AppMethodBeat.i(55991);
            nameView = view.findViewById(R.id.tv_gateway_name);
            roomView = view.findViewById(R.id.tv_gateway_room);
            statusView = view.findViewById(R.id.tv_gateway_status);
            chooseIcon = view.findViewById(R.id.iv_device_gateway_choose_icon);
            gatewayIcon = view.findViewById(R.id.iv_gateway_icon);
            AppMethodBeat.o(55991);
        }
    }

}
