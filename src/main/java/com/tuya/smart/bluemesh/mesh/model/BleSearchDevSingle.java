/*
 * Runs one Bluetooth search for a mesh device at a given mesh address, using a searcher bound to
 * its own session from the shared factory. startSearch passes the mesh bean's code and the address
 * to the searcher. The first device found stops the search and is forwarded to the stored
 * BleDevSearchResult, and the other callback reports failure. cancelSearch clears the listener
 * before stopping, so later results are ignored.
 */
package com.tuya.smart.bluemesh.mesh.model;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import unnamed.BleSearcher;
import unnamed.MeshSession;
import unnamed.MeshSessionFactory;

public class BleSearchDevSingle {

    private MeshSession searchSession = MeshSessionFactory.getInstance().createSession();
    private final BleSearcher searcher = new BleSearcher(searchSession);

    private BleDevSearchResult searchListener;

    public BleSearchDevSingle() {
    }

    public void startSearch(BlueMeshBean blueMeshBean, final int meshAddress, final BleDevSearchResult devSearchResult) {
        L.d("BleSearchDevSingle", "code: " + blueMeshBean.getCode());

        // This is kept in a field, not captured by the callback, so cancelSearch can null it and
        // silence callbacks that arrive later.
        searchListener = devSearchResult;

        searcher.search(blueMeshBean.getCode(), meshAddress, new BlueMeshSearchRespone() {
            @Override
            public void a(SearchDeviceBean searchDeviceBean) {
                L.d("BleSearchDevSingle", "name: " + searchDeviceBean.getMeshName());
                // Scanning stops as soon as a device arrives, before the listener is told.
                searcher.stop();
                if (searchListener != null) {
                    searchListener.onDeviceFound(searchDeviceBean);
                }
            }

            @Override
            public void a() {
                if (searchListener != null) {
                    searchListener.onSearchFailed();
                }
            }
        });
    }

    public void cancelSearch() {
        L.d("BleSearchDevSingle", "cancel");
        searchListener = null;
        searcher.stop();
    }

    /**
     * This stops scanning but keeps the listener, unlike cancelSearch.
     */
    public void release() {
        if (searcher != null) {
            searcher.stop();
        }
    }

    public interface BleDevSearchResult {
        void onDeviceFound(SearchDeviceBean searchDeviceBean);

        void onSearchFailed();
    }
}
