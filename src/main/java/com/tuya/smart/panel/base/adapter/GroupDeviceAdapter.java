/*
 * Shows a list of group devices as rows with an icon, a name and a selected or unselected dot. The
 * base adapter turns each row view into a DeviceViewHolder through view2Holder, then calls
 * bindView, which passes the row's GroupDeviceBean to the holder's bindData.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.base.BaseListArrayAdapter;
import com.tuya.smart.panel.R;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.syteno.stencil.global.FrescoManager;

import java.util.List;

import unnamed.BaseViewHolder;

public class GroupDeviceAdapter extends BaseListArrayAdapter<GroupDeviceBean> {
    private static final String TAG = "GroupDeviceAdapter";


    public GroupDeviceAdapter(Context context, int resource, List<GroupDeviceBean> objects) {
        super(context, resource, objects);
    }

    @Override
    protected BaseViewHolder view2Holder(View convertView) {
        return new DeviceViewHolder(convertView);
    }


    @Override
    protected void bindView(BaseViewHolder holder, GroupDeviceBean object) {
        holder.bindData(object);
    }


    /**
     * Looks up its three child views once, when the row view is created, so rebinding a recycled
     * row reuses them.
     */
    public class DeviceViewHolder extends BaseViewHolder<GroupDeviceBean> {
        public ImageView dotView;
        public ImageView iconView;
        public TextView nameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);

            dotView = (ImageView) itemView.findViewById(R.id.iv_device_list_dot);
            iconView = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_device);

        }


        /**
         * Every item must have a non-null getDeviceBean(), since it is read without a check for
         * the icon URL, the name and nothing else.
         */
        @Override
        public void bindData(GroupDeviceBean groupDeviceBean) {
            // fall back to the default icon when the device has no icon URL
            if (groupDeviceBean.getDeviceBean().getIconUrl() != null && !groupDeviceBean.getDeviceBean().getIconUrl().isEmpty()) {
                FrescoManager.getInstance().load(groupDeviceBean.getDeviceBean().getIconUrl(), iconView);
            }else {
                // A null or empty URL, for example "", takes this branch and shows the bundled
                // device icon.
                FrescoManager.getInstance().load(R.drawable.panel_device_icon, iconView);
            }
            nameView.setText(groupDeviceBean.getDeviceBean().getName());
            // bindData is the only place the dot is set, so the row must be bound again after an
            // item's checked flag changes.
            dotView.setImageResource(groupDeviceBean.isChecked() ? R.drawable.panel_group_selected : R.drawable.panel_group_un_select);
        }

    }
}
