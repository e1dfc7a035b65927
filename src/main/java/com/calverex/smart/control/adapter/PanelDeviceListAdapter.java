/*
 * Shows a room's panel devices in a RecyclerView, one row per PanelDeviceBean, and reports taps on
 * real devices to an OnItemClickListener. replaceDevices swaps the whole list: it copies the given
 * beans and redraws every row. A list of exactly one bean whose device id is "-1" is drawn as a
 * single row of view type 0 from its own layout, with nothing bound and no click handling. Every
 * other list uses ControlViewHolder, which fills the icon, name and a status line from the bean.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.utils.MultiPanelDeviceDiffCallBack;
import com.calverex.stencil.adapter.IDevListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanelDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDevListAdapter<PanelDeviceBean> {

    public interface OnItemClickListener {
        /** The name the older device picker (DevMultiSmartDevicesActivity) gives onDeviceClick. */
        void onItemClick(PanelDeviceBean item);

        /**
         * Forwards to onItemClick, so an implementer only has to supply onItemClick; the row click
         * handler below calls this method rather than onItemClick directly.
         */
        default void onDeviceClick(PanelDeviceBean mDeviceBean) {
            onItemClick(mDeviceBean);
        }
    }

    /**
     * The adapter's own copy; replaceDevices refills it in place rather than keeping the caller's
     * list.
     */
    private List<PanelDeviceBean> devices = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener itemClickListener;

    /**
     * roomId is only written to the log; the adapter does not filter by room itself.
     */
    public PanelDeviceListAdapter(Context context, long roomId) {
        L.i("PanelDeviceListAdapter", roomId + "");
        mContext = context;
    }

    @Override
    public void replaceDevices(List<PanelDeviceBean> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    public DiffUtil.DiffResult calculateDiff(List<PanelDeviceBean> oldDevices, List<PanelDeviceBean> newDevices) {
        MultiPanelDeviceDiffCallBack diffCallBack = new MultiPanelDeviceDiffCallBack(oldDevices, newDevices);
        return DiffUtil.calculateDiff(diffCallBack);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty-room placeholder: exactly one bean with device id "-1". A "-1" bean
        // inside a longer list still gets type 1 and a normal row.
        if (devices.size() == 1 && "-1".equals(devices.get(0).getDevId())) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured once at bind time and reused by the click handler, so the
        // handler reads whichever bean sits at that index when the row is tapped.
        final int adapterPosition = holder.getAdapterPosition();
        // Placeholder holders of view type 0 are not ControlViewHolder, so they get neither data
        // nor a click listener.
        if (holder instanceof ControlViewHolder) {
            ((ControlViewHolder) holder).bind(devices.get(adapterPosition), adapterPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after binding still
                    // takes effect; a "-1" bean never reaches it.
                    if (itemClickListener == null) return;
                    if (TextUtils.equals(devices.get(adapterPosition).getDevId(), "-1")) return;
                    itemClickListener.onDeviceClick(devices.get(adapterPosition));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.d, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final View view = LayoutInflater.from(mContext).inflate(R.layout.e, parent, false);
        return new ControlViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Inner rather than static, so bind can reach mContext for colours and strings.
     */
    class ControlViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView statusView;
        private RelativeLayout container;

        public ControlViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.C);
            nameView = itemView.findViewById(R.id.b0);
            statusView = itemView.findViewById(R.id.a0);
            container = itemView.findViewById(R.id.u);
        }

        private void bind(PanelDeviceBean item, int position) {
            // The icon URL is set after the default URL, so a non-empty icon URL wins and the
            // default shows only when the icon URL is empty. When neither is set, the image is
            // cleared.
            if (!TextUtils.isEmpty(item.getDefaultUrl())) {
                iconView.setImageURI(item.getDefaultUrl());
            } else if (TextUtils.isEmpty(item.getIconUrl())) {
                iconView.setImageURI((String) null);
            }
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                iconView.setImageURI(item.getIconUrl());
            }
            nameView.setText(item.getName());

            // Types 1 and 2 both show the status line with colour b and differ only in its text;
            // any other type hides it and uses colour a, which also resets recycled rows.
            if (item.type == 1) {
                statusView.setVisibility(View.VISIBLE);
                nameView.setTextColor(mContext.getResources().getColor(R.color.b));
                statusView.setText(mContext.getResources().getString(R.string.n));
            } else if (item.type == 2) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.b));
                statusView.setText(mContext.getResources().getString(R.string.u));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
                nameView.setTextColor(mContext.getResources().getColor(R.color.a));
            }
        }
    }
}
