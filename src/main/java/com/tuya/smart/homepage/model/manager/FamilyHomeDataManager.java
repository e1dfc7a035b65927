/*
 * Keeps the home screen's list of device and group items in one shared instance, backed by a group
 * provider and a device provider that are asked in that order. Status and data-point changes come
 * in through listeners built in the constructor; most of them look up the current bean in the home
 * SDK's data cache and pass it to the matching provider, while refresh events go to the provider
 * by id alone. The device and group listeners start only after bindDeviceService, and the upgrade
 * callback only after listenUpgradeStatus. release unregisters the device and group listeners and
 * clears the singleton, so the next getInstance builds a fresh manager.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DataProvider;
import unnamed.DeviceDataProvider;
import unnamed.GroupDataProvider;
import unnamed.HomeItemSorter;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 首页家庭管理Model模块
 * <p>
 * 1.负责家庭中设备和组数据的管理
 * 2.首页家庭布局的排序策略
 * 3.监听设备/组状态变化
 */
public final class FamilyHomeDataManager {

    /**
     * The shared instance; volatile so a write is visible to other threads, and set back to null
     * by release.
     */
    private static volatile FamilyHomeDataManager instance;

    private HomeItemSorter sorter;

    private GroupDataProvider groupManager;

    private DeviceDataProvider deviceManager;
    /**
     * Group provider first, then device provider, so findData returns the group's data when both
     * know an id.
     */
    private List<DataProvider> dataProviders;

    /**
     * Copy-on-write, so the loops below can iterate while items are removed without a
     * ConcurrentModificationException; each removal copies the backing array.
     */
    private List<HomeItemUIBean> homeItems;

    /**
     * Null until bindDeviceService finds a registered service, and each use below checks for null.
     */
    private AbsDeviceService deviceService;

    private FamilyHomeDataManager() {
        // These callbacks use deviceManager and groupManager, which are assigned further down;
        // that works because they can only run once registered in bindDeviceService, after
        // construction has finished.
        deviceStatusListener = new OnDeviceStatusListener() {
            @Override
            public void onOnlineChanged(String devId, boolean isOnline) {
                // Ids with no bean in the SDK cache are dropped here rather than passed on as
                // null.
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    deviceManager.updateOnline(deviceBean, isOnline);
                }
            }

            @Override
            public void onDeviceChanged(String devId) {
                deviceManager.refresh(devId);
            }

            @Override
            public void onDpUpdate(String devId, String dps) {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    deviceManager.updateDps(deviceBean, dps);

                }
            }
        };

        upgradeStatusCallback = new ITuyaDeviceUpgradeStatusCallback() {
            @Override
            public void onStatusUpgrade(String devId, UpgradeStatusEnum upgradeStatusEnum) {
                L.log("Updating", "onStatusUpgrade->" + devId + "  enum:" + upgradeStatusEnum);
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    // Only UPDATING sets the upgrading flag; any other status value clears it.
                    if (upgradeStatusEnum == ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING) {
                        deviceManager.updateUpgrading(deviceBean, true);
                    } else {
                        deviceManager.updateUpgrading(deviceBean, false);
                    }

                }
            }
        };

        groupStatusListener = new OnGroupStatusListener() {
            @Override
            public void onGroupChanged(long groupId) {
                groupManager.refresh(groupId);
            }

            @Override
            public void onDpUpdate(long groupId, String dps) {
                GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    groupManager.updateDps(groupBean, dps);
                }
            }
        };

        homeItems = new CopyOnWriteArrayList<>();
        dataProviders = new ArrayList<>();
        groupManager = new GroupDataProvider();
        deviceManager = new DeviceDataProvider();
        dataProviders.add(groupManager);
        dataProviders.add(deviceManager);
        sorter = new HomeItemSorter();
    }

    /**
     * 首页界面数据回调接口
     */
    public interface OnDataGetListener {
        void setLoading(boolean isMenu, boolean isShow);
        void onRefresh();
        boolean containsId(String id);
        IThingHome getHome();
        boolean hasDevices();
        boolean hasGroups();
        List<HomeItemUIBean> getItems();
    }

    private ITuyaDeviceUpgradeStatusCallback upgradeStatusCallback;
    /**
     * Held as fields so release can hand the same listener objects to unregisterStatusListener.
     */
    private OnDeviceStatusListener deviceStatusListener;
    private OnGroupStatusListener groupStatusListener;

    /**
     * Creates the instance on the first call, and again after release has cleared it.
     */
    public static FamilyHomeDataManager getInstance() {
        if (instance == null) {
            instance = new FamilyHomeDataManager();
        }
        return instance;
    }

    /**
     * 绑定设备数据服务
     */
    public void bindDeviceService() {
        // Looked up by class name; if no service is registered, status updates, parse beans and
        // stale-item reports are all skipped.
        deviceService = (AbsDeviceService) MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        if (this.deviceService != null) {
            this.deviceService.registerStatusListener(this.deviceStatusListener, this.groupStatusListener);
        }
    }

    /**
     * 添加家庭升级状态回调监听
     *
     * @param homeId 家庭id
     */
    public void listenUpgradeStatus(long homeId) {
        // Builds a home handle for homeId and registers the shared upgrade callback on it; calling
        // this for several homes registers the same callback with each.
        ThingHomeSdk.newHomeInstance(homeId).registerUpgradeStatusListener(upgradeStatusCallback);
    }

    /**
     * 设置数据监听
     *
     * @param listener 数据监听
     */
    public void setDataGetListener(OnDataGetListener listener) {
        // Both providers get the same UI listener.
        groupManager.setDataGetListener(listener);
        deviceManager.setDataGetListener(listener);
    }

    /**
     * 清除空数据后返回首页数据
     */
    public List<HomeItemUIBean> getHomeItems() {
        // Empty entries are pruned on every read, and the live list is returned, not a copy, so
        // changes callers make reach the manager.
        removeEmptyItems();
        return homeItems;
    }

    /**
     * 对首页数据进行排序
     */
    public void sortHomeItemsIfReady() {
        // 依次检查数据源是否就绪,检查结果不影响随后的排序
        boolean isReady = false;
        for (DataProvider provider : dataProviders) {
            if (!isReady && !provider.isReady()) {
                continue;
            }
            isReady = true;
        }
        // Hands the live list, already pruned of empty items, to the sorter.
        sorter.sort(getHomeItems());
    }

    public void sortByHome(long homeId) {
        sorter.sortByHome(homeId);
    }

    /**
     * 清除空数据
     */
    private void removeEmptyItems() {
        // Collected first and removed in one call, so the list is copied once rather than once per
        // item.
        List<HomeItemUIBean> emptyList = new ArrayList<>();
        for (HomeItemUIBean item : homeItems) {
            // An item is empty only when both title and icon URL are null or empty; either one
            // alone keeps it.
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getIconUrl())) {
                emptyList.add(item);
            }
        }
        if (!emptyList.isEmpty()) {
            homeItems.removeAll(emptyList);
        }
    }

    /**
     * 清除过期的数据
     */
    public void removeStaleItems() {
        // Holds every id the providers still know; an item is stale when its id is missing from
        // it.
        List<String> staleIds = new ArrayList<>();
        for (DataProvider provider : dataProviders) {
            staleIds.addAll(provider.getIds());
        }
        List<HomeItemUIBean> removedItems = new ArrayList<>();
        List<String> staleDevs = new ArrayList<>();
        List<Long> staleGroups = new ArrayList<>();
        // Example: with known ids A and B and items A, C and a B with no title or icon, C is
        // removed and reported as stale, B is removed but not reported, and A stays.
        for (HomeItemUIBean item : homeItems) {
            if (!staleIds.contains(item.getId())) {
                removedItems.add(item);
                // Only device and group ids are reported; a stale item of any other kind is still
                // removed.
                if (HomeItemUIBean.isDevice(item.getId())) {
                    staleDevs.add((String) deviceManager.parseId(item.getId()));
                } else if (HomeItemUIBean.isGroup(item.getId())) {
                    staleGroups.add((Long) groupManager.parseId(item.getId()));
                }
            } else if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getIconUrl())) {
                removedItems.add(item);
            }
        }
        if (!removedItems.isEmpty()) {
            homeItems.removeAll(removedItems);
        }
        // The service is told even when both lists are empty.
        if (deviceService != null) {
            deviceService.onItemsRemoved(staleDevs, staleGroups);
        }
    }

    /**
     * 获取首页条目对应的数据
     *
     * @param uiBean 首页条目
     * @return 数据
     */
    public Object getItemData(HomeItemUIBean uiBean) {
        return findData(uiBean.getId());
    }

    /**
     * 获取DataProvider中的数据
     *
     * @param id 数据id
     * @return 数据内容 同getItemData
     */
    public Object findData(String id) {
        // Returns the first non-null result in provider order, or null when no provider has the
        // id.
        Object data = null;
        for (DataProvider provider : dataProviders) {
            data = provider.getData(id);
            if (data != null) {
                break;
            }
        }
        return data;
    }

    /**
     * Sets the show-all flag of the item with the same id to isSubItem and clears it on any other
     * item found in itemsRemove by equals; returns true when at least one bean was touched, even
     * if its flag already held that value.
     */
    public boolean updateSubItemVisibility(List<HomeItemUIBean> itemsRemove, HomeItemUIBean item, boolean isSubItem) {
        boolean hasChanged = false;
        for (HomeItemUIBean bean : homeItems) {
            if (item.getId().equals(bean.getId())) {
                bean.setShowAllSubItems(isSubItem);
                hasChanged = true;
            } else if ((itemsRemove != null) && itemsRemove.contains(bean)) {
                bean.setShowAllSubItems(false);
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * 根据 id 获取设备或群组的解析数据
     */
    public IClientParseBean getParseBean(String id) {
        // Returns null when the service is unbound or neither provider contains the id; devices
        // are checked before groups.
        if (deviceService != null) {
            if (deviceManager.contains(id)) {
                String devId = (String) deviceManager.parseId(id);
                return deviceService.getDeviceParseBean(devId);
            } else if (groupManager.contains(id)) {
                long groupId = (Long) groupManager.parseId(id);
                return deviceService.getGroupParseBean(groupId);
            }
        }
        return null;
    }

    public void release() {
        if (deviceService != null) {
            deviceService.unregisterStatusListener(deviceStatusListener, groupStatusListener);
        }
        if (sorter != null) {
            sorter.release();
        }
        // Later getInstance calls build a new manager with no items and no bound service;
        // references still held to this one keep the old state.
        instance = null;
    }

}
