package com.tuya.sdk.tuyamesh.blemesh.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;

/**
 * Searches the radio for the mesh's own devices: each advertisement that the SDK's BLE scanner
 * hears is read as a mesh device ({@link BlueMeshSearchUtils}) and those named like the mesh are
 * reported. A search that ends having found none reports nothing found; one stopped before it
 * found any reports it was cancelled. One search runs at a time.
 */
public class BlueMeshSearch {
    private final Context context;
    private ScanRequest request;

    public BlueMeshSearch(Context context) {
        this.context = context;
    }

    /**
     * Searches scanTime ms (timeout ms when the caller gives one above zero) for the devices of the
     * mesh named meshName.
     */
    public synchronized void searchDeviceConnected(final String meshName, int timeout, int scanTime,
                                                   final BlueMeshSearchRespone response) {
        stopSearch();
        final boolean[] found = {false};
        request = new ScanRequest.Builder()
                .setType(FilterTypeEnum.ADD)
                .setDuration(timeout > 0 ? timeout : scanTime)
                .setResponse(new LeScanResponse() {
                    @Override
                    public void onDeviceFounded(ScanLeBean bean) {
                        SearchDeviceBean device = parse(bean);
                        if (device != null && TextUtils.equals(meshName, device.getMeshName())) {
                            found[0] = true;
                            response.onSearchRespone(device);
                        }
                    }

                    @Override
                    public void onScanStop() {
                        if (!found[0]) {
                            response.onSearchNothing();
                        }
                    }

                    @Override
                    public void onScanCancel() {
                        if (!found[0]) {
                            response.onSearchCanceled();
                        }
                    }
                }).build();
        ThingBleScanner.newInstance(context).addScanRequest(request);
    }

    public synchronized void stopSearch() {
        if (request != null) {
            ScanRequest running = request;
            request = null;
            ThingBleScanner.newInstance(context).removeScanRequest(running);
        }
    }

    private static SearchDeviceBean parse(ScanLeBean bean) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(bean.address)) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(bean.address);
        return BlueMeshSearchUtils.parseSearchResult(device, bean.scanRecord, bean.rssi);
    }
}
