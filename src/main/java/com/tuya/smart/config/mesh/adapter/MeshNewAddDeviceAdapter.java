/*
 * Drives a RecyclerView of mesh devices being added, showing each device's icon, name and add
 * status, and filling in missing names and icons from a product-info lookup. setDevices copies the
 * list and sets one enabled flag shared by all rows. Each bind takes the icon and name from the
 * bean first, then from productInfoMap, then from defaults. When a name is missing and the product
 * id is not yet cached, bind stores a placeholder under that id and starts fetchProductInfo. Its
 * success replaces the entry, writes the name and icon into the bean and redraws all rows. Taps on
 * the status icon go to the OnClickListener.
 */
package com.tuya.smart.config.mesh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;
import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean;
import com.calverex.smart.activator.network.request.business.DeviceOperateBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;

public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter {

    /**
     * Status codes matched in bind. Any other value keeps the status icon visible with whatever
     * image it already shows.
     */
    public static int STATUS_FAIL_TIP=0;
    public static int STATUS_FAIL_RETRY=1;
    public static int STATUS_SUCCESS=2;
    public static int STATUS_PROGRESS=3;

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * Cache keyed by product id that also holds placeholder entries. Because bind stores an entry
     * before fetching and nothing removes entries, bind starts at most one fetch per product id
     * for each adapter instance.
     */
    private Map<String, ProductInfoBean> productInfoMap = new HashMap<>();
    DeviceOperateBusiness productApi = new DeviceOperateBusiness();

    private OnClickListener clickListener;

    /**
     * Dims every status icon to 40% opacity when false, except success rows, which are forced to
     * full opacity.
     */
    private boolean enabled = false;

    private List<MeshAddDeviceBean> devices = new ArrayList<>();


    public MeshNewAddDeviceAdapter(Context context, OnClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }


    /**
     * Replaces the copied list and the enabled flag together, then redraws every row.
     */
    public void setDevices(List<MeshAddDeviceBean> deviceList, boolean enabled) {
        devices.clear();
        devices.addAll(deviceList);
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bluemesh_list_item_add_mesh_device_new, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DeviceViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DeviceViewHolder) holder).bind(devices.get(position));
    }

    @Override
    public int getItemCount() {
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LottieAnimationView progressView;
        private TextView nameView;
        private SimpleDraweeView deviceIcon;
        private SimpleDraweeView statusIcon;
        private MeshAddDeviceBean device;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            statusIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_list_dot);
            deviceIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_device);
            progressView = (LottieAnimationView) itemView.findViewById(R.id.animation_progress);
            // Only the status icon is clickable, and a tap reports the bean last bound to this
            // holder.
            statusIcon.setOnClickListener(this);
        }

        public void bind(MeshAddDeviceBean device) {
            this.device = device;
            // Icon priority is the bean's own URL, then a non-empty cached product icon, else the
            // default drawable. The default is also used when there is no product id or no cache
            // entry yet. A cached icon is copied into the bean, so later binds skip the lookup.
            if (TextUtils.isEmpty(this.device.getIconUrl())) {
                String productId = this.device.getProductId();
                if (!TextUtils.isEmpty(productId)) {
                    if (productInfoMap.containsKey(productId)) {
                        ProductInfoBean bean = productInfoMap.get(productId);
                        if (!TextUtils.isEmpty(bean.getIcon())) {
                            deviceIcon.setImageURI(bean.getIcon());
                            this.device.setIconUrl(bean.getIcon());
                        } else {
                            deviceIcon.setImageResource(R.drawable.bluemesh_icon_device_defult);
                        }
                    } else {
                        deviceIcon.setImageResource(R.drawable.bluemesh_icon_device_defult);

                    }
                } else {
                    deviceIcon.setImageResource(R.drawable.bluemesh_icon_device_defult);

                }
            } else {
                deviceIcon.setImageURI(this.device.getIconUrl());
            }

            // Both views are reset before the status check because holders are recycled. The
            // progress status then swaps them back.
            progressView.setVisibility(View.INVISIBLE);
            statusIcon.setVisibility(View.VISIBLE);

            if (enabled) {
                statusIcon.setAlpha(1f);
            } else {
                statusIcon.setAlpha(0.4f);
            }

            if(device.getStatus()==STATUS_FAIL_TIP){
                statusIcon.setImageResource(R.drawable.bluemesh_icon_add_fail_tip);

            }else if(device.getStatus()==STATUS_FAIL_RETRY){
                statusIcon.setImageResource(R.drawable.bluemesh_icon_add_fail_try);

            }else if(device.getStatus()==STATUS_SUCCESS){
                // Overrides the dimming above, so a success icon stays fully opaque even when
                // disabled.
                statusIcon.setAlpha(1f);
                statusIcon.setImageResource(R.drawable.bluemesh_icon_add_succ);
            }else if(device.getStatus()==STATUS_PROGRESS){
                // INVISIBLE keeps both views' space reserved, so the row does not shift while the
                // animation shows.
                statusIcon.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
            }

            // Name priority is the bean name, then the cached product name (possibly the
            // placeholder), else the generic BLE label. Example: the first bind of an unnamed
            // device with product id p shows the label, caches a placeholder under p and fetches.
            // A second unnamed device with p then reads the placeholder and does not fetch again.
            if (TextUtils.isEmpty(this.device.getName())) {
                if (productInfoMap.containsKey(this.device.getProductId())) {
                    ProductInfoBean productInfoBean = productInfoMap.get(this.device.getProductId());
                    nameView.setText(productInfoBean.getName());
                } else {
                    nameView.setText(context.getString(R.string.ty_ble_device));
                    // The placeholder has only a name, so its icon is empty and the icon branch
                    // uses the default drawable until a fetch succeeds.
                    ProductInfoBean productInfoBean = new ProductInfoBean();
                    productInfoBean.setName(context.getString(R.string.ty_ble_device));
                    if (!TextUtils.isEmpty(this.device.getProductId())) {
                        productInfoMap.put(this.device.getProductId(), productInfoBean);
                        // The device id is passed as the gwId argument of the lookup.
                        fetchProductInfo(this.device.getProductId(),this.device.getId(), this.device);
                    }
                }
            } else {
                nameView.setText(this.device.getName());
            }

        }

        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            if (clickListener != null) {
                clickListener.onItemClick(device);
            }
        }
    }

    /**
     * Asynchronous lookup. On failure nothing changes, so the placeholder stays and rows for that
     * product keep the generic label.
     */
    public void fetchProductInfo(final String productId, String gwId, MeshAddDeviceBean device) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        productApi.getProductInfo(productId, "", gwId, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductInfoBean productInfoBean, String errorMsg) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductInfoBean productInfoBean, String errorMsg) {
                // Replaces the placeholder, then writes into the bean itself, which is the object
                // held in devices when the call came from bind. Every row is redrawn because other
                // rows may share this product id.
                productInfoMap.put(productId, productInfoBean);
                device.setName(productInfoBean.getName());
                device.setIconUrl(productInfoBean.getIcon());

                notifyDataSetChanged();
            }
        });
    }

    public interface OnClickListener {
        void onItemClick(MeshAddDeviceBean device);
    }
}
