/*
 * Supplies groups to the shared widget build: home and shared groups are merged, kept when their
 * type and product allow quick switching, hidden when the filter finds an outdoor device in them,
 * and keyed by the group id as text.
 */
package com.calverex.smart.luncherwidget.manager;

import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.operater.AbsStatusOperator;
import com.calverex.smart.luncherwidget.operater.WifiGroupStatusOperator;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class WifiGroupDataManager extends AbsDataManager<GroupBean> {

    public WifiGroupDataManager(OnUpdateListener listener) {
        super(listener);
    }

    /**
     * 快控设备 过滤条件
     * 可快控的开关dps不为空
     */
    private boolean hasSwitchDps(ProductBean product) {
        // Assumes getShortcut() is non-null; a null or empty switch dp list means the group cannot
        // be quick-switched.
        if (product.getShortcut().getSwitchDps() == null) return false;
        return product.getShortcut().getSwitchDps().size() > 0;
    }

    @Override
    List<GroupBean> filterItems(List<GroupBean> raw) {
        List<GroupBean> filtered = new ArrayList<>();
        for (GroupBean item : raw) {
            ProductBean product = Proxy4J.getProductBean(item.getProductId());
            // Only group types 0 and 2 pass, and only when a product bean is found for the group's
            // product id.
            if ((item.getGroupType() == 0
                    || item.getGroupType() == 2) && product != null && hasSwitchDps(product)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    @Override
    List<GroupBean> getSourceItems() {
        List<GroupBean> list = new ArrayList<>();
        List<GroupBean> groupList = Proxy4J.getGroupList();
        List<GroupBean> shareGroupList = Proxy4J.getShareGroupList();
        // Null lists are skipped, so with neither list present the result is empty and the build
        // returns null.
        if (null != groupList) list.addAll(groupList);
        if (null != shareGroupList) list.addAll(shareGroupList);
        return list;
    }

    @Override
    String getItemId(GroupBean bean) {
        // The numeric id becomes text, for example 42 becomes "42", matching the String keys of
        // the shared caches.
        return String.valueOf(bean.getId());
    }

    @Override
    AbsStatusOperator<GroupBean> createOperator(GroupBean bean) {
        return new WifiGroupStatusOperator(bean, listener);
    }

    @Override
    int getDisplayOrder(GroupBean deviceBean) {
        return deviceBean.getHomeDisplayOrder();
    }

    @Override
    boolean isItemVisible(GroupBean deviceBean) {
        return !filter.containsOutdoorDevice(deviceBean);
    }

}
