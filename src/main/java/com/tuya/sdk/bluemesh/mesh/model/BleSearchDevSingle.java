/*
 * Runs one Bluetooth mesh device search, keyed by a mesh bean's code, and passes its outcome to a
 * listener the caller supplies. searchBleDev stores the listener in a field and starts the search.
 * The first response is handed on, and then the search is stopped. cancel clears the stored
 * listener before stopping, so results that still arrive afterwards are dropped. stopSearch only
 * stops the search and keeps the listener. Each call to searchBleDev replaces the listener of any
 * earlier call.
 */
package com.tuya.sdk.bluemesh.mesh.model;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.tuyamesh.blemesh.BlueMeshClient;
import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.BlueMeshBean;

public class BleSearchDevSingle {

    private static final  String TAG = "BleSearchDevSingle";

    private BluetoothClient mClient;

    private final BlueMeshSearch mSearch;

    /**
     * Current listener. searchBleDev sets it, cancel nulls it, and every search event reads it, so
     * a cleared value silences all three event types.
     */
    private BleDevSearchResult mCallback;

    public BleSearchDevSingle() {
        mClient = BlueMeshClient.getInstance().getClient();
        mSearch = new BlueMeshSearch(ThingSdk.getApplication());
    }

    public void searchBleDev(BlueMeshBean blueMeshInfo,int timeout, BleDevSearchResult mCallback) {
        L.d(TAG, "code: " + blueMeshInfo.getCode());
        this.mCallback = mCallback;

        mSearch.searchDeviceConnected(blueMeshInfo.getCode(),timeout, 10000, new BlueMeshSearchRespone() {
            @Override
            synchronized public void onSearchRespone(SearchDeviceBean searchDeviceBean) {
                L.d(TAG, "name: " + searchDeviceBean.getMeshName());

                // the field, not the parameter: cancel() clears it to drop pending results
                if (BleSearchDevSingle.this.mCallback != null) {
                    BleSearchDevSingle.this.mCallback.onSearchRespone(searchDeviceBean);
                }
                // The search stops after the first response it receives, so the listener normally
                // gets a single device per search.
                mSearch.stopSearch();
            }

            @Override
            public void onSearchCanceled() {
                if (BleSearchDevSingle.this.mCallback != null) {
                    BleSearchDevSingle.this.mCallback.onSearchCanceled();
                }
            }

            @Override
            public void onSearchNothing() {
                if (BleSearchDevSingle.this.mCallback != null) {
                    BleSearchDevSingle.this.mCallback.onSearchNothing();
                }
            }


        });
    }

    public void searchBleDev(BlueMeshBean blueMeshInfo, BleDevSearchResult mCallback) {
        searchBleDev(blueMeshInfo,-1, mCallback);
    }


    public void cancel() {
        L.d(TAG, "cancel");
        mCallback = null;

        mSearch.stopSearch();
    }

    public void stopSearch() {
        L.d(TAG, "stopSearch");
        if (null != mSearch) {
            mSearch.stopSearch();
        }
    }

    public interface BleDevSearchResult {
        void onSearchRespone(SearchDeviceBean searchDeviceBean);

        void onSearchCanceled();

        void onSearchNothing();

    }
}
