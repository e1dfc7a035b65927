/*
 * Shows a RecyclerView list of gateways from GwInfoBean entries, each row with an icon, a name and
 * an activate button. onCreateViewHolder and onBindViewHolder hand off to the typed
 * createItemViewHolder and bindViewHolder, and the cast in onBindViewHolder holds because only
 * GatewayViewHolder is ever created. A caller installs rows with setData and a listener with
 * setOnItemActivateClickListener. The listener then receives the position of the row whose
 * activate icon was tapped.
 */
package com.tuya.smart.deviceconfig.wired.adapter;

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
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class GatewayAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 before setData; afterwards it is the caller's own
     * list object, not a copy.
     */
    protected List<GwInfoBean> gatewayList;
    private Context context;
    private OnItemActivateClickListener listener;

    public GatewayAdapter(Context context) {
        gatewayList = new ArrayList<>();
        this.context = context;
    }

    public GatewayViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params set on the row's XML root are not applied.
        View convertView = LayoutInflater.from(context).inflate(AppResources.layout.config_item_gateway, null);
        return new GatewayViewHolder(convertView);
    }

    public void bindViewHolder(GatewayViewHolder holder, final int position) {
        final GwInfoBean gw = gatewayList.get(position);
        // A null entry returns before any view is touched, leaving the holder as it was.
        if (gw == null) {
            return;
        }
        if (!TextUtils.isEmpty(gw.getIcon())) {
            Uri uri = Uri.parse(gw.getIcon());
            holder.iconImage.setImageURI(uri);
        }
        // A null name falls back to the smart_gateway string, but an empty name is shown as empty.
        holder.nameText.setText(gw.getName() != null ? gw.getName() : context.getString(AppResources.string.smart_gateway));

        // The click handler is attached only if a listener was set before this bind, and it
        // reports the position captured at bind time.
        if (listener != null) {
            holder.activateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemActivate(v, position);
                }
            });
        }
    }

    public void setOnItemActivateClickListener(OnItemActivateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gatewayList.size();
    }

    public void setData(List<GwInfoBean> data) {
        gatewayList = data;
        notifyDataSetChanged();
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public ImageView activateIcon;
        TextView nameText;
        SimpleDraweeView iconImage;

        GatewayViewHolder(View itemView) {
            super(itemView);
            activateIcon = (ImageView) itemView.findViewById(AppResources.id.iv_activate);
            nameText = (TextView) itemView.findViewById(AppResources.id.tv_smart_gateway);
            iconImage = (SimpleDraweeView) itemView.findViewById(AppResources.id.iv_gateway);
        }
    }

    public interface OnItemActivateClickListener {
        void onItemActivate(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GatewayViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
