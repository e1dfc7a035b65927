/*
 * Feeds a list view of mesh devices from its own copy of MeshUiBean items, showing each device's
 * name and an optional rename button. setDevices replaces the copied items and setRenameVisible
 * toggles the button for every row, and both redraw the list. getView then binds each row and
 * sends rename taps to the listener given at construction.
 */
package com.tuya.smart.config.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;

import java.util.ArrayList;

import unnamed.R;
import unnamed.ViewHelper;

public class MeshDeviceAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * Owned copy: setDevices clears and refills it instead of keeping the caller's list, so later
     * changes to the caller's list do not reach the adapter until setDevices is called again.
     */
    private ArrayList<MeshUiBean> deviceList = new ArrayList<>();
    private boolean renameVisible = false;
    private RenameBtnOnClickListener renameListener;

    public MeshDeviceAdapter(Context context, RenameBtnOnClickListener renameListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.renameListener = renameListener;
    }

    /**
     * Clears before adding, so a null list makes addAll throw NullPointerException after the old
     * items are already gone.
     */
    public void setDevices(ArrayList<MeshUiBean> list) {
        deviceList.clear();
        deviceList.addAll(list);
        notifyDataSetChanged();
    }

    public void setRenameVisible(boolean renameVisible) {
        this.renameVisible = renameVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (deviceList == null) {
            return 0;
        }
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        if (deviceList == null) {
            return null;
        }
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bluemesh_list_item_add_mesh_device, parent, false);
        }

        final MeshUiBean bean = deviceList.get(position);

        TextView tv_name = (TextView) ViewHelper.findView(convertView, R.id.tv_device_name);
        ImageView ivBtn = (ImageView) ViewHelper.findView(convertView, R.id.iv_rename_device);

        // A new listener is made on each bind and captures this row's bean, so a recycled view
        // reports the device it now shows, not the one it showed before.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                renameListener.onRenameClick(bean);
            }
        });
        tv_name.setText(bean.getDeviceName());

        // GONE rather than INVISIBLE, so the hidden button takes up no space in the row.
        if (renameVisible) {
            ivBtn.setVisibility(View.VISIBLE);
        } else {
            ivBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface RenameBtnOnClickListener {
        void onRenameClick(MeshUiBean meshUiBean);
    }
}
