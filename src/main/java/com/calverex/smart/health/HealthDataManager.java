package com.calverex.smart.health;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.watch.WatchDpCode;
import com.calverex.smart.health.utils.Utils;
import com.tuya.smart.sdk.bean.DpsInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the health data that devices processed on the phone report: each reported data point becomes
 * a row of the health database's CommonData (the device's category as health type, the data point's
 * health code, its value, day and hour), for the signed-in user.
 */
public class HealthDataManager {

    /** Opens the health database off the main thread. */
    public static void init() {
        ThreadEnv.executor().execute(HealthDataBase::getInstance);
    }

    public static void handleDpData(String devId, String category, DpsInfoBean dpsInfo, LocalConfigBean config) {
        if (dpsInfo == null || TextUtils.isEmpty(dpsInfo.getDps())) {
            return;
        }
        JSONObject dps = JSON.parseObject(dpsInfo.getDps());
        Map<String, Long> times = dpsInfo.getDpsTime();
        long now = System.currentTimeMillis();
        List<CommonData> rows = new ArrayList<>();
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            String code = healthCode(dp.getKey(), category, config);
            if (code == null) {
                continue;
            }
            Long reported = times == null ? null : times.get(dp.getKey());
            long time = reported == null ? now : reported;
            CommonData row = new CommonData();
            row.uuid = devId + "_" + dp.getKey() + "_" + time;
            row.userId = Utils.getUid();
            row.devId = devId;
            row.healthType = category;
            row.healthCode = code;
            row.healthValue = String.valueOf(dp.getValue());
            row.day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
            row.hour = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US).format(new Date(time));
            row.gmt_create = time;
            row.gmt_modified = now;
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return;
        }
        ThreadEnv.executor().execute(() -> {
            HealthDataBase.getInstance().getCommonDao().insert(rows.toArray(new CommonData[0]));
            L.i("health_data_center", "handleDpData " + devId + " kept " + rows.size());
        });
    }

    /** The product's configured code of the data point, else a watch's own; null: not health data. */
    private static String healthCode(String dpId, String category, LocalConfigBean config) {
        if (config != null && config.dpCodes != null && config.dpCodes.get(dpId) != null) {
            return config.dpCodes.get(dpId);
        }
        if ("sb".equals(category)) {
            for (WatchDpCode code : WatchDpCode.values()) {
                if (code.getDpId().equals(dpId)) {
                    return code.getDpCode();
                }
            }
        }
        return null;
    }
}
