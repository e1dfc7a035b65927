/*
 * Builds the list of widget items for a home and keeps one status operator per item for later
 * switching. getWidgetItems pulls raw items through the subclass hooks, filters them and checks
 * visibility, then turns each into a WidgetItemBean using a cached or new operator; the result
 * replaces the shared items list. setDeviceSwitch and the update methods then act on that cache
 * and list, so they only find ids from the latest build.
 */
package com.calverex.smart.luncherwidget.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.luncherwidget.bean.WidgetItemBean;
import com.calverex.smart.luncherwidget.operater.AbsStatusOperator;
import com.calverex.smart.luncherwidget.utils.BitmapHelperKt;
import com.calverex.smart.luncherwidget.utils.HomeDataFilter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsDataManager<T> {
    /**
     * Synchronized list, so the methods that iterate it lock it for the whole loop.
     */
    private final List<WidgetItemBean> items;
    /**
     * Keyed by item id and never cleared, so an operator outlives rebuilds and receives later
     * beans through updateBean.
     */
    private Map<String, AbsStatusOperator<T>> operators;
    protected OnUpdateListener listener;
    protected HomeDataFilter filter;

    public AbsDataManager(OnUpdateListener listener) {
        this.listener = listener;
        items = Collections.synchronizedList(new ArrayList<>());
        operators = new HashMap<>();
        filter = new HomeDataFilter();
    }

    /**
     * 快控设备 过滤条件
     * 可快控的开关dps不为空
     * beacon 或 有meshId的mesh设备：无wifi能力或 wifiEnableState 为 1 时隐藏
     * 其他设备在开关dp不为空就可以显示
     */
    static boolean isDeviceEligible(DeviceBean bean) {
        ProductBean product = bean.getProductBean();
        if (product == null) return false;

        // Assumes getShortcut() is non-null; a null switch dp list rejects the device.
        List<Integer> switchDps = product.getShortcut().getSwitchDps();
        if (switchDps == null) return false;

        new StringBuilder().append("deviceFilter:").append(bean.isBeacon()).append(",").append(bean.isSigMesh()).append(",").append(bean.isBlueMesh()).append(",").append(bean.isBluetooth());
        // Example: a beacon whose product has wifi and whose wifiEnableState is 0 passes this
        // block and is kept only if its switch dp list is non-empty; the same beacon with
        // wifiEnableState 1 is rejected.
        if (bean.isBeacon() || ((bean.isBlueMesh() || bean.isSigMesh()) && !TextUtils.isEmpty(bean.getMeshId()))) {
            new StringBuilder().append("deviceFilter:").append(product.hasWifi()).append("，").append(bean.getWifiEnableState());
            if (!product.hasWifi()) return false;
            if (bean.getWifiEnableState() == 1) return false;
        }

        return product.getShortcut().getSwitchDps().size() > 0;
    }

    /**
     * Returns the item with this id from items, or a fresh bean with only the id set;
     * getWidgetItems clears items before building, so during a build this yields a new bean.
     */
    private WidgetItemBean findItemById(String id) {
        WidgetItemBean target = null;
        for (WidgetItemBean i : items) {
            if (i.getId().equals(id)) {
                target = i;
                break;
            }
        }
        if (target == null) {
            target = new WidgetItemBean();
            target.setId(id);
        }
        return target;
    }

    private WidgetItemBean buildItem(T item) {
        String id = getItemId(item);
        WidgetItemBean widgetItem = findItemById(id);
        AbsStatusOperator<T> statusOperator = operators.get(id);
        // The first time an id is seen, an operator is created from the bean and cached; on later
        // builds the new bean is fed into the cached operator so its state stays current.
        if (null == statusOperator) {
            statusOperator = createOperator(item);
            operators.put(id, statusOperator);
        } else {
            statusOperator.updateBean(item);
        }
        widgetItem.setOnline(statusOperator.isOnline());
        widgetItem.setName(statusOperator.getName());
        widgetItem.setSwitchOn(statusOperator.isOn());
        widgetItem.setSortOrder(getDisplayOrder(item));
        widgetItem.setIconUrl(statusOperator.getIconUrl());
        widgetItem.setIcon(BitmapHelperKt.loadBitmap(statusOperator.getIconUrl()));
        return widgetItem;
    }

    @Nullable
    public List<WidgetItemBean> getWidgetItems(@Nullable HomeBean homeBean) {
        // Items are cleared first, so a null home or an empty filtered result leaves the list
        // empty and returns null rather than an empty list.
        items.clear();
        if (null == homeBean) {
            return null;
        }

        List<T> rawItems = getSourceItems();
        List<T> filteredItems = filterItems(rawItems);

        if (filteredItems == null || filteredItems.isEmpty()) return null;
        List<WidgetItemBean> widgetItems = new ArrayList<>();

        // Hidden items are dropped after filtering, so they get no operator.
        for (T t : filteredItems) {
            if (isItemVisible(t)) {
                widgetItems.add(buildItem(t));
            }
        }

        items.addAll(widgetItems);
        return widgetItems;
    }

    /**
     * Returns true whenever an operator is cached for the id, even if publishSwitch then sends
     * nothing because canControl is false.
     */
    public boolean setDeviceSwitch(String id, boolean value) {
        AbsStatusOperator<T> bindedOperator = operators.get(id);
        if (null != bindedOperator) {
            bindedOperator.publishSwitch(value);
            return true;
        }
        L.e("AbsDataManager", "can not found AbsStatusOperator cache." + this + ", bean = " + id);
        return false;
    }

    public boolean containsItem(String id) {
        if (TextUtils.isEmpty(id)) return false;
        synchronized (items) {
            for (WidgetItemBean item : items) {
                if (id.equals(item.getId())) return true;
            }
        }
        return false;
    }

    /**
     * Changes at most the first item with this id and returns true only if its online flag
     * actually flipped.
     */
    public boolean updateOnlineStatus(String id, boolean online) {
        boolean updated = false;
        synchronized (items) {
            for (WidgetItemBean item : items) {
                if (item.getId().equals(id) && item.isOnline() != online) {
                    item.setOnline(online);
                    updated = true;
                    break;
                }
            }
        }
        return updated;
    }

    /**
     * Same rule as updateOnlineStatus, applied to the switch flag.
     */
    public boolean updateSwitchState(String id, boolean on) {
        boolean updated = false;
        synchronized (items) {
            for (WidgetItemBean item : items) {
                if (item.getId().equals(id) && item.isSwitchOn() != on) {
                    item.setSwitchOn(on);
                    updated = true;
                    break;
                }
            }
        }
        return updated;
    }

    /**
     * Per build the hooks run as getSourceItems, filterItems, then for each kept item
     * isItemVisible, getItemId, createOperator or updateBean, and getDisplayOrder.
     */
    abstract List<T> filterItems(List<T> items);

    abstract List<T> getSourceItems();

    abstract String getItemId(T item);

    abstract AbsStatusOperator<T> createOperator(T item);

    abstract int getDisplayOrder(T item);

    abstract boolean isItemVisible(T item);

}
