/*
 * Contract for a device cache keyed by device id. It stores raw response beans (DeviceRespBean)
 * and hands out DeviceBean views of them. Gateway sub-devices are reached either by gateway id
 * alone, for the whole list, or by gateway id plus node id, for one entry.
 */
package com.calverex.smart.interior.device;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface IThingDevListCacheManager {

    List<DeviceBean> getDevList();

    /**
     * Overload with an extra field name alongside the device id; the signature alone does not fix
     * how the two are combined.
     */
    DeviceBean getDev(String devId, String fieldName);

    DeviceBean getDev(String devId);

    DeviceBean getDevByMac(String operationType,String mac);

    List<DeviceBean> getSubDevList(String gwId);
    
    DeviceRespBean getSubDev(String gwId, String nodeId);

    List<DeviceRespBean> getDevRespBeanList();

    DeviceRespBean getDevRespBean(String devId);

    /**
     * Returns a boolean, so callers can tell whether an entry was removed.
     */
    boolean removeDev(String devId);

    void addDev(DeviceRespBean devRespBean);
    
    void addDevList(List<DeviceRespBean> devRespList);

    void updateDevList(List<DeviceRespBean> devRespList);

    /**
     * Converts a gateway response into a device bean; the signature does not say whether the
     * result also enters the cache.
     */
    DeviceBean gwToDeviceBean(GwDevResp gwDevResp);

   
    Map<String, Object> getDpCodes(String devId);

    boolean checkGw(HgwBean hgwBean);

    void setmZigbeeSubDevTimestamp(String devId);

    void onDestroy();
    
    void updateSubDevDps(String gwId, String nodeId, Map<String, Object> dps);

    /**
     * Same update, but the caller passes the sub-device bean directly instead of locating it by
     * gateway id and node id.
     */
    void updateSubDevDps(DeviceRespBean subDevBean, Map<String, Object> dps);

}
