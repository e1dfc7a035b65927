/*
 * Keeps the home screen's item list, owned by dataCallback, in step with records of type T that a
 * subclass reads through the abstract accessors. Each final update method looks up or creates the
 * item for a record's device id, copies display fields into it, rebuilds its dp controls and
 * sensor list, and sets a status tip. updateFamilyData does a full pass under lock, bracketed by
 * beginBatch and endBatch. updateDeviceDps applies a dp JSON delta to the record's parse bean and
 * hands off to applyDpUpdate. setDataCallback must run first, because every update method returns
 * early while the callback is null.
 */
package com.tuya.smart.homepage.model.manager;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.bean.IDpDisplayBean;
import com.calverex.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IMultiBoolDpParseBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.service.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import unnamed.DataRequest;
import unnamed.ExpandStateStore;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * T is the subclass's record type; every read of a record goes through the abstract accessors, so
 * the final methods never inspect T directly.
 */
public abstract class AbsHomeDataManager<T> {

    public AbsDeviceService deviceService;

    /**
     * Held for the whole of updateFamilyData, so two full refreshes cannot interleave; the other
     * update methods here do not take it.
     */
    public final Object lock = new Object();

    public AbsFamilyService familyService;

    /**
     * Owns the home item list and receives batch and per-item notifications; each update method
     * returns early when it is null.
     */
    public DataRequest<T> dataCallback;


    /**
     * Exposes the current home item list, the same call updateFamilyData makes on dataCallback.
     */
    public interface OnDataMapperListener<T> {

        List<HomeItemUIBean> getHomeItems();
    }

    /**
     * Hooks for applying one record to a manager, with batch bracketing and start or cancel
     * queries; beginBatch and endBatch match the bracket updateFamilyData places around its item
     * loop.
     */
    public interface IOperationBridge<T> {

        boolean isStarted();

        boolean isCancelled();

        void beginBatch();

        void endBatch();

        void applyOperation(AbsHomeDataManager<T> manager, T t);
    }

    /**
     * Both services are fetched from MicroServiceManager by class name, once, at construction
     * time.
     */
    public AbsHomeDataManager() {
        deviceService = (AbsDeviceService) MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
    }

    public void setDataCallback(DataRequest<T> dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Returns true only when at least one record has a non-zero error code: codes [0, 0, 4] give
     * true and [0, 0] give false, even though every item was refilled. A missing callback or any
     * invalid record returns false.
     */
    public final boolean updateFamilyData(HomeBean infoBean) {
        synchronized (lock) {
            if (dataCallback == null) {
                return false;
            }

            boolean isUpdated = false;
            List<T> tList = getDataList(infoBean);
            // Every record is checked before any item is touched, so one invalid record aborts the
            // whole pass and leaves the list unchanged.
            boolean containsInvalidData = false;
            for (T data : tList) {
                if (!isValidData(data)) {
                    containsInvalidData = true;
                    break;
                }
            }
            if (containsInvalidData) {
                L.e("AbsHomeDataManager", "has illegal data, stop update.");
                return false;
            }
            List<HomeItemUIBean> homeItemList = dataCallback.getHomeItems();
            Map<String, HomeItemUIBean> cachedHomeItemMap = null;
            // The id map needs java.util.stream, available from API 24; on older versions the map
            // stays null and each record falls back to a linear search of the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 重复id时保留后出现的项
                cachedHomeItemMap = homeItemList.stream().collect(Collectors.toMap(HomeItemUIBean::getId, Function.identity(), (oldItem, newItem) -> newItem));
            }
            // beginBatch and endBatch bracket the per-item onItemUpdated calls, so no early return
            // may sit between them.
            dataCallback.beginBatch();
            for (T deviceBean : tList) {
                HomeItemUIBean homeItem;
                String deviceId = getDeviceId(deviceBean);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The map was built once before the loop, so each record costs one hash lookup
                    // instead of a scan of the list.
                    homeItem = getOrCreateHomeItemWithMap(deviceId, homeItemList, cachedHomeItemMap);
                } else {
                    homeItem = getOrCreateHomeItem(deviceId, homeItemList);
                }
                // fillItem sets the online flag and switch status that updateStatusTip reads
                // below, so these two calls must stay in this order.
                fillItem(deviceBean, homeItem);
                if (getErrorCode(deviceBean) != 0) {
                    // 如果有error，那么认为是变更数据
                    isUpdated = true;
                }
                updateStatusTip(deviceBean, homeItem);
                //通知数据发生改变
                dataCallback.onItemUpdated(this, deviceBean);
            }

            dataCallback.endBatch();

            return isUpdated;
        }
    }

    /**
     * Returns false when the record is invalid, no callback is set, no item exists for its id, the
     * parse bean is null, or the bean has no operable dps, no switch and no display dps. Returns
     * true once the item is found and processed, even when the JSON changed nothing. Unlike the
     * refresh methods, it never creates an item.
     */
    public final boolean updateDeviceDps(T device, String dpsJsonStr) {

        if (!isValidData(device)) {
            return false;
        }
        if (dataCallback != null) {
            List<HomeItemUIBean> homeItemList = dataCallback.getHomeItems();
            HomeItemUIBean homeItem = findHomeItem(getDeviceId(device), homeItemList);
            if (homeItem != null) {
                IClientParseBean clientParseBean = getClientDpBean(device);
                if (clientParseBean == null) {//需要设备详情
                    return false;
                }
                if (!clientParseBean.hasDpOperate() && !clientParseBean.hasSwitch() && (clientParseBean.getDpDisplayBeanList() == null || clientParseBean.getDpDisplayBeanList().isEmpty())) {
                    return false;
                }


                // Only a real value change triggers applyDpUpdate and a new status tip; a delta
                // with no new values is still reported as handled.
                if (updateDpsByJson(clientParseBean, dpsJsonStr)) {
                    applyDpUpdate(device, clientParseBean, homeItem);
                } else {
                    L.w("AbsHomeDataManager", "dps no update.");
                    return true;
                }
                updateStatusTip(device, homeItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the bean's current value only when the map holds its dp id with a value that
     * differs by equals. For example, id "1" with current false and dps {"1": true} updates and
     * returns true, while dps {"2": true} returns false.
     */
    public static boolean updateDpValue(IDpParseBean dpBean, LinkedHashMap<String, Object> dps) {
        String id = dpBean.getDpId();
        if (dps.containsKey(id) && !dps.get(id).equals(dpBean.getCurDpValue())) {
            dpBean.updateCurDpValue(dps.get(id));
            return true;
        }
        return false;
    }

    /**
     * updateDpValue comes first in the condition, so it runs for every bean; the result is true if
     * any bean changed.
     */
    public static boolean updateDpList(List<? extends IDpParseBean> dpParseBeanList, LinkedHashMap<String, Object> dps) {
        boolean newDp = false;
        for (IDpParseBean dpParseBean : dpParseBeanList) {
            if (updateDpValue(dpParseBean, dps) || newDp) {
                newDp = true;
            }
        }

        return newDp;
    }

    /**
     * Compares each listed switch dp against the map value with != and stops at the first
     * difference, then writes a map of every listed id present in the JSON. For example, ids [1,
     * 2] with dps {"2": false, "9": true} and a difference on id 2 pass {"2": false}; id 1 and the
     * unlisted id 9 are left out.
     */
    public static boolean updateMultiBoolDp(IMultiBoolDpParseBean switchBean, LinkedHashMap<String, Object> switchDps) {
        boolean isSwitchDpChanged = false;

        //包含且不相等则换新
        List<Integer> switchDpIdList = switchBean.getDpIdList();
        if (switchDpIdList != null && switchDpIdList.size() > 0) {
            for (Integer dpId : switchDpIdList) {
                String switchDpId = String.valueOf(dpId);
                if (switchDps.containsKey(switchDpId)) {
                    if (switchBean.getCurDpMapsValue().get(switchDpId) != switchDps.get(switchDpId)) {
                        isSwitchDpChanged = true;
                        break;
                    }
                }
            }
        }

        if (isSwitchDpChanged) {
            // 加入变更
            Map<String, Object> newValueMap = new HashMap<>();
            for (Integer dpId : switchDpIdList) {
                if (switchDps.containsKey(String.valueOf(dpId))) {
                    newValueMap.put(String.valueOf(dpId), switchDps.get(String.valueOf(dpId)));
                }
            }
            switchBean.updateCurDpMapValue(newValueMap);
        }

        return isSwitchDpChanged;
    }

    /**
     * 显示数据list，无排序
     */
    public static void fillSensorList(IClientParseBean clientDpBean, HomeItemUIBean homeItemUIBean) {

        if (clientDpBean.getDpDisplayBeanList() != null) {
            List<SensorUIBean> sensorUIBeanList = new ArrayList<>();
            for (IDpDisplayBean iDpDisplayBean : clientDpBean.getDpDisplayBeanList()) {
                SensorUIBean sensorUIBean = new SensorUIBean();
                sensorUIBean.setIcon(iDpDisplayBean.getIconFont());
                sensorUIBean.setContent(iDpDisplayBean.getDisplayStatus());
                sensorUIBeanList.add(sensorUIBean);
            }
            homeItemUIBean.setSensorUIBeanList(sensorUIBeanList);
        }
    }


    /**
     * 更新功能数据list及开关状态
     */
    public static void fillHomeItemDps(IClientParseBean clientDpBean, HomeItemUIBean homeItemUIBean) {

        if (clientDpBean.hasDpOperate()) {
            fillDeviceUiList(clientDpBean, homeItemUIBean);
        } else {
            homeItemUIBean.setDeviceUiBeanList(null);
        }

        //只同步 0、1、2 三种开关状态
        switch (clientDpBean.getSwitchStatus()) {
            case 0:
                homeItemUIBean.setSwitchStatus(0);
                break;
            case 1:
                homeItemUIBean.setSwitchStatus(1);
                break;
            case 2:
                homeItemUIBean.setSwitchStatus(2);
                break;
            default:
                break;
        }
    }


    /**
     * Reuses and clears the item's existing control list when there is one, then adds one entry
     * per parse dp, with its list position as the index. Each entry copies the item's id and
     * online flag, so those must be set on the item before this runs. It ends by rebuilding the
     * sensor list as well.
     */
    public static void fillDeviceUiList(IClientParseBean clientDpBean, HomeItemUIBean homeItemUIBean) {
        List<ClientDpUiBean> deviceUiList = homeItemUIBean.getDeviceUiBeanList();
        if (deviceUiList == null) {
            deviceUiList = new ArrayList<>();
        } else {
            deviceUiList.clear();
        }

        int availableDpCount = clientDpBean.getDpParseBeanList().size();

        // Icon text is resolved only when the icon font service is registered; otherwise the
        // entries get no icon content.
        AbsIconFontService iconFontService = (AbsIconFontService) MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        for (int i = 0; i < availableDpCount; i++) {
            IDpParseBean dpParseBean = clientDpBean.getDpParseBeanList().get(i);

            ClientDpUiBean clientDpUiBean = new ClientDpUiBean();
            clientDpUiBean.setSwitchStatus(clientDpBean.getSwitchStatus());

            clientDpUiBean.setStatus(dpParseBean.getStatus());
            clientDpUiBean.setDisplayStatus(dpParseBean.getDisplayStatus());
            clientDpUiBean.setTitle(dpParseBean.getName());
            clientDpUiBean.setParentId(homeItemUIBean.getId());
            clientDpUiBean.setOnline(homeItemUIBean.isOnline());

            clientDpUiBean.setId(dpParseBean.getDpId());
            clientDpUiBean.setIndex(i);
            //标记是否为 bool 类型的 dp
            clientDpUiBean.setBoolDp("bool".equals(dpParseBean.getType()));

            if (iconFontService != null) {
                String iconFontContent = iconFontService.getIconText(dpParseBean.getIconFont());
                clientDpUiBean.setIconFontContent(iconFontContent);
            }
            deviceUiList.add(clientDpUiBean);
        }
        //显示数据功能
        fillSensorList(clientDpBean, homeItemUIBean);

        homeItemUIBean.setDeviceUiBeanList(deviceUiList);
    }

    public static boolean isMeshGroup(GroupBean groupBean) {
        return !TextUtils.isEmpty(groupBean.getMeshId()) && (((groupBean.getGroupType() == 1) || groupBean.getGroupType() == 3));
    }

    /**
     * From API 24 the whole list is turned into an id map on every call, the last duplicate wins,
     * and a null list yields null. Below API 24 the first match wins and the list must not be
     * null. In both cases an absent id gives null.
     */
    public static HomeItemUIBean findHomeItem(String devId, List<HomeItemUIBean> deviceList) {
        HomeItemUIBean res = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (deviceList != null) {
                res = deviceList.stream().collect(Collectors.toMap(HomeItemUIBean::getId, Function.identity(), (oldItem, newItem) -> newItem)).get(devId);
            }
        } else {
            for (HomeItemUIBean bean : deviceList) {
                if (bean.getId().equals(devId)) {
                    res = bean;
                    break;
                }
            }
        }
        return res;
    }

    public static HomeItemUIBean findHomeItemInMap(String devId, Map<String, HomeItemUIBean> deviceList) {
        return deviceList.get(devId);
    }

    /**
     * A missing id gets a new item carrying only that id, appended to the end of the list; its
     * other fields keep their defaults until fillItem or a status setter runs.
     */
    public static HomeItemUIBean getOrCreateHomeItem(String devId, List<HomeItemUIBean> deviceList) {
        HomeItemUIBean item = findHomeItem(devId, deviceList);
        if (item == null) {
            item = new HomeItemUIBean();
            item.setId(devId);
            deviceList.add(item);
        }
        return item;
    }

    /**
     * cacheMap 不为空时从中查找，否则在列表中查找
     */
    public static HomeItemUIBean getOrCreateHomeItemWithMap(String devId, List<HomeItemUIBean> deviceList, Map<String, HomeItemUIBean> cacheMap) {
        HomeItemUIBean item;
        if (cacheMap != null) {
            item = findHomeItemInMap(devId, cacheMap);
        } else {
            item = findHomeItem(devId, deviceList);
        }
        if (item == null) {
            item = new HomeItemUIBean();
            item.setId(devId);
            deviceList.add(item);
        }
        return item;
    }


    public abstract List<T> getDataList(HomeBean infoBean);

    /**
     * Converts the raw object passed to refreshInformation into a record.
     */
    public abstract T toDataItem(Object o);

    public abstract String getDeviceId(T t);

    public abstract boolean isGroupData(T t);

    public abstract int getClientSortId(T t);

    public abstract int getRoomSortId(T t);

    public abstract long getActiveTime(T t);

    public abstract boolean isOnline(T t);

    public abstract boolean isUpdating(T t);

    public abstract boolean isPinned(T t);

    public abstract boolean isShared(T t);

    public abstract String getCategory(T t);

    public abstract String getIconUrl(T t);

    public abstract String getTitle(T t);

    /**
     * Read by fillItem to build the dp controls and the sensor list; a null return skips both.
     */
    public abstract IClientParseBean getClientParseBean(T t);

    /**
     * Read by updateDeviceDps; a null return makes that method return false.
     */
    public abstract IClientParseBean getClientDpBean(T t);

    public abstract String getDeviceName(T t);

    public abstract BleOnlineStatus getBleOnlineStatus(T t);

    /**
     * Bit 0 marks a pending update (see hasUpdateFlag); any non-zero value makes updateFamilyData
     * report a change.
     */
    public abstract long getErrorCode(T t);

    /**
     * 更新状态提示信息
     */
    public void updateStatusTip(T t, HomeItemUIBean homeItemUIBean) {
        String tip;
        if (hasUpdateFlag(getErrorCode(t))) {
            tip = MicroContext.getApplication().getResources().getString(R.string.update_notify_title);
        } else {
            if (homeItemUIBean.isOnline()) {
                switch (homeItemUIBean.getSwitchStatus()) {
                    case -1:
                        tip = MicroContext.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);
                        break;
                    case 1:
                        tip = MicroContext.getApplication().getResources().getString(R.string.device_on);
                        break;
                    case 2:
                        tip = MicroContext.getApplication().getResources().getString(R.string.device_off);
                        break;
                    default:
                        tip = MicroContext.getApplication().getResources().getString(R.string.ty_smart_scene_device_online);
                        break;
                }
            } else {
                tip = MicroContext.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);
            }
        }
        homeItemUIBean.setStatusTip(tip);

    }

    /**
     * Tests bit 0 only: 1, 3 and 5 give true; 0, 2 and 4 give false.
     */
    public static boolean hasUpdateFlag(long errorCode) {
        return (errorCode & 1) > 0;
    }

    public abstract List<String> getDeviceIds(HomeBean infoBean);

    /**
     * 更新首页的信息
     */

    public final void refreshInformation(Object o) {

        if (o != null) {
            if (dataCallback == null) {
                return;
            }
            T deviceBean = toDataItem(o);

            if (!isValidData(deviceBean)) {
                L.e("AbsHomeDataManager", "updateInformation data is illegal, stop update.");
                return;
            }

            List<HomeItemUIBean> allDevList = dataCallback.getHomeItems();
            HomeItemUIBean homeItemUIBean = getOrCreateHomeItem(getDeviceId(deviceBean), allDevList);
            if (homeItemUIBean != null) {
                fillItem(deviceBean, homeItemUIBean);
                return;
            }
        }

    }

    /**
     * 刷新在线、蓝牙在线及升级状态
     */
    public final void refreshDeviceStatus(T deviceBean, boolean online) {
        if (isValidData(deviceBean) && dataCallback != null) {
            HomeItemUIBean homeItemUIBean = getOrCreateHomeItem(getDeviceId(deviceBean), dataCallback.getHomeItems());
            if (homeItemUIBean != null) {
                homeItemUIBean.setOnline(online);
                homeItemUIBean.setBleOnlineStatus(getBleOnlineStatus(deviceBean));
                homeItemUIBean.setUpdating(isUpdating(deviceBean));
                updateStatusTip(deviceBean, homeItemUIBean);
            }
        }
    }

    /**
     * Only the updating flag changes; the status tip is left as it was.
     */
    public final void updateUpdatingState(T deviceBean, boolean updating) {
        if (isValidData(deviceBean) && dataCallback != null) {
            HomeItemUIBean homeItemUIBean = getOrCreateHomeItem(getDeviceId(deviceBean), dataCallback.getHomeItems());
            if (homeItemUIBean != null) {
                homeItemUIBean.setUpdating(updating);
            }
        }
    }

    /**
     * The item's id must already be set, because the expand state is looked up by it. Online is
     * set before the dp controls are built because each control copies it. The dp and sensor lists
     * are rebuilt only when a parse bean exists.
     */
    public final void fillItem(T deviceBean, HomeItemUIBean homeItemUIBean) {
        if (deviceBean == null) {
            return;
        }

        homeItemUIBean.setActiveTime(getActiveTime(deviceBean));
        homeItemUIBean.setRoomSortId(getRoomSortId(deviceBean));
        homeItemUIBean.setClientSortId(getClientSortId(deviceBean));
        homeItemUIBean.setTitle(getTitle(deviceBean));
        homeItemUIBean.setShared(isShared(deviceBean));
        homeItemUIBean.setOnline(isOnline(deviceBean));
        homeItemUIBean.setUpdating(isUpdating(deviceBean));
        homeItemUIBean.setCategory(getCategory(deviceBean));
        homeItemUIBean.setBleOnlineStatus(getBleOnlineStatus(deviceBean));
        homeItemUIBean.setShowAllSubItems(ExpandStateStore.getInstance().isExpanded(homeItemUIBean.getId()));
        homeItemUIBean.setErrorCode(getErrorCode(deviceBean));
        homeItemUIBean.setIconUrl(getIconUrl(deviceBean));

        if (FamilyConfigUtil.isEnabled()) {
            fillExtraInfo(homeItemUIBean, deviceBean);
        }

        IClientParseBean clientDpBean = getClientParseBean(deviceBean);
        if (clientDpBean != null) {
            long start = System.currentTimeMillis();
            fillSensorList(clientDpBean, homeItemUIBean);

            fillHomeItemDps(clientDpBean, homeItemUIBean);
            long end = System.currentTimeMillis();
        }
    }

    /**
     * Called from fillItem only while FamilyConfigUtil.isEnabled() returns true.
     */
    public abstract void fillExtraInfo(HomeItemUIBean item, T t);

    /**
     * 根据devId找到要更新的Device对象
     */
    public abstract T findDataById(String devId);

    /**
     * 缓存中是否有效数据
     */
    public abstract boolean isValidData(T t);

    /**
     * 根据dp json更新对应的dp数据，返回是否有变化
     */
    public static boolean updateDpsByJson(IClientParseBean clientParseBean, String dpsJsonStr) {
        LinkedHashMap<String, Object> dps = JSON.parseObject(dpsJsonStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        boolean updated = false;
        if (clientParseBean.hasDpOperate()) {
            updated = updateDpList(clientParseBean.getDpParseBeanList(), dps);
        }
        if (clientParseBean.hasSwitch()) {
            updated = updateMultiBoolDp(clientParseBean.getSwitchDpParseBean(), dps) || updated;
        }
        if (clientParseBean.getDpDisplayBeanList() != null && !clientParseBean.getDpDisplayBeanList().isEmpty()) {
            updated = updateDpList(clientParseBean.getDpDisplayBeanList(), dps) || updated;
        }
        return updated;
    }

    /**
     * 更新对应的功能列表
     */
    public abstract void applyDpUpdate(T t, IClientParseBean clientDpBean, HomeItemUIBean homeItemUIBean);

}
