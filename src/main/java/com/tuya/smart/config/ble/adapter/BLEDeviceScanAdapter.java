/*
 * Turns BLE scan results into rows of a RecyclerView list and fetches a product name and icon for
 * each row. Results enter through updateData2, addDataAndNotify or addData. Devices of the two
 * together config types are folded into one group row per type, and every other result becomes its
 * own row at the top. Product details are requested when a row's id has no cached entry and are
 * stored in productInfoMap. When a reply arrives, the row bean is patched and the list redrawn.
 * DeviceViewHolder reads the same cache to build group titles and forwards add-button clicks to
 * the registered OnDeviceItemClick.
 */
package com.tuya.smart.config.ble.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.config.ble.bean.ConfigProductInfoBean;
import com.tuya.smart.config.ble.bean.ScanDevItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.cii;
import unnamed.cir;

public class BLEDeviceScanAdapter extends RecyclerView.Adapter<BLEDeviceScanAdapter.DeviceViewHolder> {

    /**
     * Receives add-button clicks; while it is null, clicks are tracked but otherwise ignored.
     */
    private OnDeviceItemClick itemClickListener;
    private LayoutInflater inflater;
    /**
     * Rows in display order: group rows are appended, while single rows are inserted at index 0,
     * so the newest single device is shown first.
     */
    private List<ScanDevItemBean> deviceItems;
    private Context context;
    /**
     * Product details keyed by row id, not product id, and filled only by successful replies with
     * a non-empty name; a row whose request failed is requested again the next time it is added.
     */
    private Map<String, ConfigProductInfoBean> productInfoMap = new HashMap<>();
    private cir configHelper;

    // Single-config devices that are already bound cannot be added again
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            if (itemClickListener != null) {
                ScanDevItemBean item = (ScanDevItemBean) view.getTag();
                // Example: a single-type item with isBind true fails both tests and is dropped,
                // while a together-type item passes the first test whatever its bind state.
                if (!BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(item.getConfigType())
                        || !item.isBind()) {
                    itemClickListener.onItemClick(item.getConfigType(), item.getScanDevBeanList(), item);
                }
            }
        }
    };

    public BLEDeviceScanAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.deviceItems = new ArrayList<>();
        this.context = context;
        configHelper = new cir();
    }

    public void setOnDeviceItemClickListener(OnDeviceItemClick clickListener){
        this.itemClickListener = clickListener;
    }

    /**
     * Rebuilds from scratch: clearing first recreates the group rows, so each group's member list
     * holds only the devices passed in this call.
     */
    public void updateData2(List<ScanDeviceBean> deviceBeans) {
        L.d("scan:Adapter", "updateData() called with: list = [" + deviceBeans.size() + "]");
        deviceItems.clear();
        for (ScanDeviceBean bean : deviceBeans) {
            addData(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, since addData may insert at index 0 and shift all positions.
     */
    public void addDataAndNotify(ScanDeviceBean deviceBean){
        addData(deviceBean);
        notifyDataSetChanged();
    }

    /**
     * Synchronized so concurrent scan callbacks cannot interleave list edits; notifying the view
     * is left to the caller.
     */
    public synchronized void addData(ScanDeviceBean scanDeviceBean){
        ScanDevItemBean item = null;
        L.i("scan:Adapter", "addData scanDeviceBea = " + scanDeviceBean);
        // Both together types are grouped: the first result of a type creates the group row, and
        // later ones only join its member list.
        if (BleConfigType.CONFIG_TYPE_TOGETHER.getType().equals(scanDeviceBean.getConfigType())
                || BleConfigType.CONFIG_TYPE_SIG_TOGETHER.getType().equals(scanDeviceBean.getConfigType())) {
            ScanDevItemBean meshDevbean = null;
            String configType = scanDeviceBean.getConfigType();
            // Linear search by config type; there is at most one group row per type, because a new
            // one is added only when this search finds none.
            for (ScanDevItemBean bean : deviceItems) {
                if (TextUtils.equals(configType, bean.getConfigType())) {
                    meshDevbean = bean;
                    break;
                }
            }
            if (meshDevbean == null) {
                meshDevbean = new ScanDevItemBean(scanDeviceBean.getName(), scanDeviceBean.getConfigType(), scanDeviceBean.getId(),scanDeviceBean.getProductId());
                meshDevbean.setBind(scanDeviceBean.getIsbind());

                // An empty product id skips both the cache and the request, so the row keeps the
                // scanned name.
                if (!TextUtils.isEmpty(meshDevbean.getProductId())) {
                    if (productInfoMap.containsKey(meshDevbean.getId())) {
                        ConfigProductInfoBean bean = productInfoMap.get(meshDevbean.getId());
                        if (bean != null) {
                            meshDevbean.setName(bean.getName());
                            meshDevbean.setIconUrl(bean.getIcon());
                        }
                    } else {
                        // Plain together groups send an empty uuid and mac, so their lookup rests
                        // on the product id alone; SIG groups also send the uuid and mac of the
                        // device that created the group.
                        if(BleConfigType.CONFIG_TYPE_TOGETHER.getType().equals(scanDeviceBean.getConfigType())){
                            requestProductInfo(scanDeviceBean.getProductId(),"", "",meshDevbean);
                        }else {
                            requestProductInfo(scanDeviceBean.getProductId(), scanDeviceBean.getUuid(), scanDeviceBean.getMac(), meshDevbean);
                        }

                    }
                }
                deviceItems.add(meshDevbean);
            }
            // Dedup by device id: a device reported again in a later scan does not join the group
            // twice, which keeps the member count in the title right.
            if (!containsDevice(meshDevbean, scanDeviceBean)) {
                meshDevbean.addScanDevBean(scanDeviceBean);
            }
        } else {
            // Non-grouped results are not deduplicated, so the same device added twice gives two
            // rows.
            item = new ScanDevItemBean(scanDeviceBean.getName(), scanDeviceBean.getConfigType(), scanDeviceBean.getId(),scanDeviceBean.getProductId());
            item.setBind(scanDeviceBean.getIsbind());
            item.addScanDevBean(scanDeviceBean);

            // Unlike the group branch, this checks the id rather than the product id before
            // looking up details.
            if (!TextUtils.isEmpty(item.getId())) {
                if (productInfoMap.containsKey(item.getId())) {
                    ConfigProductInfoBean bean = productInfoMap.get(item.getId());
                    if (bean != null) {
                        item.setName(bean.getName());
                        item.setIconUrl(bean.getIcon());
                    }
                } else {
                    requestProductInfo(scanDeviceBean.getProductId(), scanDeviceBean.getUuid(), scanDeviceBean.getMac(), item);
                }
            }
            deviceItems.add(0,item);
        }
    }


    /**
     * Compares with TextUtils.equals, so two members with null ids count as the same device.
     */
    private boolean containsDevice(ScanDevItemBean meshDevbean, ScanDeviceBean scanDeviceBean) {
        for (ScanDeviceBean bean : meshDevbean.getScanDevBeanList()) {
            if (TextUtils.equals(bean.getId(), scanDeviceBean.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The item is captured so the reply patches the exact row bean it was issued for, even if the
     * list has since been rebuilt.
     */
    private void requestProductInfo(String productId, String productUuid, String MacAddress, final ScanDevItemBean item) {
        configHelper.a(productId, productUuid, MacAddress , new Business.ResultListener<ConfigProductInfoBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ConfigProductInfoBean s, String s2) {
                L.d("scan:Adapter", "onFailure() called with: businessResponse = [" + businessResponse.getErrorMsg() + "], s = [" + s + "], s2 = [" + s2 + "]");
                if (businessResponse.getErrorCode().equals("APP_RELEVANCE_PRODUCT_NOT_EXIST")) {
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ConfigProductInfoBean s, String s2) {
                // Replies with null details or an empty name are dropped, leaving the scanned name
                // and no cache entry.
                if(s != null && !TextUtils.isEmpty(s.getName())) {
                    productInfoMap.put(item.getId(), s);
                    item.setName(s.getName());
                    item.setIconUrl(s.getIcon());
                    // Full redraw, because the row's position is not tracked and may have shifted
                    // since the request.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the live list, so edits by the caller change the adapter's rows without any
     * notification.
     */
    public List<ScanDevItemBean> getDeviceItems() {
        return deviceItems;
    }

    public BLEDeviceScanAdapter.DeviceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        DeviceViewHolder dvh = new DeviceViewHolder(inflater.inflate(cii.e.bleconfig_recycle_item_ble_scan,
                parent,
                false));
        return dvh;
    }

    public void bindDeviceItem(BLEDeviceScanAdapter.DeviceViewHolder holder, int position) {
        holder.bind(deviceItems.get(position));
    }

    /**
     * Partial rebind: only the first payload is read, and it must be a Bundle whose
     * key_device_name string becomes the title; the icon and button are left as they are.
     */
    public void bindDeviceItem(DeviceViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            bindDeviceItem(holder, position);
            return;
        }
        Bundle bundle = (Bundle) payloads.get(0);
        holder.setTitle(bundle.getString("key_device_name"));
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        bindDeviceItem(holder, position);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position, List<Object> payloads) {
        bindDeviceItem(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return deviceItems.size();
    }

    public interface OnDeviceItemClick {
        void onItemClick(String configType, List<ScanDeviceBean> groupDeviceList, ScanDevItemBean item);
    }

    /**
     * Non-static inner class, so it can reach the adapter's clickListener, productInfoMap and
     * context.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView addButton;
        SimpleDraweeView iconView;
        ScanDevItemBean device;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(cii.d.tv_title);
            addButton = (ImageView) itemView.findViewById(cii.d.iv_ble_add);
            iconView = (SimpleDraweeView) itemView.findViewById(cii.d.iv_device_icon);
            // One shared listener serves all rows; each row's item reaches it through the button
            // tag set in bind.
            addButton.setOnClickListener(clickListener);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }

        public void bind(final ScanDevItemBean modelItem) {
            if (modelItem == null) {
                return;
            }

            itemView.setTag(modelItem);

            device = modelItem;
            String name = modelItem.getName();
            // Empty names and the literal strings NULL and null fall back to New Device.
            if (TextUtils.isEmpty(name) || TextUtils.equals("NULL", name) || TextUtils.equals("null", name)) {
                name = "New Device";
            }

            // Group rows get a counted title: with a cached product name, three members give the
            // known-mesh text filled with that name and 3; without one, the unknown-mesh text gets
            // just the count.
            if (!TextUtils.isEmpty(modelItem.getProductId())) {
                if (device != null &&
                        (BleConfigType.CONFIG_TYPE_TOGETHER.getType().equals(device.getConfigType())
                                || BleConfigType.CONFIG_TYPE_SIG_TOGETHER.getType().equals(device.getConfigType()))) {
                    String deviceName = "";
                    if (productInfoMap.containsKey(modelItem.getId())) {
                        ConfigProductInfoBean bean = productInfoMap.get(modelItem.getId());
                        if (bean != null) {
                            deviceName = bean.getName();
                        }
                    }
                    if (!TextUtils.isEmpty(deviceName)) {
                        name = String.format(context.getString(cii.f.bleconfig_scan_know_mesh_tip_android), deviceName, String.valueOf(device.getScanDevBeanList().size()));
                    } else {
                        name = String.format(context.getString(cii.f.bleconfig_scan_unknow_mesh_tip), device.getScanDevBeanList().size());
                    }
                }
            }
            L.i("ble_config", "uuid =" + modelItem.getId() + ",pid = " + modelItem.getProductId() + ", name = " + name + ",url = " + modelItem.getIconUrl());
            setTitle(name);
            addButton.setTag(modelItem);
            if (TextUtils.isEmpty(modelItem.getIconUrl())) {
                iconView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + cii.c.bleconfig_popup_default_ble_icon));
            } else {
                iconView.setImageURI(Uri.parse(modelItem.getIconUrl()));
            }

            // Mirrors the click rule: bound single devices show the unselected background, and all
            // other rows show the selected one.
            if (BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(modelItem.getConfigType())
                    && modelItem.isBind()) {
                addButton.setBackgroundResource(cii.c.config_scan_to_add_unselect_shape);
            } else {
                addButton.setBackgroundResource(cii.c.config_scan_to_add_select_shape);
            }
        }
    }
}
