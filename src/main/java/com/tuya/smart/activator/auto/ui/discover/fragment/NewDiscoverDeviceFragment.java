/*
 * Abstract base for a device-picker panel. onCreateView inflates the layout and initView binds a
 * horizontal RecyclerView to a DeviceListAdapter. initView also routes the connect and close
 * buttons to onConnectDevices and onCloseDialog, which subclasses implement. Subclasses push scan
 * results through showDeviceList, which refreshes the adapter, may hide the end view and rewrites
 * the title with the item count. initView must run before showDeviceList, because it assigns the
 * adapter, endView and titleView that showDeviceList uses.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

import unnamed.DeviceListAdapter;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.smart.camera.utils.L;
import unnamed.UiIds;
import unnamed.UiLayouts;
import unnamed.UiStrings;

public abstract class NewDiscoverDeviceFragment extends BaseFragment {

    public RecyclerView deviceList;
    public View endView;
    public TextView titleView;
    public DeviceListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UiLayouts.activator_find_blue_dialog, container,false);
        initView(view);
        return view;
    }

    public final void initView(View rootView){
        deviceList = rootView.findViewById(UiIds.rv_blue_list);
        endView = rootView.findViewById(UiIds.view_end);
        ConstraintLayout constraintLayout = rootView.findViewById(UiIds.cl_root);
        titleView = rootView.findViewById(UiIds.tv_title);

        // The root background is chosen once, at inflation time. A later change between landscape
        // and portrait is only picked up when the view is inflated again.
        if (PadUtil.isLandscape()) {
            constraintLayout.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg);
        } else {
            constraintLayout.setBackgroundResource(R.drawable.popup_switch_activator_way_bg);
        }
        adapter = new DeviceListAdapter(getContext());
        deviceList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        deviceList.setAdapter(adapter);
        rootView.findViewById(UiIds.btn_get_connect).setOnClickListener(this::onConnectButtonClick);
        rootView.findViewById(UiIds.img_close).setOnClickListener(this::onCloseButtonClick);
    }
    public abstract void onConnectDevices();

    private void onConnectButtonClick(View view) {
        onConnectDevices();
    }

    public abstract void onCloseDialog();

    private void onCloseButtonClick(View view) {
        onCloseDialog();
    }

    @SuppressLint("StringFormatInvalid")
    public void showDeviceList(List<TyActivatorScanDeviceBean> deviceBeans) {
        L.log("addItemList: " + deviceBeans.toString(),"DiscoverDeviceFragment");
        // An empty list returns early, so the adapter keeps whatever it showed before and the
        // title is not rewritten.
        if (deviceBeans.size() == 0) {
            return;
        }
        //判断页面是否被销毁
        if (!isAdded() || deviceList == null) {
            return;
        }

        // The end view is hidden as soon as either the incoming list or the adapter holds three or
        // more items. For example, two devices keep it visible and a third hides it. Nothing here
        // makes it visible again.
        if (endView.getVisibility() != View.GONE){
            if (deviceBeans.size()>=3||adapter.getItemCount()>=3)
                endView.setVisibility(View.GONE);
        }
        adapter.submitList(deviceBeans);
        adapter.notifyDataSetChanged();
        // The count comes from the adapter after submitList, so the title shows the number
        // actually displayed, for example "3" for three devices.
        setTitleText(String.format(getString(UiStrings.ty_activator_dialog_add_dev),
                adapter.getItemCount()));


    }
    public void setTitleText(String text){
        titleView.setText(text);
    }

    @Override
    public String J0() {
        return "DiscoverDeviceFragment";
    }


}
