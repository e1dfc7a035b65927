package com.calverex.sdk.matter.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Thread datasets of the home's Matter gateways, kept by gateway id and by extended PAN id as
 * JSON ({devId, fabricId, dataset}). A gateway's meta holds its network: "dataset" (the operational
 * dataset in hex) and "extPanId".
 */
public enum DatasetManagerInstance {
    INSTANCE;

    private final Map<String, String> byGateway = new ConcurrentHashMap<>();
    private final Map<String, String> byExtPanId = new ConcurrentHashMap<>();

    public String getDatasetInfo(String gwId) {
        return gwId == null ? null : byGateway.get(gwId);
    }

    public String getThreadDatasetInfo(String extendedPanId) {
        return extendedPanId == null ? null : byExtPanId.get(extendedPanId.toLowerCase());
    }

    /** Keeps the dataset of each Thread-capable Matter gateway of the home. */
    public void saveDataset() {
        List<DeviceBean> devices = ModuleBusiness.INSTANCE.getDeviceBeanList();
        if (devices == null) {
            return;
        }
        for (DeviceBean device : devices) {
            HgwBean hgwBean = device.getHgwBean();
            if (device.isMatter() && hgwBean != null && (hgwBean.proAbility & 0b1) > 0) {
                save(device);
            }
        }
    }

    /** Keeps the dataset of one device, for instance a gateway just bound. */
    public void saveDataset(String devId) {
        DeviceBean device = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (device != null) {
            save(device);
        }
    }

    private void save(DeviceBean device) {
        Map<String, Object> meta = device.getMeta();
        Object dataset = meta == null ? null : meta.get("dataset");
        if (dataset == null || TextUtils.isEmpty(dataset.toString())) {
            return;
        }
        JSONObject info = new JSONObject();
        info.put("devId", device.getDevId());
        info.put("fabricId", Long.toString(MatterControllerHolder.getInstance().getFabricId()));
        info.put("dataset", dataset.toString());
        String json = info.toJSONString();
        byGateway.put(device.getDevId(), json);
        Object extPanId = meta.get("extPanId");
        if (extPanId != null) {
            byExtPanId.put(extPanId.toString().toLowerCase(), json);
        }
    }
}
