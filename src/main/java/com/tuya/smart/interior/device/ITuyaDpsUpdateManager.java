/*
 * Single batch method that takes a list of dp update records for the cache.
 */
package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.DpsUpdateInfo;

import java.util.List;

public interface ITuyaDpsUpdateManager {

    void updateDpsCache(List<DpsUpdateInfo> list);

}
