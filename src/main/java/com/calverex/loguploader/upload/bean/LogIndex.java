/*
 * Holds index metadata for a set of logs (user, platform, app version, date, storage URLs and
 * free-form extras) and flattens it into the attribute map of a single ReportLog for reporting.
 */
package com.calverex.loguploader.upload.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class LogIndex {

    public String uid;

    public String platform;

    public String appId;

    public String appVersion;

    public int appVersionCode;

    public String date;

    /**
     * The synchronized wrapper serialises individual adds, but iterating the list is not covered
     * by that lock.
     */
    public List<StorageInfo> storageInfos = Collections.synchronizedList(new ArrayList<StorageInfo>());

    public String logVersion = "2.0";

    public HashMap<String, Serializable> extra = new HashMap<>();

    public void addStorageInfo(StorageInfo info) {
        storageInfos.add(info);
    }

    /**
     * Returns a one-element list. Extra entries are copied last, so an extra key such as "uid"
     * overwrites the fixed field of the same name. The storageInfo attribute holds this live list,
     * not a copy of it.
     */
    public List<ReportLog> toReportLogs(){
        ReportLog log = new ReportLog();
        log.attributes.put("uid", uid);
        log.attributes.put("platform", platform);
        log.attributes.put("appId", appId);
        log.attributes.put("appVersion", appVersion);
        log.attributes.put("appVersionCode", appVersionCode);
        log.attributes.put("date", date);
        log.attributes.put("storageInfo", storageInfos);
        log.attributes.put("logVersion", logVersion);
        for (Map.Entry<String, Serializable> entry : extra.entrySet()) {
            log.attributes.put(entry.getKey(), entry.getValue());
        }
        List<ReportLog> list = new ArrayList<>();
        list.add(log);
        return list;
    }
}
