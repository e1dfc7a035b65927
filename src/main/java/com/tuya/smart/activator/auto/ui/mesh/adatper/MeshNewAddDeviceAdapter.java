/*
 * Shows mesh devices being added as RecyclerView rows, each with an icon, a name and a status
 * indicator chosen from the bean's status code. Callers push a full list with updateDevices, which
 * replaces the contents and redraws every row. When a row has no name, bindDevice shows a default
 * label, stores a placeholder in productInfoMap under the product id and calls loadProductInfo. On
 * success the real product info replaces the placeholder, the bean takes its name and icon, and
 * the whole list is redrawn. Clicks on a row's status dot or status text go to the OnClickListener
 * given to the constructor, and destroy passes onDestroy to the request helper.
 */
package com.tuya.smart.activator.auto.ui.mesh.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;
import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean;
import com.calverex.smart.activator.network.request.business.DeviceOperateBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter {

    /**
     * Status codes compared with MeshAddDeviceBean.getStatus() in bindDevice; a value outside
     * these matches no branch, so only the steps before the checks apply to that row.
     */
    public static int STATUS_FAILED = 0;
    public static int STATUS_PROCESSING = 1;
    public static int STATUS_SUCCESS = 2;
    public static int STATUS_LOADING = 3;

    private final Context context;
    private final LayoutInflater inflater;
    private OnClickListener onClickListener;
    /**
     * Product info keyed by product id and shared by all rows; it is kept across updateDevices, so
     * info fetched for one row also fills later rows with the same product id.
     */
    private Map<String, ProductInfoBean> productInfoMap = new HashMap<>();
    /**
     * Request helper used by loadProductInfo and released in destroy.
     */
    DeviceOperateBusiness presenter = new DeviceOperateBusiness();
    /**
     * Set by updateDevices; bindDevice uses it to pick the status dot opacity, 1 when true and 0.4
     * when false.
     */
    private boolean isEnabled = false;

    private List<MeshAddDeviceBean> deviceList = new ArrayList<MeshAddDeviceBean>();

    public MeshNewAddDeviceAdapter(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    /**
     * The beans are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next call; devices must not be null, since addAll rejects null.
     */
    public void updateDevices(List<MeshAddDeviceBean> devices, boolean isEnabled) {
        deviceList.clear();
        deviceList.addAll(devices);
        this.isEnabled = isEnabled;
        notifyDataSetChanged();
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one view type, so every row inflates this same layout.
        View view = inflater.inflate(R.layout.bluemesh_list_item_add_mesh_device_new, viewGroup, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The cast holds because onCreateViewHolder only creates DeviceViewHolder.
        DeviceViewHolder holder = (DeviceViewHolder) vh;
        MeshAddDeviceBean device = deviceList.get(i);
        holder.bindDevice(device);
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }


    public interface OnClickListener {
        void onItemClick(MeshAddDeviceBean device);
    }

    /**
     * Inner class, so it reads the adapter's productInfoMap, isEnabled and listener directly; it
     * keeps the bean last bound so a click reports the row's current device.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView statusDot;
        private SimpleDraweeView icon;
        private TextView nameText;
        private LottieAnimationView progressAnimation;
        private TextView statusText;
        private MeshAddDeviceBean device;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            statusDot = itemView.findViewById(R.id.iv_device_list_dot);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_icon);
            nameText = itemView.findViewById(R.id.tv_device);
            progressAnimation = itemView.findViewById(R.id.animation_progress);
            statusText = itemView.findViewById(R.id.tv_device_status);
            // Only the status dot and the status text respond to clicks; the rest of the row does
            // not.
            statusDot.setOnClickListener(this);
            statusText.setOnClickListener(this);
        }

        /**
         * Icon order: the bean's own URL first, then the cached product icon, then the default
         * drawable. For example, a bean with an empty URL whose product id is cached with an icon
         * shows that icon, and the icon is written back to the bean so later binds skip the
         * lookup.
         */
        public void bindDevice(MeshAddDeviceBean device) {
            this.device = device;
            if (TextUtils.isEmpty(device.getIconUrl())) {
                String productId = this.device.getProductId();
                if (!TextUtils.isEmpty(productId) && productInfoMap.containsKey(productId)) {
                    ProductInfoBean info = productInfoMap.get(productId);
                    if (!TextUtils.isEmpty(info.getIcon())) {
                        icon.setImageURI(info.getIcon());
                        this.device.setIconUrl(info.getIcon());
                    } else {
                        icon.setImageResource(R.drawable.bluemesh_icon_device_defult);
                    }
                } else {
                    icon.setImageResource(R.drawable.bluemesh_icon_device_defult);
                }
            } else {
                icon.setImageURI(this.device.getIconUrl());
            }
            // Reset the animation and the dot before applying the status, because a recycled
            // holder may still show another row's state.
            progressAnimation.setVisibility(View.INVISIBLE);
            statusDot.setVisibility(View.VISIBLE);
            if (isEnabled) {
                statusDot.setAlpha(1f);
            } else {
                statusDot.setAlpha(0.4f);
            }

            // For example, STATUS_LOADING hides the dot and the text and shows only the animation,
            // while STATUS_FAILED shows the fail icon and hides the text.
            if (this.device.getStatus() == STATUS_FAILED) {
                statusText.setVisibility(View.GONE);
                statusDot.setImageResource(R.drawable.icon_fail);
                statusDot.setBackgroundResource(R.drawable.circle_fail_status_button);
            } else if (this.device.getStatus() == STATUS_PROCESSING) {
                statusText.setVisibility(View.VISIBLE);
            } else if (this.device.getStatus() == STATUS_SUCCESS) {
                statusText.setVisibility(View.GONE);
                // A successful device's dot is always fully opaque, overriding the 0.4 set when
                // isEnabled is false.
                statusDot.setAlpha(1f);
                statusDot.setImageResource(R.drawable.icon_correct);
                statusDot.setBackgroundResource(R.drawable.circle_success_status_button);
            } else if (this.device.getStatus() == STATUS_LOADING) {
                statusDot.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.GONE);
                progressAnimation.setVisibility(View.VISIBLE);
            }

            // Name order: the bean's name, then the cached product name (which is the default
            // label while a request is pending), then the default label plus a fetch.
            if (TextUtils.isEmpty(this.device.getName())) {
                if (productInfoMap.containsKey(this.device.getProductId())) {
                    ProductInfoBean info = productInfoMap.get(this.device.getProductId());
                    nameText.setText(info.getName());
                } else {
                    nameText.setText(context.getString(R.string.ty_ble_device));
                    // placeholder entry so the product info is requested only once
                    ProductInfoBean info = new ProductInfoBean();
                    info.setName(context.getString(R.string.ty_ble_device));
                    // Rows without a product id show the default label, store no placeholder and
                    // never start a request.
                    if (!TextUtils.isEmpty(this.device.getProductId())) {
                        productInfoMap.put(this.device.getProductId(), info);
                        loadProductInfo(this.device.getProductId(), this.device.getId(), this.device);
                    }
                }
            } else {
                nameText.setText(this.device.getName());
            }

        }

        @Override
        public void onClick(View v) {
            // The tracker is notified before the listener, and a null listener is skipped.
            ViewTrackerAgent.onClick(v);
            if (onClickListener != null) {
                onClickListener.onItemClick(device);
            }
        }


    }


    /**
     * The given bean is changed when the response arrives, so the new name and icon show only if
     * that same object is still in deviceList at the redraw. An empty product id returns without
     * sending a request.
     */
    public void loadProductInfo(String productId, String id, MeshAddDeviceBean device) {
        if (TextUtils.isEmpty(productId))
            return;
        presenter.getProductInfo(productId, "", id, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductInfoBean groupRespBean, String s) {
                onProductInfoFailed(businessResponse, groupRespBean, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductInfoBean groupRespBean, String s) {
                onProductInfoLoaded(businessResponse, groupRespBean, s);
            }

            public void onProductInfoLoaded(BusinessResponse businessResponse, ProductInfoBean contentNeedBean, String s) {
                // Overwrites the placeholder, then redraws every row so each row sharing this
                // product id picks up the real name and icon.
                productInfoMap.put(productId, contentNeedBean);
                device.setName(contentNeedBean.getName());
                device.setIconUrl(contentNeedBean.getIcon());
                notifyDataSetChanged();
            }

            // Nothing happens on failure: the placeholder stays, so the row keeps the default
            // label and this product id is not requested again.
            public void onProductInfoFailed(BusinessResponse businessResponse, ProductInfoBean result, String s) {
            }
        });
    }
}
