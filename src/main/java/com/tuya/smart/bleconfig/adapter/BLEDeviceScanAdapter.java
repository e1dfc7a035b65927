/*
 * Shows BLE scan results as RecyclerView rows, one row per device, except that every result whose
 * config type is "config_type_together" is merged into one shared row. Results come in through
 * updateData and addData, which wrap each ScanDeviceBean in a ScanDevItemBean. When a product id
 * is present, the row title comes from the productNameList cache, or from an asynchronous
 * BleConfigBusiness lookup that fills the cache and refreshes the list. The view holder formats
 * the title and styles the add button. A tap on that button hands the row's config type and
 * grouped beans to the registered OnDeviceItemClick.
 */
package com.tuya.smart.bleconfig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.config.ble.bean.ScanDevItemBean;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BleConfigBusiness;

public class BLEDeviceScanAdapter extends RecyclerView.Adapter<BLEDeviceScanAdapter.DeviceViewHolder> {
    private static final String TAG = "BLEDeviceScanAdapter";
    private LayoutInflater mLayoutInflater;
    private List<ScanDevItemBean> mData;
    private Context mContext;
    /**
     * Receives the tapped row's config type and every bean grouped under it, so a merged row can
     * pass several devices at once.
     */
    public interface OnDeviceItemClick {
        void onItemClick(String configType, List<ScanDeviceBean> scanDevBeanList);
    }

    private OnDeviceItemClick mOnDeviceItemClick;
    /**
     * Cache from product id to product name, filled only by successful lookups in getProductName;
     * it is read both when rows are built and when merged-row titles are formatted.
     */
    private Map<String,String> productNameList = new HashMap<>();
    BleConfigBusiness bleConfigBusionss = new BleConfigBusiness();

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick) {
        mOnDeviceItemClick = onDeviceItemClick;
    }

    public BLEDeviceScanAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mContext = context;
         bleConfigBusionss = new BleConfigBusiness();
    }

    /**
     * Clears all rows before re-adding each bean, so the merged row is rebuilt from scratch; the
     * list is refreshed once at the end, not per bean.
     */
    public void updateData(List<ScanDeviceBean> scanDeviceBeanList) {
        mData.clear();
        for (ScanDeviceBean scanDeviceBean : scanDeviceBeanList) {
            addData(scanDeviceBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows without clearing them, then refreshes the whole list.
     */
    public void updateData(ScanDeviceBean scanDeviceBean) {
        addData(scanDeviceBean);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter itself, so a caller must refresh afterwards, as both updateData
     * overloads do. A together bean joins the first existing together row, and a new one is
     * created only when none is found, so at most one such row exists. Any other bean gets its own
     * new row.
     */
    public void addData(ScanDeviceBean scanDeviceBean) {
        // The constant is compared first, so a null config type is handled without error and
        // treated as a separate-row device.
        if ("config_type_together".equals(scanDeviceBean.getConfigType())) {
            ScanDevItemBean scanDevItemBean = null;
            for (ScanDevItemBean item : mData) {
                if ("config_type_together".equals(item.getConfigType())) {
                    scanDevItemBean = item;
                    break;
                }
            }
           // devices configured together share a single list item
            if (scanDevItemBean == null) {
                // The merged row takes its initial name, id and bind state from whichever bean
                // creates it; a product-name lookup happens only at this moment, not for later
                // beans.
                scanDevItemBean = new ScanDevItemBean(
                        scanDeviceBean.getName(),
                         scanDeviceBean.getConfigType(),
                        scanDeviceBean.getId()
                );
                scanDevItemBean.setBind(scanDeviceBean.getIsbind());
                if (!TextUtils.isEmpty(scanDeviceBean.getProductId())){
                    String mProductId = scanDeviceBean.getProductId();
                    scanDevItemBean.setProductId(mProductId);
                    if (productNameList.containsKey(mProductId)) {
                        scanDevItemBean.setName(productNameList.get(mProductId));
                    } else {
                        getProductName(mProductId,scanDevItemBean);
                    }

                }

                mData.add(scanDevItemBean);
            }

            // Runs for the creating bean too, so the grouped list size equals the number of
            // together devices, which the title later shows.
            scanDevItemBean.addScanDevBean(scanDeviceBean);

        } else {
            ScanDevItemBean scanDevItemBean = new ScanDevItemBean(
                    scanDeviceBean.getName(),
                     scanDeviceBean.getConfigType() ,
                    scanDeviceBean.getId()
            );
            scanDevItemBean.setBind(scanDeviceBean.getIsbind());
            scanDevItemBean.addScanDevBean(scanDeviceBean);
            if (!TextUtils.isEmpty(scanDeviceBean.getProductId())){
                String productId = scanDeviceBean.getProductId();
                scanDevItemBean.setProductId(productId);
                if (productNameList.containsKey(productId)) {
                    scanDevItemBean.setName(productNameList.get(productId));

                } else {

                    getProductName(productId,scanDevItemBean);
                }
            }
            // Separate devices are inserted at index 0, so the newest appears at the top, while
            // the merged row stays where it was first added.
            mData.add(0,scanDevItemBean);

        }
    }

    /**
     * Asynchronous: on a non-empty result it caches the name, renames the given item and refreshes
     * the whole list. Until then, or if the lookup fails, the row keeps the name it was scanned
     * with.
     */
    public void getProductName(final String productId, final ScanDevItemBean scanDevItemBean){
        bleConfigBusionss.queryProductName(productId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                // Whatever the error code, no state changes here.
                if (businessResponse.getErrorCode().equals("APP_RELEVANCE_PRODUCT_NOT_EXIST")) {
                    return;
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String s1) {
                if (!TextUtils.isEmpty(result)) {
                    productNameList.put(productId,result);
                    scanDevItemBean.setName(result);
                    notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it bypass adapter
     * notification.
     */
    public List<ScanDevItemBean> getCurrentData() {
        return mData;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.bleconfig_recycle_item_ble_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    /**
     * A partial update expects the first payload to be a Bundle holding "key_device_name" and
     * replaces only the title text, leaving the button and tags as last bound.
     */
    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle data = (Bundle) payloads.get(0);
            String name = data.getString("key_device_name");
            holder.updateDeviceName(name);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * One listener is shared by every holder; it finds the row through the tag that update sets on
     * the button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnDeviceItemClick != null) {
                ScanDevItemBean scanDevItemBean = (ScanDevItemBean) v.getTag();
                // Only a bound single-type row ignores taps. For example, single and bound is
                // ignored, single and unbound fires, and a together row fires even when marked
                // bound.
                if (!"config_type_single".equals(scanDevItemBean.getConfigType())
                        || !scanDevItemBean.isBind()) {
                    mOnDeviceItemClick.onItemClick(
                            scanDevItemBean.getConfigType(),
                            scanDevItemBean.getScanDevBeanList());
                }
            }
        }
    };

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAdd;
        ScanDevItemBean scanDevItemBean;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_ble_add);

            tvAdd.setOnClickListener(mOnClickListener);
        }

        public void updateDeviceName(String name) {
            tvTitle.setText(name);
        }

        /**
         * Tags both the row view and the button with the item, chooses the title, then styles the
         * button from config type and bind state.
         */
        public void update(ScanDevItemBean scanDevItemBean) {
            itemView.setTag(scanDevItemBean);
            this.scanDevItemBean = scanDevItemBean;
            String newName;
            // A missing name is shown as the literal text "null".
            if (scanDevItemBean.getName() == null){
                newName = "null";
            }else {
                newName = scanDevItemBean.getName();
            }
            // A together row with a product id replaces the title with a format string. With a
            // cached product name, that name and the device count are filled in; for example,
            // three grouped beans give "3". Without a cached name, only the count is filled in.
            if ((!TextUtils.isEmpty(scanDevItemBean.getProductId()))&&
                    this.scanDevItemBean != null &&
                    "config_type_together".equals(this.scanDevItemBean.getConfigType())) {
                String mProductId = scanDevItemBean.getProductId();
                if (productNameList.containsKey(mProductId)){
                    newName = String.format(mContext.getString(
                            R.string.bleconfig_scan_know_mesh_tip_android),
                            productNameList.get(mProductId),String.valueOf(this.scanDevItemBean.getScanDevBeanList().size()));
                }else {
                    newName = String.format(mContext.getString(
                            R.string.bleconfig_scan_unknow_mesh_tip),
                            this.scanDevItemBean.getScanDevBeanList().size());
                }
            }
            updateDeviceName(newName);
            // This tag is what mOnClickListener reads back when the button is tapped.
            tvAdd.setTag(scanDevItemBean);

            // Mirrors the click rule: only a bound single row gets the grey, non-bold "bound"
            // look, and every other row shows the bold white bind button.
            if ("config_type_single".equals(scanDevItemBean.getConfigType())
                    && scanDevItemBean.isBind()) {
                tvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bleconfig_btn_device_bond_shape));
                tvAdd.setText(mContext.getString(R.string.ty_ble_bound));
                tvAdd.setTextColor(Color.parseColor("#A2A3AA"));
                TextPaint tp = tvAdd.getPaint();
                tp.setFakeBoldText(false);
            } else {
                tvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bleconfig_btn_add_device_shape));
                tvAdd.setText(mContext.getString(R.string.ty_ble_bind));
                tvAdd.setTextColor(Color.WHITE);
                TextPaint tp = tvAdd.getPaint();
                tp.setFakeBoldText(true);

            }


        }
    }
}
