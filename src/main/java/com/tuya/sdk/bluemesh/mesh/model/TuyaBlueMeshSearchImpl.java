/*
 * Runs a Bluetooth scan for mesh devices using the builder's mesh name, service UUIDs and timeout,
 * and passes each device to the listener once, deduplicated by MAC address. A Handler message
 * posted timeout milliseconds after the scan starts triggers onSearchFinish. stopSearch sets a
 * flag that makes later startSearch calls return at once, stops the scan, drops the listener and
 * cancels the pending timeout message.
 */
package com.tuya.sdk.bluemesh.mesh.model;

import android.os.Handler;
import android.os.Message;

import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TuyaBlueMeshSearchImpl implements ITuyaBlueMeshSearch {

    private final BlueMeshSearch search;
    private final int timeout;
    private final UUID[] serviceUUIDs;
    private final String mMeshName;

    private ITuyaBlueMeshSearchListener mITuyaSearchDeviceListener;
    private Handler mHandler;
    /**
     * Only ever set to true in this class, so a stopped search cannot be started again.
     */
    private boolean mStop;
    private Map<String, SearchDeviceBean> map;
    private static final int WHAT_TIME_OUT = 1001;

    public TuyaBlueMeshSearchImpl(SearchBuilder builder) {
        search = new BlueMeshSearch(ThingSdk.getApplication());
        // Handler(Callback) binds to the Looper of the thread that builds this object, so that
        // thread must have one.
        mHandler =  new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The listener null check matters because stopSearch clears the listener.
                if(msg.what == WHAT_TIME_OUT && mITuyaSearchDeviceListener != null){
                    mITuyaSearchDeviceListener.onSearchFinish();
                }
                return false;
            }
        });
        this.map = new HashMap<>();
        mMeshName = builder.getMeshName();
        serviceUUIDs = builder.getServiceUUIDs();
        this.mITuyaSearchDeviceListener = builder.getTuyaBlueMeshSearchListener();
        timeout = builder.getTimeOut();
    }

    @Override
    public void startSearch() {
        if (mStop) return;
        search.searchDeviceUnConnect(mMeshName, serviceUUIDs,timeout,new BlueMeshSearchRespone() {
            @Override
            public void onSearchRespone(SearchDeviceBean searchDeviceBean) {
                //判断map 是否已经存在
                if (map.get(searchDeviceBean.getMacAdress()) == null) {
                    if (mITuyaSearchDeviceListener != null) {
                        mITuyaSearchDeviceListener.onSearched(searchDeviceBean);
                    }
                    // Entries are never removed from map, so a repeated startSearch also skips
                    // devices that were already reported.
                    map.put(searchDeviceBean.getMacAdress(), searchDeviceBean);
                }
            }

            @Override
            public void onSearchCanceled() {
            }

            @Override
            public void onSearchNothing() {
            }
        });

        // The same timeout value bounds both the scan and this finish message, which Handler
        // treats as milliseconds.
        mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT,timeout);
    }

    @Override
    public void stopSearch() {
        mStop = true;
        search.stopSearch();
        mITuyaSearchDeviceListener = null;
        mHandler.removeMessages(WHAT_TIME_OUT);
    }
}
