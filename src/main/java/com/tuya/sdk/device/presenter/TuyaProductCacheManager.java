/*
 * Keeps one process-wide cache of ProductBean objects keyed by product id. updateProductList swaps
 * the whole cache for a new list, addProduct merges new entries over existing ones, getProductBean
 * reads by id and onDestroy empties the cache. Both writers first copy the list into a HashMap, so
 * when ids repeat the last bean wins.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaProductCacheManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile TuyaProductCacheManager mDevList;
    private Map<String, ProductBean> mProductMap;

    public static TuyaProductCacheManager getInstance() {
        AppMethodBeat.i(37127);
        if (mDevList == null) {
            synchronized (TuyaProductCacheManager.class) {
                if (mDevList == null) {
                    mDevList = new TuyaProductCacheManager();
                }
            }
        }
        TuyaProductCacheManager tuyaProductCacheManager = mDevList;
        AppMethodBeat.o(37127);
        return tuyaProductCacheManager;
    }

    private TuyaProductCacheManager() {
        AppMethodBeat.i(37128);
        // A ConcurrentHashMap lets threads read and write without outside locking, but it rejects
        // null keys, so putAll throws NullPointerException for a bean whose getId is null.
        mProductMap = new ConcurrentHashMap<>();
        AppMethodBeat.o(37128);
    }

    public void updateProductList(List<ProductBean> productBeanList) {
        AppMethodBeat.i(37129);
        // A null list leaves the cache untouched, while an empty list clears it, because nothing
        // is put back after the clear.
        if (productBeanList != null) {
            HashMap<String, ProductBean> tempHashMap = new HashMap<>();
            for (ProductBean productBean : productBeanList) {
                tempHashMap.put(productBean.getId(), productBean);
            }
            clearAndReplace(tempHashMap);
        }
        AppMethodBeat.o(37129);
    }

    public void addProduct(List<ProductBean> productBeanList) {
        AppMethodBeat.i(37130);
        HashMap<String, ProductBean> tempHashMap = new HashMap<>();
        // The trace exit is recorded before this early return, so each entry mark still has its
        // exit.
        if (productBeanList == null) {
            AppMethodBeat.o(37130);
            return;
        }
        for (ProductBean productBean : productBeanList) {
            tempHashMap.put(productBean.getId(), productBean);
        }
        // Entries with other ids survive: a cache of {a, b} plus [b2, c] becomes {a, b2, c}.
        replace(tempHashMap);
        AppMethodBeat.o(37130);
    }

    private void replace(HashMap<String, ProductBean> tempHashMap) {
        AppMethodBeat.i(37131);
        mProductMap.putAll(tempHashMap);
        AppMethodBeat.o(37131);
    }

    public ProductBean getProductBean(String productId) {
        AppMethodBeat.i(37132);
        // Null or empty ids return null before any lookup, so the map never sees a null key.
        if (TextUtils.isEmpty(productId)) {
            AppMethodBeat.o(37132);
            return null;
        }
        ProductBean productBean = mProductMap.get(productId);
        AppMethodBeat.o(37132);
        return productBean;
    }

    private void clearAndReplace(Map<String, ProductBean> tempHashMap) {
        AppMethodBeat.i(37133);
        mProductMap.clear();
        mProductMap.putAll(tempHashMap);
        AppMethodBeat.o(37133);
    }

    public void onDestroy() {
        AppMethodBeat.i(37134);
        // Only the contents are dropped; getInstance still returns this same, now empty, cache.
        mProductMap.clear();
        AppMethodBeat.o(37134);
    }
}
