/*
 * Backs a RecyclerView list of mesh devices being added, drawing each row's icon, name and status
 * badge from a MeshAddDeviceBean. setData replaces the rows and the clickable flag, then redraws
 * every row. If a row's bean has no name, the row shows a default label, stores a placeholder
 * under its product id and asks MeshBusiness for product info. On success, the cache and that bean
 * get the real name and icon, and the whole list is rebound. productNameList is shared by all
 * rows, so each product id is requested at most once per adapter.
 */
package com.tuya.smart.bluemesh.adapter;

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
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MeshBusiness;

public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter {

    /**
     * Status codes that initData compares with getStatus(): 0 shows the fail-tip badge, 1 the
     * fail-try badge, 2 the success badge, and 3 a progress animation in place of the badge; any
     * other value leaves the badge image untouched.
     */
    public static int ADD_DEVICE_FAIL_TIP = 0;
    public static int ADD_DEVICE_FAIL_TRY = 1;
    public static int ADD_DEVICE_SUCC = 2;
    public static int ADD_DEVICE_TRYING = 3;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Product id to product info, holding both placeholders and server results; entries are never
     * removed.
     */
    private Map<String, GwInfoBean> productNameList = new HashMap<>();
    MeshBusiness mMeshBusiness = new MeshBusiness();
    private OnClickListener mListener;
    /**
     * Only changes the badge alpha (1 or 0.4); onClick does not read it.
     */
    private boolean isClickable = false;
    private List<MeshAddDeviceBean> mDataList = new ArrayList<>();

    public interface OnClickListener {
        void onDeviceClick(MeshAddDeviceBean data);
    }

    public MeshNewAddDeviceAdapter(Context context, OnClickListener listener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * show only after the next setData.
     */
    public void setData(List<MeshAddDeviceBean> dataList, boolean isClickable) {
        mDataList.clear();
        mDataList.addAll(dataList);
        this.isClickable = isClickable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bluemesh_list_item_add_mesh_device_new, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // All per-row drawing happens in initData; the holder also keeps the bean for its click
        // callback.
        deviceViewHolder.initData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView deviceName;
        private SimpleDraweeView deviceIcon;
        private SimpleDraweeView selected;
        private LottieAnimationView progressView;
        private MeshAddDeviceBean addBean;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            selected = itemView.findViewById(R.id.iv_device_list_dot);
            deviceIcon = itemView.findViewById(R.id.iv_device_icon);
            deviceName = itemView.findViewById(R.id.tv_device);
            progressView = itemView.findViewById(R.id.animation_progress);
            // Only the badge view gets the listener, so taps elsewhere on the row do nothing here.
            selected.setOnClickListener(this);
        }

        public void initData(MeshAddDeviceBean bean) {
            addBean = bean;
            // Icon order is the bean's own URL, then the cached product icon, then the default
            // drawable; an empty product id skips the cache.
            if (TextUtils.isEmpty(addBean.getIconUrl())) {
                String productId = addBean.getProductId();
                if (!TextUtils.isEmpty(productId) && productNameList.containsKey(productId)) {
                    GwInfoBean gwInfoBean = productNameList.get(productId);
                    if (!TextUtils.isEmpty(gwInfoBean.getIcon())) {
                        deviceIcon.setImageURI(gwInfoBean.getIcon());
                        // Copying the icon into the bean makes the next bind take the direct-URL
                        // branch.
                        addBean.setIconUrl(gwInfoBean.getIcon());
                    } else {
                        deviceIcon.setImageResource(R.drawable.bluemesh_icon_device_defult);
                    }
                } else {
                    deviceIcon.setImageResource(R.drawable.bluemesh_icon_device_defult);
                }
            } else {
                deviceIcon.setImageURI(addBean.getIconUrl());
            }

            // Both views are reset before the status switch because recycled holders may still
            // show the previous row's state.
            progressView.setVisibility(View.INVISIBLE);
            selected.setVisibility(View.VISIBLE);
            if (isClickable) {
                selected.setAlpha(1f);
            } else {
                selected.setAlpha(0.4f);
            }
            if (addBean.getStatus() == ADD_DEVICE_FAIL_TIP) {
                selected.setImageResource(R.drawable.bluemesh_icon_add_fail_tip);
            } else if (addBean.getStatus() == ADD_DEVICE_FAIL_TRY) {
                selected.setImageResource(R.drawable.bluemesh_icon_add_fail_try);
            } else if (addBean.getStatus() == ADD_DEVICE_SUCC) {
                // A successful row is drawn at full alpha even when the list is not clickable.
                selected.setAlpha(1f);
                selected.setImageResource(R.drawable.bluemesh_icon_add_succ);
            } else if (addBean.getStatus() == ADD_DEVICE_TRYING) {
                selected.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
            }
            //设置名字
            if (TextUtils.isEmpty(addBean.getName())) {
                // Example: two unnamed beans with product "p1". The first misses the cache, shows
                // the default label and starts a request. The second, bound before the reply, hits
                // the placeholder and shows the same label without a second request.
                if (productNameList.containsKey(addBean.getProductId())) {
                    GwInfoBean gwInfoBean = productNameList.get(addBean.getProductId());
                    deviceName.setText(gwInfoBean.getName());
                } else {
                    deviceName.setText(mContext.getString(R.string.ty_ble_device));
                    GwInfoBean gwInfoBean = new GwInfoBean();
                    gwInfoBean.setName(mContext.getString(R.string.ty_ble_device));
                    // The placeholder is stored before the request is sent; that keeps other rows
                    // from repeating it. A null product id is also cached here, but getProductName
                    // ignores it.
                    productNameList.put(addBean.getProductId(), gwInfoBean);
                    getProductName(addBean.getProductId(), addBean);
                }
            } else {
                deviceName.setText(addBean.getName());
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Passes the bean last bound to this holder, which can be null before any bind.
                mListener.onDeviceClick(addBean);
            }
        }
    }

    /**
     * Returns at once for a null or empty id, and otherwise requests info for that single product.
     */
    public void getProductName(String productId, final MeshAddDeviceBean addBean) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        List<String> products = new ArrayList<>();
        products.add(productId);
        mMeshBusiness.getProductInfo(products, new Business.ResultListener<Map<String, GwInfoBean>>() {
            // Failure is ignored, and the placeholder stays, so the product is never requested
            // again and its rows keep the default label.
            @Override
            public void onFailure(BusinessResponse businessResponse, Map<String, GwInfoBean> s, String s1) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Map<String, GwInfoBean> listMap, String s1) {
                if (listMap != null) {
                    for (String key : listMap.keySet()) {
                        GwInfoBean gwInfoBean = listMap.get(key);
                        productNameList.put(key, gwInfoBean);
                        // Only the bean that triggered the request is updated; other beans with
                        // the same id get the real name and icon from the cache when they are
                        // rebound.
                        addBean.setName(gwInfoBean.getName());
                        addBean.setIconUrl(gwInfoBean.getIcon());
                    }
                    // Rebinds all rows so that they read the updated beans and cache.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
